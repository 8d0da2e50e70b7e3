/*
 * Fills the seven view fields of a song-row holder from its root view, and each lookup requires
 * its id to exist with the stated view type. On unbind it nulls every field and releases the
 * holder, so the views are no longer reachable through it.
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

public class VideoAdapter$MyHolder_ViewBinding implements Unbinder {
  private VideoAdapter.MyHolder holder;

  @UiThread
  public VideoAdapter$MyHolder_ViewBinding(VideoAdapter.MyHolder target, View source) {
    this.holder = target;

    // A failed lookup throws with the field's name in its message, so a missing or mistyped id in
    // the layout shows up as soon as the holder is built.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.artistTv = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'artistTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.durationIv = Utils.findRequiredViewAsType(source, R.id.duration_iv, "field 'durationIv'", ImageView.class);
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'downloadIv'", ImageView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.MyHolder target = this.holder;
    // Unbind works only once; a repeat call finds the holder already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.imageIv = null;
    target.titleTv = null;
    target.artistTv = null;
    target.durationTv = null;
    target.durationIv = null;
    target.downloadIv = null;
    target.moreIv = null;
  }
}
