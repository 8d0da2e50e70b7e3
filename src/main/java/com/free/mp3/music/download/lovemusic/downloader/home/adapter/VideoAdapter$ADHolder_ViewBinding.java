/*
 * Finds the native ad container view in the given root and stores it in the ADHolder. On unbind,
 * it drops both the holder reference and that field.
 */
package com.free.mp3.music.download.lovemusic.downloader.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.free.mp3.music.download.lovemusic.downloader.R;

public class VideoAdapter$ADHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ADHolder holder;

  @UiThread
  public VideoAdapter$ADHolder_ViewBinding(VideoAdapter.ADHolder target, View source) {
    this.holder = target;

    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ADHolder target = this.holder;
    // A second unbind throws, because the first one already cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.nativeAdContainer = null;
  }
}
