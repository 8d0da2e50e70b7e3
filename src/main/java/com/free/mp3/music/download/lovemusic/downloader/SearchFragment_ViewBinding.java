/*
 * Fills SearchFragment's view fields from an inflated layout and connects the search button's
 * click to onViewClicked. unbind clears those fields again, and it works only once.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.free.tagview.TagContainerLayout;

import com.daldanix.audience.view.GifAD;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchTvView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view
    // has another type; the quoted text names the field in those errors.
    view = Utils.findRequiredView(source, R.id.gifAd, "field 'gifAD'");
    target.gifAD = Utils.castView(view, R.id.gifAd, "field 'gifAD'", GifAD.class);
    view = Utils.findRequiredView(source, R.id.banner_ll, "field 'bannerLl'");
    target.bannerLl = Utils.castView(view, R.id.banner_ll, "field 'bannerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ev, "field 'searchEv'");
    target.searchEv = Utils.castView(view, R.id.search_ev, "field 'searchEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    // Kept so unbind can remove the click listener after the target's searchTv field has been set
    // to null.
    searchTvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tagView, "field 'tagView'");
    target.tagView = Utils.castView(view, R.id.tagView, "field 'tagView'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifAD = null;
    target.bannerLl = null;
    target.searchEv = null;
    target.searchTv = null;
    target.tagView = null;

    // Removing the listener drops its reference to the fragment.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
