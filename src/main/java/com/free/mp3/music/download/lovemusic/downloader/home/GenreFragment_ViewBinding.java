/*
 * Connects GenreFragment's RecyclerView field to the view with id rv in source, and clears it in
 * unbind. The lookup is required and typed, so binding fails if the view is missing.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

public class GenreFragment_ViewBinding implements Unbinder {
  private GenreFragment target;

  @UiThread
  public GenreFragment_ViewBinding(GenreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
