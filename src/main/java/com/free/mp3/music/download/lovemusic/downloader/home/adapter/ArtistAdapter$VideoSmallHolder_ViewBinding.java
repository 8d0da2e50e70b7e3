/*
 * Connects an artist row holder to its row views: the constructor finds the title text and image
 * views by id and stores them in the holder's fields, and unbind releases them. The holder's own
 * constructor starts this through ButterKnife once a row is inflated.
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

public class ArtistAdapter$VideoSmallHolder_ViewBinding implements Unbinder {
  private ArtistAdapter.VideoSmallHolder holder;

  @UiThread
  public ArtistAdapter$VideoSmallHolder_ViewBinding(ArtistAdapter.VideoSmallHolder target,
      View source) {
    this.holder = target;

    // Each lookup throws if the row lacks the id or the view has another type, and the quoted
    // field name goes into the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistAdapter.VideoSmallHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.titleTv = null;
    target.imageIv = null;
  }
}
