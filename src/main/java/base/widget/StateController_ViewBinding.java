/*
 * Binds a StateController to views found in a given root, filling its fields by id and attaching
 * click listeners that call its handler methods. The empty and loading panels both route to
 * onLoadingClick, the error panel routes to onErrorClick and the back button routes to
 * onBackClick. The clickable views are kept here so that unbind can detach their listeners, and
 * unbind also clears the controller's fields; a second unbind throws.
 */
package base.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

public final class StateController_ViewBinding implements Unbinder {
  private StateController target;

  private View emptyView;

  private View loadingView;

  private View errorView;

  private View backView;

  @UiThread
  public StateController_ViewBinding(final StateController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and this description string
    // names the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.common_state_empty_ll, "field 'mEmptyRoot' and method 'onLoadingClick'");
    target.mEmptyRoot = view;
    emptyView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_state_loading_ll, "field 'mLoadingRoot' and method 'onLoadingClick'");
    target.mLoadingRoot = view;
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_state_error_ll, "field 'mErrorRoot' and method 'onErrorClick'");
    target.mErrorRoot = view;
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClick();
      }
    });
    target.mTitlebar = Utils.findRequiredView(source, R.id.titlebar_ll, "field 'mTitlebar'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitleTv'", TextView.class);
    target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'mContentRoot'", ViewGroup.class);
    // The back button is not stored on the target; only this binding keeps it, so that its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    StateController target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any further call to unbind hits the check above and throws.
    this.target = null;

    target.mEmptyRoot = null;
    target.mLoadingRoot = null;
    target.mErrorRoot = null;
    target.mTitlebar = null;
    target.mTitleTv = null;
    target.mContentRoot = null;

    // Removing the listeners stops these views from keeping the controller reachable through the
    // anonymous listener classes.
    emptyView.setOnClickListener(null);
    emptyView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
