/*
 * Fills SplaActivity's logoIv and adHintTv fields from its inflated layout, and unbind sets them
 * back to null. A second unbind throws.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplaActivity_ViewBinding implements Unbinder {
  private SplaActivity target;

  @UiThread
  public SplaActivity_ViewBinding(SplaActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
    target.logoIv = Utils.castView(view, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ad_hint, "field 'adHintTv'");
    target.adHintTv = Utils.castView(view, R.id.ad_hint, "field 'adHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws instead of running twice.
    this.target = null;

    target.logoIv = null;
    target.adHintTv = null;
  }
}
