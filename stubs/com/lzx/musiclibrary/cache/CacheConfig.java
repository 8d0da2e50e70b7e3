// Stand-in for the lzx MusicLibrary class of this name: the cache settings are kept; no caching is done.
package com.lzx.musiclibrary.cache;

public class CacheConfig {
    private final boolean openCacheWhenPlaying;
    private final String cachePath;

    private CacheConfig(Builder builder) {
        openCacheWhenPlaying = builder.openCacheWhenPlaying;
        cachePath = builder.cachePath;
    }

    public static class Builder {
        private boolean openCacheWhenPlaying;
        private String cachePath;

        public Builder setOpenCacheWhenPlaying(boolean open) {
            openCacheWhenPlaying = open;
            return this;
        }

        public Builder setCachePath(String path) {
            cachePath = path;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
