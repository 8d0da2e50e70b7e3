/*
 * Butter Knife binding for ArtistListActivity. The constructor finds the RecyclerView by id and
 * stores it in the activity's rv field, and unbind sets that field back to null.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

/**
 * Binds the list of ArtistListActivity by id.
 */
public class ArtistListActivity_ViewBinding implements Unbinder {
  private ArtistListActivity target;

  @UiThread
  public ArtistListActivity_ViewBinding(ArtistListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView; the message names
    // rv.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistListActivity target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
