/*
 * Butter Knife binding for OKActivity. The constructor finds the tab strip and the pager in source
 * and writes them into the activity's fields, and unbind clears those fields so the activity no
 * longer holds the views.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the tab strip and the pager of OKActivity by id.
 */
public class OKActivity_ViewBinding implements Unbinder {
  private OKActivity target;

  @UiThread
  public OKActivity_ViewBinding(OKActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OKActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
