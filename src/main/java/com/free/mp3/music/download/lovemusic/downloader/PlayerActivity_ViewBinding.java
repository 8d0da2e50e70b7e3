/*
 * Butter Knife binding for PlayerActivity. The constructor looks up every view by id, writes it
 * into the activity's fields, and gives the five buttons click listeners that forward to
 * onViewClicked. unbind nulls those fields and removes the listeners, so the views no longer reach
 * the activity. It may run only once.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the player's views by id and sends the five buttons' clicks to onViewClicked.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; share has no activity
   * field, so this is its only reference.
   */
  private View btnPreView;

  private View btnPlayPauseView;

  private View btnNextView;

  private View btnDownloadView;

  private View btnShareView;

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable id: the view is found, cast into its field, kept, and
    // then given a listener.
    View view;
    // Required lookups throw when an id is missing from source, naming the field in the message,
    // so the layout and the activity must keep the same ids.
    target.mMusicCover = Utils.findRequiredViewAsType(source, R.id.music_cover, "field 'mMusicCover'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    btnPreView = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons call the same onViewClicked and pass the clicked view as the argument.
        target.onViewClicked(p0);
      }
    });
    // The error text names both the field and the method, because this id serves both.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mBtnPlayPause' and method 'onViewClicked'");
    target.mBtnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
    btnPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast, and no extra reference is kept for
    // them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mSongName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'mSongName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mNeedleIv = Utils.findRequiredViewAsType(source, R.id.needle_iv, "field 'mNeedleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadIv' and method 'onViewClicked'");
    target.mDownloadIv = Utils.castView(view, R.id.btn_download, "field 'mDownloadIv'", ImageView.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBar_layout, "field 'seekBarLayout'", RelativeLayout.class);
    target.adLl = Utils.findRequiredViewAsType(source, R.id.ad_ll, "field 'adLl'", LinearLayout.class);
    // Share is found with findRequiredView alone and never cast, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicCover = null;
    target.mSeekBar = null;
    target.btnPre = null;
    target.mBtnPlayPause = null;
    target.btnNext = null;
    target.progressBar = null;
    target.mTotalTime = null;
    target.mSongName = null;
    target.mStartTime = null;
    target.mNeedleIv = null;
    target.mDownloadIv = null;
    target.seekBarLayout = null;
    target.adLl = null;

    // The anonymous listeners capture the activity, so removing them stops views that live on from
    // keeping it reachable.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnPlayPauseView.setOnClickListener(null);
    btnPlayPauseView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
