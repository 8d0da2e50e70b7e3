/*
 * Fills the seven view fields of a download-row MyViewHolder and later clears them, as a
 * ButterKnife Unbinder. The constructor looks up each view by ID under the row's root and casts it
 * to the field's type. It throws if a view is missing or has another type. unbind nulls every
 * field and can run only once.
 */
package com.free.mp3.music.download.lovemusic.downloader.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.free.mp3.music.download.lovemusic.downloader.R;

public class DownAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownAdapter.MyViewHolder target;

  @UiThread
  public DownAdapter$MyViewHolder_ViewBinding(DownAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    // Field names and IDs differ: title_tv feeds itemName, pb feeds itemProgressBar, and item_del
    // feeds itemDelete.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'itemName'", TextView.class);
    target.itemArtist = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'itemArtist'", TextView.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'itemDelete'", ImageView.class);
    target.itemResult = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'itemResult'", TextView.class);
    target.itemProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'itemProgressBar'", BGAProgressBar.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownAdapter.MyViewHolder target = this.target;
    // The first unbind clears target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemName = null;
    target.itemArtist = null;
    target.itemDelete = null;
    target.itemResult = null;
    target.itemProgressBar = null;
    target.durationTv = null;
  }
}
