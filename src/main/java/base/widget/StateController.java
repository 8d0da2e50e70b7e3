/*
 * Drives a shared screen layout that has loading, empty and error panels, an optional title bar
 * and a content container, and forwards clicks on them to a Callback. The constructor registers
 * with EventBus and release unregisters. createView inflates the layout, binds the annotated
 * fields and applies the theme once, so every method that touches a view needs createView to have
 * run first. Theme events arrive on the main thread and re-run applyTheme. The show methods set
 * the three panels so that at most one is visible, and showContent hides all of them.
 */
package base.widget;

import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.mp3.music.download.lovemusic.downloader.R;

import base.marker.ThemeChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StateController {

    /**
     * This may be null: the click handlers and applyTheme check it before use.
     */
    private Callback callback;

    @BindView(R.id.common_state_empty_ll)
    View mEmptyRoot;
    @BindView(R.id.common_state_loading_ll)
    View mLoadingRoot;
    @BindView(R.id.common_state_error_ll)
    View mErrorRoot;
    @BindView(R.id.titlebar_ll)
    View mTitlebar;
    @BindView(R.id.titlebar_title)
    TextView mTitleTv;
    @BindView(R.id.content_root)
    ViewGroup mContentRoot;

    /**
     * This is set only in createView, and setThemeBackground depends on it.
     */
    private ViewGroup rootView;
    private boolean released = false;
    /**
     * onThemeChanged sets this to true just before it calls applyTheme.
     */
    private boolean themeChanged = false;

    private AppCompatActivity activity;
    private Drawable themeDrawable;

    public StateController(AppCompatActivity activity) {
        this.activity = activity;
        // EventBus keeps a reference to each registered subscriber, so this controller and its
        // activity stay reachable until release is called.
        EventBus.getDefault().register(this);
    }

    public ViewGroup createView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is not attached to the parent; the caller adds the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.common_state_layout, parent, false);
        ButterKnife.bind(this, rootView);
        // The callback is read at this moment, so setCallback must be called before createView for
        // useTheme to take effect on the first pass.
        applyTheme();
        return rootView;
    }

    public void reset() {
    }

    public void showTitlebar() {
        mTitlebar.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * Does nothing once released. The background changes only when the callback opts in and a
     * drawable is held; every path clears the pending flag.
     */
    private void applyTheme() {
        if (!released) {
            boolean useTheme = callback != null && callback.useTheme();
            if (useTheme && themeDrawable != null) {
                themeChanged = false;
                setThemeBackground(themeDrawable);
            } else {
                themeChanged = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onThemeChanged(ThemeChangedEvent data) {
        // ThreadMode.MAIN delivers this on the main thread, so changing the background here is
        // done on the UI thread.
        themeChanged = true;
        applyTheme();
    }

    @OnClick(R.id.common_state_error_ll)
    void onErrorClick() {
        if (callback != null) {
            callback.onRetry();
        }
    }

    @OnClick(R.id.titlebar_back)
    void onBackClick() {
        if (callback != null) {
            callback.onBack();
        }
    }

    /**
     * The handler does nothing, but attaching a click listener makes the loading and empty panels
     * clickable, so taps on them are taken by the panels themselves.
     */
    @OnClick({R.id.common_state_loading_ll, R.id.common_state_empty_ll})
    void onLoadingClick() {
    }

    public void addContent(View contentView) {
        // Index 0 puts the content before any existing children of the content root, so those
        // children are drawn on top of it.
        mContentRoot.addView(contentView, 0);
    }

    public void showLoading() {
        mLoadingRoot.setVisibility(View.VISIBLE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.GONE);
    }

    public void showError() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.VISIBLE);
        mErrorRoot.setVisibility(View.GONE);
    }

    public void showContent() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        // The flag is set before the drawable is dropped, so any later applyTheme call returns
        // without touching the view.
        released = true;
        themeDrawable = null;
        EventBus.getDefault().unregister(this);
    }

    private void setThemeBackground(Drawable theme) {
        rootView.setBackground(theme);
    }

    public interface Callback {
        void onRetry();
        boolean useTheme();
        void onBack();
    }

}
