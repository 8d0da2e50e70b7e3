/*
 * Connects MainActivity's three view fields to the views with matching ids in the given root,
 * failing at once if one is missing or of the wrong type. unbind sets those fields back to null
 * and allows only one call.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldanix.audience.view.RotateAD;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type. The quoted field name appears in
    // that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PageNavigationView.class);
    target.rotateAdView = Utils.findRequiredViewAsType(source, R.id.roate_ad_v, "field 'rotateAdView'", RotateAD.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab = null;
    target.rotateAdView = null;
  }
}
