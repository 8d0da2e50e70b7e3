/*
 * Sets and clears OkFragment's list view field: the constructor finds R.id.rv in the given view
 * and assigns it to mRecyclerView, and unbind sets that field back to null.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OkFragment_ViewBinding implements Unbinder {
  private OkFragment target;

  @UiThread
  public OkFragment_ViewBinding(OkFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OkFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
