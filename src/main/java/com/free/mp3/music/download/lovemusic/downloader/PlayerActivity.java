/*
 * Shows a full-screen player for a song list and drives playback through MusicManager.
 * restoreState takes the list, index and song from the launch intent, or from MusicManager's
 * current state. initData then shows the song, starts or continues playback and loads ads.
 * playerEventListener turns playback events into updates of the play/pause icon, seek bar, times
 * and the disc and needle animations, while a TimerTaskManager polls progress during playback. The
 * shared playState field tracks the disc animation. The download button may first fetch a download
 * URL for the song's channel before it hands a MusicBean to DownloadManager.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;
import base.util.DensityUtil;
import base.util.ImageUtil;
import base.util.PermissionHelper;
import base.util.ToastUtil;

import app.ads.AdManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldanix.audience.ads.banner.BannerAd;
import com.free.mp3.music.download.lovemusic.downloader.converter.MusicConverter;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.PlayPageEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.archive.Track;
import com.free.mp3.music.download.lovemusic.downloader.model.bd.BDSongBean;
import com.free.mp3.music.download.lovemusic.downloader.views.QualityDialog;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;

import org.greenrobot.eventbus.EventBus;

import utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerActivity extends BaseActivity {

    /**
     * Intent extra keys. restoreState reads them back, and start() sets neither, which makes
     * restoreState use MusicManager's state.
     */
    private static final String EXTRA_LIST = "videos";
    private static final String EXTRA_INDEX = "index";
    @BindView(R.id.music_cover)
    ImageView mMusicCover;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.btn_play_pause)
    ImageView mBtnPlayPause;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.song_name)
    TextView mSongName;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.needle_iv)
    ImageView mNeedleIv;
    @BindView(R.id.btn_download)
    ImageView mDownloadIv;
    @BindView(R.id.seekBar_layout)
    RelativeLayout seekBarLayout;
    @BindView(R.id.ad_ll)
    LinearLayout adLl;

    /**
     * Swings the needle image between -30 and 0 degrees. It plays forward on start and is reversed
     * on pause.
     */
    private ObjectAnimator needleAnimator;
    /**
     * Spins the cover image. Created in initData and driven only by the disc methods, which use
     * playState.
     */
    private ObjectAnimator discAnimator;
    /**
     * Set in restoreState and replaced on each onMusicSwitch. Share and download both act on this
     * song.
     */
    private SongInfo currentSong;
    private int playIndex;
    /**
     * Created in initData. Most listener callbacks check it for null, since events can come before
     * it exists.
     */
    private TimerTaskManager timerTaskManager;
    private List<SongInfo> playList;


    /**
     * The index must be a valid position in songs, because restoreState reads the song at that
     * position directly. Any failure to launch is swallowed.
     */
    public static void startWithList(Context context, ArrayList<MusicBean> songs, int index) {
        try {
            Intent launcher = new Intent(context, PlayerActivity.class);
            // The list travels as a Serializable extra, which restoreState casts back to
            // ArrayList<MusicBean>.
            launcher.putExtra(EXTRA_LIST, songs);
            launcher.putExtra(EXTRA_INDEX, index);
            // Starting an activity from a non-Activity context, such as a service or application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(launcher);
        } catch (Throwable ignore) {
        }
    }

    /**
     * No list is passed here, so restoreState falls back to MusicManager's current list, index and
     * song.
     */
    public static void start(Context context) {
        Intent launcher = new Intent(context, PlayerActivity.class);
        if (!(context instanceof Activity)) {
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playing_detail;
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        ArrayList<MusicBean> songs = (ArrayList<MusicBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        // Defaults to 0 when no index was passed. It is overwritten in the fallback branch below.
        playIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);

        if (songs == null) {
            // No list in the intent, so the player adopts whatever MusicManager is already
            // playing.
            playIndex = MusicManager.get().getCurrPlayingIndex();
            playList = MusicManager.get().getPlayList();
            currentSong = MusicManager.get().getCurrPlayingMusic();
        } else {
            // The MusicBean list is converted to SongInfo, which is the type MusicManager plays.
            // The current song is picked by the passed index.
            playList = MusicConverter.toSongInfoList(songs);
            currentSong = playList.get(playIndex);
        }
        if (playList == null)//获取数据失败
        {
            finish();
        }
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        // The needle moves from -30 to 0 degrees in 200 ms at a constant rate.
        needleAnimator = ObjectAnimator.ofFloat(mNeedleIv, "rotation", -30f, 0);
        needleAnimator.setDuration(200);
        needleAnimator.setRepeatMode(0);
        needleAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the finger lifts, so dragging moves just the thumb. The
            // progress is in the same units as getDuration, because setMax uses the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });

        // Registered here and removed in onDestroy. Without that removal, callbacks would keep
        // reaching this activity after it is destroyed.
        MusicManager.get().addPlayerEventListener(playerEventListener);
    }

    /**
     * btnPre doubles as the check that views are bound. It turns the three controls back on once
     * loading ends or fails.
     */
    private void setControlsEnabled() {
        if (btnPre != null) {
            btnPre.setEnabled(true);
            mBtnPlayPause.setEnabled(true);
            btnNext.setEnabled(true);
        }
    }

    /**
     * Most callbacks first check that a view field is non-null. This keeps them from touching
     * views when the views are not bound.
     */
    OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo music) {
            if (mBtnPlayPause != null) {
                // The new song is shown with the play icon and a visible spinner until
                // onAsyncLoading reports the load finished.
                currentSong = music;
                mBtnPlayPause.setImageResource(R.drawable.ic_play);
                showSongInfo(music);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPlayerStart() {
            if (mBtnPlayPause != null) {
                // Starting playback schedules progress polling, spins the disc and swings the
                // needle onto the record.
                mBtnPlayPause.setImageResource(R.drawable.ic_pause);
                if (timerTaskManager != null)
                    timerTaskManager.scheduleSeekBarUpdate();
                startDiscRotation();
                if (needleAnimator != null) {
                    needleAnimator.start();
                }
            }
        }

        @Override
        public void onPlayerPause() {
            if (mBtnPlayPause != null) {
                mBtnPlayPause.setImageResource(R.drawable.ic_play);
                if (timerTaskManager != null)
                    timerTaskManager.stopSeekBarUpdate();
                pauseDiscRotation();
                if (needleAnimator != null) {
                    // reverse() followed at once by end() leaves the needle at the reversed end
                    // value, so it snaps back to -30 degrees rather than animating.
                    needleAnimator.reverse();
                    needleAnimator.end();
                }
            }
        }

        @Override
        public void onPlayerStop() {
        }

        @Override
        public void onPlayCompletion() {
            if (mBtnPlayPause != null) {
                // At completion, the seek bar and the start time go back to zero. resetDisc sets
                // playState to 3, so the next start spins the disc from 0 degrees.
                timerTaskManager.stopSeekBarUpdate();
                mBtnPlayPause.setImageResource(R.drawable.ic_play);
                mSeekBar.setProgress(0);
                mStartTime.setText("00:00");
                resetDisc();
            }
        }

        @Override
        public void onError(String errorMsg) {
            // An empty or null message still gives a toast, with nothing after the colon.
            ToastUtil.showShort("playing music error: " + (TextUtils.isEmpty(errorMsg) ? "" : errorMsg));
            resetDisc();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                setControlsEnabled();
            }
        }

        @Override
        public void onAsyncLoading(boolean isFinishLoading) {
            // Both branches refresh the total time and the seek bar maximum from MusicManager's
            // duration. Only a finished load also hides the spinner and re-enables the controls.
            if (mTotalTime != null) {
                if (!isFinishLoading) {
                    mTotalTime.setText(formatTime(MusicManager.get().getDuration()));
                    mSeekBar.setMax(MusicManager.get().getDuration());
                }
                if (isFinishLoading) {
                    progressBar.setVisibility(View.GONE);
                    setControlsEnabled();
                }
                mTotalTime.setText(formatTime(MusicManager.get().getDuration()));
                mSeekBar.setMax(MusicManager.get().getDuration());
            }
        }
    };

    @Override
    protected void initData() {
        showTitlebar();
        setTitle("Now Playing");
        // Lifecycle calls for the rewarded ad are paired in onResume, onPause and onDestroy.
        AdManager.getInstance().loadRewardedAd(this);
        postPlayPageEvent();
        timerTaskManager = new TimerTaskManager();
        // Each timer tick copies the playback and buffer positions into the seek bar through
        // updateProgress.
        timerTaskManager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
        showSongInfo(currentSong);

        // The animator has to exist before playback begins. Otherwise startDiscRotation has
        // nothing to start, and its exception is swallowed.
        initDiscAnimator();

        MusicManager.get().setPlayMode(3);

        // If the song being opened is already MusicManager's current song, compared by songId, it
        // is paused and resumed, not replayed from the list. This needs currentSong to be
        // non-null.
        if (MusicManager.get().getCurrPlayingMusic() != null && MusicManager.get().getCurrPlayingMusic().getSongId().equals(currentSong.getSongId())) {
            MusicManager.get().pauseMusic();
            MusicManager.get().resumeMusic();
        } else {
            // A different or absent current song loads the whole list and starts at playIndex.
            MusicManager.get().playMusic(playList, playIndex);
        }
        loadAd();
    }

    private void postPlayPageEvent() {
        // On API 23 and above without the permissions, only a toast is shown and no PlayPageEvent
        // is created. onActivityResult creates it later for REQUEST_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.checkOverlayPermission(PlayerActivity.this)) {
            ToastUtil.showLongResource(R.string.popup_permission);
        } else {
            // A sticky post stays stored in EventBus, so a subscriber that registers later still
            // receives the latest PlayPageEvent.
            EventBus.getDefault().postSticky(new PlayPageEvent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionHelper.REQUEST_OVERLAY) {
            // The event is posted on any result of the overlay request, whatever the resultCode.
            EventBus.getDefault().postSticky(new PlayPageEvent());
        }
    }

    /**
     * A null song leaves the screen unchanged. Otherwise the name, duration, cover and download
     * button are all refreshed from it.
     */
    private void showSongInfo(SongInfo music) {
        if (music != null) {
            mSeekBar.setMax((int) music.getDuration());
            mSongName.setText(music.getSongName());
            mTotalTime.setText(formatTime(music.getDuration()));

            // An empty cover or an http URL goes to loadImageWithPlaceholder with the disc placeholder. Any other
            // value is treated as a local path and decoded to a round 220 dp bitmap, unless it is
            // "<unknown>".
            if (TextUtils.isEmpty(music.getSongCover()) || music.getSongCover().contains("http")) {
                ImageUtil.loadImageWithPlaceholder(mMusicCover, music.getSongCover(),
                        R.drawable.play_disc);
            } else {
                if (TextUtils.isEmpty(music.getSongCover()) || music.getSongCover().equals("<unknown>")) {
                    ImageUtil.loadImageWithPlaceholder(mMusicCover, music.getSongCover(),
                            R.drawable.play_disc);
                } else {
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(music.getSongCover(),
                            (int) DensityUtil.dpToPx(220f),
                            (int) DensityUtil
                                    .dpToPx(220f));
                    if (bitmap != null) {
                        // A decoded local file is cropped to a circle. A failed decode falls back
                        // to the placeholder loader with the same path.
                        mMusicCover.setImageBitmap(ImageUtil.toCircleBitmap(bitmap));
                    } else {
                        ImageUtil.loadImageWithPlaceholder(mMusicCover, music.getSongCover(),
                                R.drawable.play_disc);
                    }
                }
            }

            //download button
            if (music.channel != 0 && (music.downloadStats != 2 || TextUtils.isEmpty(music.location))) {
                mDownloadIv.setVisibility(View.VISIBLE);
            } else {
                mDownloadIv.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Runs on each timer tick. Positions go straight into the seek bar, so 75000 shows as
        // start time "01:15" by formatTime.
        if (mSeekBar != null) {
            long progress = MusicManager.get().getProgress();
            long bufferProgress = MusicManager.get().getBufferedPosition();
            mSeekBar.setProgress((int) progress);
            mSeekBar.setSecondaryProgress((int) bufferProgress);
            mStartTime.setText(formatTime(progress));
        }
    }

    private void initDiscAnimator() {
        // One full turn, from 0 to 359 degrees, every 20 seconds at constant speed. Repeat count
        // -1 is ValueAnimator.INFINITE, so it spins until ended.
        discAnimator = ObjectAnimator.ofFloat(this.mMusicCover, "rotation",
                0f, 359.0f);
        discAnimator.setDuration(20000);
        discAnimator.setInterpolator(new LinearInterpolator());
        discAnimator.setRepeatCount(-1);
    }

    // 开始旋转动画
    private void startDiscRotation() {
        try {
            // From stopped (3) the animation starts from scratch, and from paused (2) it resumes.
            // When already playing (1) nothing happens, so a repeated start does not restart the
            // spin.
            if (playState == 3) {
                discAnimator.start();
                playState = 1;
            } else if (playState == 2) {
                discAnimator.resume();
                playState = 1;
            }
        } catch (Throwable ignore) {
        }
    }

    // 暂停旋转动画
    private void pauseDiscRotation() {
        try {
            // Only a spinning disc is paused, so pausing twice leaves playState at 2.
            if (playState == 1) {
                discAnimator.pause();
                playState = 2;
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Puts the cover back to 0 degrees and ends the animator. State 3 makes the next
     * startDiscRotation call start() rather than resume().
     */
    private void resetDisc() {
        if (mMusicCover != null) {
            this.mMusicCover.setRotation(0);
            discAnimator.end();
            playState = 3;
        }
    }


    @OnClick({R.id.btn_pre, R.id.btn_next, R.id.btn_play_pause, R.id.btn_share, R.id.btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // hasPre and hasNext are checked first, so the ends of the list give a toast and
                // not a call to MusicManager.
                if (MusicManager.get().hasPre()) {
                    MusicManager.get().playPre();
                } else {
                    ToastUtil.showShort("no last song");
                }
                break;
            case R.id.btn_next:
                if (MusicManager.get().hasNext()) {
                    MusicManager.get().playNext();
                } else {
                    ToastUtil.showShort("no next song");
                }
                break;
            case R.id.btn_play_pause:
                // Toggles on the library's static playing flag. The icon itself changes only when
                // the matching listener callback arrives.
                if (MusicManager.isPlaying()) {
                    MusicManager.get().pauseMusic();
                } else {
                    MusicManager.get().resumeMusic();
                }
                break;
            case R.id.btn_share:
                if (currentSong != null)
                    IntentUtil.share(this, currentSong.getSongUrl());
                break;
            case R.id.btn_download:
                // The current SongInfo is turned back into a MusicBean, and a null result does
                // nothing.
                MusicBean bean = MusicConverter.toMusicBean(currentSong);
                if (bean != null) {
                    // Archive songs without a URL are first looked up by id. A new bean is built
                    // from the response and downloaded, and the original bean is not used.
                    if (bean.channel == MusicBean.CHANNEL_ARCHIVE && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        //to get download url
                        final Call<Track> mCall = ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTrackDetail(bean.id, ApiConfig.archiveApiKey);
                        mCall.enqueue(new Callback<Track>() {
                            @Override
                            public void onResponse(Call<Track> call, Response<Track> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    MusicBean trackBean = new MusicBean();
                                    trackBean.id = response.body().getId();
                                    trackBean.channel = MusicBean.CHANNEL_ARCHIVE;
                                    trackBean.setTitle(response.body().getTitle());
                                    trackBean.setArtistName(response.body().getArtistName());
                                    trackBean.setDurationstr(response.body().getDuration());
                                    trackBean.setDownloadUrl(response.body().getFileUrl());
                                    trackBean.setListenUrl(response.body().getListenUrl());
                                    trackBean.setImage(response.body().getImage());
                                    //to start download
                                    DownloadManager.getInstance().startDownload(trackBean);
                                } else {
                                    ToastUtil.showShort("Error");
                                }

                            }

                            @Override
                            public void onFailure(Call<Track> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else if (bean.channel == MusicBean.CHANNEL_BD && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        //to get download url
                        final Call<BDSongBean> mCall = ServiceFactory.createBaiduService(OKGOInterface.class).getBDSongDetail(bean.id);
                        mCall.enqueue(new Callback<BDSongBean>() {
                            @Override
                            public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                // All four parts must be present. The bitrate file link is used as
                                // both the download and listen URL.
                                if (response.isSuccessful() && response.body() != null && response.body().songinfo != null && response.body().bitrate != null) {
                                    MusicBean songBean = new MusicBean();
                                    songBean.id = response.body().songinfo.song_id;
                                    songBean.channel = MusicBean.CHANNEL_BD;
                                    songBean.setTitle(response.body().songinfo.title);
                                    songBean.setArtistName(response.body().songinfo.author);
                                    songBean.setDownloadUrl(response.body().bitrate.file_link);
                                    songBean.setListenUrl(response.body().bitrate.file_link);
                                    songBean.setImage(response.body().songinfo.pic_small);
                                    //to start download
                                    DownloadManager.getInstance().startDownload(songBean);
                                } else {
                                    ToastUtil.showShort("Error");
                                }
                            }

                            @Override
                            public void onFailure(Call<BDSongBean> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else if (bean.channel == MusicBean.CHANNEL_Q) {
                        try {
                            QualityDialog dialog = new QualityDialog();
                            dialog.setTitle(bean.title);
                            dialog.setSelectListener(new QualityDialog.QualitySelectListener() {
                                @Override
                                public void onSelected(int type) {
                                    if (type == 1) {
                                        bean.downloadUrl = bean.downloadUrl2;
                                    } else if (type == 2) {
                                        // For type 2, a non-empty ApiConfig.pay URL is opened in
                                        // its place and the listener returns without downloading.
                                        // Only an empty pay value downloads downloadUrl3.
                                        if(!TextUtils.isEmpty(ApiConfig.pay)){
                                            IntentUtil.openUrl(PlayerActivity.this,ApiConfig.pay);
                                            return;
                                        }
                                        bean.downloadUrl = bean.downloadUrl3;
                                    } else {
                                        // Any type other than 1 or 2 takes downloadUrl1.
                                        bean.downloadUrl = bean.downloadUrl1;
                                    }
                                    //to start download
                                    DownloadManager.getInstance().startDownload(bean);
                                }
                            });
                            dialog.showDialog(getSupportFragmentManager());
                        } catch (Throwable exc) {
                            exc.printStackTrace();
                        }
                    } else {
                        //to start download
                        DownloadManager.getInstance().startDownload(bean);
                    }
                }
                break;
        }
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time) {
        String time_str = "";
        long min = time / (1000 * 60);
        long rest = time % (1000 * 60);
        long sec = Math.round((int) rest / 1000);
        if (min < 10) {
            time_str = time_str + "0";
        }
        time_str = time_str + min + ":";
        if (sec < 10) {
            time_str = time_str + "0";
        }
        return time_str + sec;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetDisc runs while discAnimator is still set, because it calls end() on it.
        resetDisc();
        discAnimator = null;
        // The progress task and the listener are removed inside a try, so a failure there cannot
        // skip the ad cleanup below.
        try {
            timerTaskManager.onRemoveUpdateProgressTask();
            MusicManager.get().removePlayerEventListener(playerEventListener);
        } catch (Throwable exc) {
        }

        AdManager.getInstance().destroyRewardedAd(this);
        // The abTestEnabled flag picks which of the two interstitials is shown as the player
        // closes.
        if (AdManager.getInstance().abTestEnabled) {
            AdManager.getInstance().showSecondInterstitial(null);
        } else {
            AdManager.getInstance().showInterstitial(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().resumeRewardedAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().pauseRewardedAd(this);
    }

    private void loadAd() {
        // The banner goes into adLl only if the views are still bound when it loads. A click hides
        // it with INVISIBLE, which keeps its space in the layout.
        AdManager.getInstance().loadSecondBanner(PlayerActivity.this, new AdManager.BannerListener() {
            @Override
            public void onLoaded(BannerAd bannerAd) {
                if (adLl != null) {
                    adLl.setVisibility(View.VISIBLE);
                    bannerAd.showIn(adLl);
                }
            }

            @Override
            public void onClicked() {
                if (adLl != null) {
                    adLl.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Disc animation state shared by startDiscRotation, pauseDiscRotation and resetDisc. It starts
     * at 3, so the first start calls start().
     */
    public int playState = 3;//1playing 2pause 3stop

}
