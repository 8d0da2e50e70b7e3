// Stand-in for the lzx MusicLibrary class of this name: the system notification of the playing song,
// whose tap opens the target class.
package com.lzx.musiclibrary.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public class NotificationCreater {
    private static final String CHANNEL_ID = "music_player";
    private static final int NOTIFICATION_ID = 0x6d75;
    private final String targetClass;
    private final boolean createSystemNotification;
    private final boolean canClearBySystemBtn;
    private final boolean showTime;
    private final int pendingIntentMode;

    private NotificationCreater(Builder builder) {
        targetClass = builder.targetClass;
        createSystemNotification = builder.createSystemNotification;
        canClearBySystemBtn = builder.canClearBySystemBtn;
        showTime = builder.showTime;
        pendingIntentMode = builder.pendingIntentMode;
    }

    /** Posts or updates the notification; pendingIntentMode holds extra launch flags for the target. */
    public void show(Context context, SongInfo song, boolean playing, long progress) {
        if (!createSystemNotification || song == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The mode is ORed into the intent's flags and an activity is always launched, while in
        // the library the mode chooses whether a tap starts an activity, a broadcast or a service.
        Intent intent = new Intent().setClassName(context, targetClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | pendingIntentMode);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Only an icon, a title and a status text are set, with none of the play, pause or skip
        // buttons that the library's notification offers.
        builder.setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(song.getSongName())
                .setContentText(playing ? "Playing" : "Paused")
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
                .setOngoing(!canClearBySystemBtn)
                .setShowWhen(showTime && playing)
                .setUsesChronometer(showTime && playing)
                .setWhen(System.currentTimeMillis() - progress);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static class Builder {
        private String targetClass;
        private boolean createSystemNotification;
        private boolean canClearBySystemBtn;
        private boolean showTime;
        private int pendingIntentMode;

        public Builder setTargetClass(String targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setCreateSystemNotification(boolean create) {
            createSystemNotification = create;
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean canClear) {
            canClearBySystemBtn = canClear;
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean show) {
            showTime = show;
            return this;
        }

        public Builder setPendingIntentMode(int mode) {
            pendingIntentMode = mode;
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater(this);
        }
    }
}
