/*
 * Base fragment with the same view setup as the base activity, except that the StateController is
 * created in onCreate from the host activity. onCreateView builds the controller's root and adds
 * the inflated layout. onViewCreated runs initParams, bindViews, initListeners, initState and
 * initData in that order. onLazyLoad runs at most once, when the view exists and the visibility
 * hint is true, whichever of the two happens last. onDestroy marks the fragment destroyed,
 * unregisters from EventBus, unbinds and releases the controller.
 */
package base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.bean.EventBean;
import base.widget.StateController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements StateController.Callback {
    private Unbinder unbinder;
    /**
     * Guards onFirstResume so it runs only on the first onResume.
     */
    private boolean resumeInited = false;
    /**
     * Set at the end of the first onViewCreated and never cleared, so later views take the
     * rebind-only branch.
     */
    private boolean viewCreated = false;
    /**
     * Set in onDestroy; subclasses can read it to tell that the fragment has been destroyed.
     */
    protected boolean destroyed = false;
    /**
     * Ensures that onLazyLoad runs at most once per fragment instance.
     */
    private boolean lazyLoaded = false;
    private StateController stateController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The host must be an AppCompatActivity, or this cast throws. The state methods need
        // onCreate to have run first.
        this.stateController = new StateController((AppCompatActivity) this.getActivity());
        this.stateController.setCallback(this);
    }

    public void showLoading() {
        this.stateController.showLoading();
    }

    public void showError() {
        this.stateController.showError();
    }

    public void showEmpty() {
        // Only the fragment exposes the empty state; the base activity has no matching method.
        this.stateController.showEmpty();

    }

    @Override
    public void onRetry() {
    }

    public void showContent() {
        this.stateController.showContent();
    }

    @Override
    public boolean useTheme() {
        return false;
    }

    @Override
    public void onBack() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The real container is passed so the controller can inflate against it.
        ViewGroup root = this.stateController.createView(inflater, container);
        if (getLayoutId() > 0) {
            // attachToRoot is false because addContent places the view.
            View view = inflater.inflate(getLayoutId(), root, false);
            this.stateController.addContent(view);
        }
        return root;
    }

    @CallSuper
    protected void bindViews(@Nullable View view) {
        // A null view skips binding, leaving any previous unbinder in place.
        if (view != null) {
            unbinder = ButterKnife.bind(BaseFragment.this, view);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is only recorded by super. For example, if
        // the hint becomes true first, onViewCreated then reads getUserVisibleHint() as true and
        // performs the lazy load.
        if (viewCreated && isVisibleToUser) {
            if (!lazyLoaded) {
                onLazyLoad();
                lazyLoaded = true;
            }
            onFirstVisible();
            onVisible();
        }
    }

    protected void onFirstVisible() {

    }

    protected void onVisible() {

    }

    protected void onLazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks, initData and the lazy-load check run only for the first view this instance
        // creates; a later view is bound and gets its listeners. Listeners and state are set up on
        // bound views, before initData.
        if (!viewCreated) {
            initParams();
            bindViews(view);
            initListeners();
            initState();
            initData();
            // Covers a fragment that is already visible when its view is first created.
            if (getUserVisibleHint() && !lazyLoaded) {
                onLazyLoad();
                lazyLoaded = true;
            }
            // Set last, so a hint change during the hooks above does not trigger onLazyLoad a
            // second time.
            viewCreated = true;
        } else {
            bindViews(view);
            initListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumeInited) {
            onFirstResume();
            resumeInited = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set right after super, before the EventBus and ButterKnife teardown.
        destroyed = true;
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        stateController.release();
    }

    protected void onFirstResume() {

    }

    /**
     * Runs before bindViews, so bound view fields are not yet available here.
     */
    protected void initParams() {

    }

    protected void initListeners() {

    }

    protected void initState() {

    }

    protected void initData() {

    }


    /**
     * Returns the content layout resource, or 0 or less to add nothing.
     */
    protected abstract int getLayoutId();

    /**
     * The same value must hold in onCreate and onDestroy, because register and unregister both
     * check it.
     */
    protected boolean useEventBus() {
        return true;
    }

}
