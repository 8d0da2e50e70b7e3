// Stand-in for the lzx MusicLibrary class of this name: its Builder collects the settings, init() hands them to
// MusicManager. The cache config is kept, caching is not done; playback is always android.media.MediaPlayer.
package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

public class MusicLibrary {
    private final Context context;
    private final NotificationCreater notificationCreater;
    private final CacheConfig cacheConfig;

    private MusicLibrary(Builder builder) {
        context = builder.context;
        notificationCreater = builder.notificationCreater;
        cacheConfig = builder.cacheConfig;
    }

    public void init() {
        MusicManager.init(context, notificationCreater);
    }

    public static class Builder {
        private final Context context;
        private NotificationCreater notificationCreater;
        private CacheConfig cacheConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationCreater(NotificationCreater creater) {
            notificationCreater = creater;
            return this;
        }

        public Builder setCacheConfig(CacheConfig config) {
            cacheConfig = config;
            return this;
        }

        /**
         * The argument is ignored in this stub, unlike the library, where it chooses between
         * MediaPlayer and ExoPlayer playback.
         */
        public Builder setUseMediaPlayer(boolean useMediaPlayer) {
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
