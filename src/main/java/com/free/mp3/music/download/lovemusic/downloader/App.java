/*
 * Application subclass that sets up the app's libraries only in the main process. onMainProcess
 * first publishes the static instance, then initializes downloads, toasts, density helpers,
 * analytics, campaign flags, crash reporting and ads, and finally builds and starts the music
 * player with its notification and cache settings. onOtherProcess adds nothing, so getInstance
 * stays null in secondary processes. The static block registers the refresh header factory when
 * the class loads, before any refresh layout exists.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.content.Context;

import app.ads.AdIds;
import base.BaseApplication;
import base.campaign.CampaignHelper;
import base.util.DensityUtil;
import base.util.ToastUtil;

import com.daldanix.AdsInitializer;
import com.daldanix.AnalyticsTracker;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.cache.CacheUtils;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.notification.NotificationCreater;
import com.scwang.smartrefresh.header.DropboxHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends BaseApplication {

    /**
     * Only onMainProcess assigns this.
     */
    private static App instance;

    static {
        // Default pull-to-refresh header for every SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs once for each new refresh layout: it sets that layout's primary colors,
                // then returns a new header instance for it.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new DropboxHeader(context);
            }
        });
    }

    /**
     * Returns null until onMainProcess() has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void onMainProcess() {
        super.onMainProcess();
        // Set right after super.onMainProcess(), so getInstance() is non-null for everything that
        // runs later in this method.
        instance = this;
        // Must be set up before any download starts through FileDownloader.
        FileDownloader.setup(this);
        ToastUtil.init(this);
        DensityUtil.init(this);
        AnalyticsTracker.getInstance().setContext(this);
        CampaignHelper.refreshFlags();
        CrashReport.initCrashReport(getApplicationContext());
        AdsInitializer.initialize(this, AdIds.admobAppId);
        // The target class is given as a fully qualified name string, so renaming or moving
        // PlayerActivity breaks the notification tap target.
        NotificationCreater notificationCreater = new NotificationCreater.Builder()
                .setTargetClass("com.free.mp3.music.download.lovemusic.downloader.PlayerActivity")
                .setCreateSystemNotification(true)  // 是否需要系统的通知栏
                .setNotificationCanClearBySystemBtn(true)  // 通知栏可被系统的清除按钮清除
                .setSystemNotificationShowTime(true)  // 是否显示播放进度时间
                .setPendingIntentMode(0)  // 启动activity的模式
                .build();

        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setOpenCacheWhenPlaying(true)  // 是否边播边缓存
                .setCachePath(CacheUtils.getStorageDirectoryPath() + "/DownloadMusic/Cache/")  // 缓存路径
                .build();

        MusicLibrary musicLibrary = new MusicLibrary.Builder(this)
                .setNotificationCreater(notificationCreater)
                .setCacheConfig(cacheConfig)
                .setUseMediaPlayer(false)
                .build();
        // Called only after the notification and cache configs are attached, so the library starts
        // with both settings.
        musicLibrary.init();

    }

    @Override
    protected void onOtherProcess() {
        // No extra setup here, so code running in other processes must not rely on
        // App.getInstance().
        super.onOtherProcess();
    }

}
