/*
 * Binds LocalFragment's RecyclerView field to the view with id rv in the fragment's layout, and
 * clears that field again on unbind.
 */
package com.free.mp3.music.download.lovemusic.downloader.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment fragment;

  @UiThread
  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.fragment = target;

    // Throws IllegalStateException naming mRecyclerView if rv is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment target = fragment;
    // The fragment reference is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mRecyclerView = null;
  }
}
