/*
 * Binds and releases the six views of a LocalAdapter.MyHolder. ButterKnife.bind in MyHolder's
 * constructor finds this class by the holder's binary name plus _ViewBinding. Its constructor then
 * looks up each view by id in the item view and stores it in the holder, and unbind nulls them
 * again.
 */
package com.free.mp3.music.download.lovemusic.downloader.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

public class LocalAdapter$MyHolder_ViewBinding implements Unbinder {
  private LocalAdapter.MyHolder holder;

  @UiThread
  public LocalAdapter$MyHolder_ViewBinding(LocalAdapter.MyHolder target, View source) {
    this.holder = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout mismatch fails as soon as a holder is
    // created.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.artistTv = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'artistTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'delIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAdapter.MyHolder target = holder;
    // holder is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.imageIv = null;
    target.titleTv = null;
    target.artistTv = null;
    target.durationTv = null;
    target.playIv = null;
    target.delIv = null;
  }
}
