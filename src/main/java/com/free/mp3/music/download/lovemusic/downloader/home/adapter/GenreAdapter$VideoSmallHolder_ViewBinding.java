/*
 * Connects a genre row holder to its row views: the constructor finds the title text and image
 * views by id and stores them in the holder, and unbind drops both references. The holder's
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

public class GenreAdapter$VideoSmallHolder_ViewBinding implements Unbinder {
  private GenreAdapter.VideoSmallHolder holder;

  @UiThread
  public GenreAdapter$VideoSmallHolder_ViewBinding(GenreAdapter.VideoSmallHolder target,
      View source) {
    this.holder = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreAdapter.VideoSmallHolder target = this.holder;
    // Clearing the holder reference first makes any second unbind fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.titleTv = null;
    target.imageIv = null;
  }
}
