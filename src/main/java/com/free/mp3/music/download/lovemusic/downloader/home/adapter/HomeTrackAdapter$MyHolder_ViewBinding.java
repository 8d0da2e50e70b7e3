/*
 * Connects a track row holder to its row views: the constructor finds the title, image and
 * duration views by id and stores them in the holder, and unbind nulls the holder reference and
 * all three fields.
 */
package com.free.mp3.music.download.lovemusic.downloader.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

public class HomeTrackAdapter$MyHolder_ViewBinding implements Unbinder {
  private HomeTrackAdapter.MyHolder holder;

  @UiThread
  public HomeTrackAdapter$MyHolder_ViewBinding(HomeTrackAdapter.MyHolder target, View source) {
    this.holder = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    // The duration field is bound to the view with id time_tv, so the row layout must contain that
    // id or the lookup throws.
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'durationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTrackAdapter.MyHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.titleTv = null;
    target.imageIv = null;
    target.durationTv = null;
  }
}
