/*
 * Base activity whose content view is a container built by a StateController, with the subclass
 * layout from getLayoutId() inflated into it. onCreate registers the activity with EventBus unless
 * useEventBus() opts out, then runs the subclass hooks in a fixed order. onResume runs
 * onFirstResume once and resets the controller on every resume. onDestroy unregisters, unbinds
 * ButterKnife and releases the controller. The show and title methods forward to the controller,
 * and the external storage getters fall back to internal directories through DirectoryUtils.
 */
package base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import base.util.DirectoryUtils;
import base.bean.EventBean;
import base.widget.StateController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements StateController.Callback {
    /**
     * Set after the first onResume, so onFirstResume runs once per activity instance.
     */
    private    boolean       resumedOnce = false;
    private    Unbinder      unbinder;
    /**
     * Built during field initialization with this activity; its callback is attached in onCreate,
     * before any view is created.
     */
    private    StateController stateController = new StateController(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateController.setCallback(this);
        // The parent is null because the container becomes the activity's root view through
        // setContentView.
        ViewGroup container = stateController.createView(getLayoutInflater(), null);
        setContentView(container);
        // A layout id of 0 or less leaves the container without content.
        if (getLayoutId() > 0) {
            // Inflated with attachToRoot false so the controller decides where the view goes
            // through addContent.
            View view = getLayoutInflater().inflate(getLayoutId(), container, false);
            stateController.addContent(view);
        }
        // useEventBus() must return the same value here and in onDestroy, because both register
        // and unregister check it.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Order matters: saved state is restored before views are bound, and both happen before
        // the listeners are set and initData.
        restoreState(savedInstanceState);
        // Runs after setContentView and addContent so that ButterKnife can find the inflated
        // views.
        bindViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumedOnce) {
            onFirstResume();
            resumedOnce = true;
        }
        // Runs on every resume, including the first, after onFirstResume.
        if (this.stateController != null) {
            this.stateController.reset();
        }
    }

    public void showLoading() {
        if (this.stateController != null) {
            this.stateController.showLoading();
        }
    }

    public void showError() {
        if (this.stateController != null) {
            this.stateController.showError();
        }
    }

    @Override
    public void onRetry() {

    }

    public void showContent() {
        if (this.stateController != null) {
            this.stateController.showContent();
        }
    }

    @Override
    public boolean useTheme() {
        return false;
    }

    @Override
    public void onBack() {
        // The controller's back callback behaves like a press of the system back button.
        onBackPressed();
    }

    public void showTitlebar() {
        if (this.stateController != null) {
            this.stateController.showTitlebar();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.stateController != null) {
            this.stateController.setTitle(title);
        }
    }

    protected void onFirstResume() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Releases the controller after the EventBus and ButterKnife teardown.
        stateController.release();
    }

    /**
     * Overrides must call super, or unbinder stays null and onDestroy skips the unbind.
     */
    @CallSuper
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    protected void initListeners() {

    }

    protected void initData() {

    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected boolean useEventBus() {
        return true;
    }

    /**
     * Returns the layout resource for the content area, or 0 or less for none.
     */
    protected abstract int getLayoutId();

    @Override
    public File getExternalCacheDir() {
        // When external storage is unavailable, super returns null and a directory under the
        // internal cache is used instead.
        return DirectoryUtils.ensureCacheDir(super.getExternalCacheDir(), this);
    }

    @Override
    public File getExternalFilesDir(String type) {
        return DirectoryUtils.ensureFilesDir(super.getExternalFilesDir(type), this);
    }
}
