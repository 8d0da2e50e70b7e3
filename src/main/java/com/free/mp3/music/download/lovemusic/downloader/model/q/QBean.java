/*
 * Nested response shape: QBean holds a code and Data, Data holds Song, Song holds a list of
 * SongDetail, and each SongDetail lists its Singer entries. SongDetail also builds a cover image
 * address from albummid and three download addresses from songmid plus ApiConfig.apiKey, passing
 * each through ApiConfig.api before returning it.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.q;

import base.bean.BaseBean;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.io.Serializable;
import java.util.List;

public class QBean extends BaseBean implements Serializable {

    public int code;
    public Data data;

    public static class Data extends BaseBean implements Serializable {

        public Song song;

    }

    public static class Song extends BaseBean implements Serializable {
        public List<SongDetail> list;
    }

    public static class SongDetail extends BaseBean implements Serializable {

        public int songid;
        public String songmid;
        public String songname;
        public int albumid;
        public String albummid;
        public String albumname;
        public String path;
        public List<Singer> singer;

        public String getImage() {
            // Reads albummid at call time; a null albummid is concatenated as the literal text
            // "null".
            return ApiConfig.api("http://y.gtimg.cn/music/photo_new/T002R300x300M000" + albummid + ".jpg");
        }

        /**
         * The three builders differ only in prefix and extension. Each reads ApiConfig.apiKey at
         * call time, so a changed key affects addresses built afterwards.
         */
        public String download1() {
            // A null songmid or apiKey ends up in the address as the literal text "null", since
            // Java string concatenation converts null that way.
            return ApiConfig.api("http://dl.stream.qqmusic.qq.com/C400" + songmid + ".m4a?vkey=" + ApiConfig.apiKey + "&guid=5150825366&fromtag=1");
        }

        public String download2() {
            return ApiConfig.api("http://dl.stream.qqmusic.qq.com/M500" + songmid + ".mp3?vkey=" + ApiConfig.apiKey + "&guid=5150825366&fromtag=1");
        }

        public String download3() {
            return ApiConfig.api("http://dl.stream.qqmusic.qq.com/M800" + songmid + ".mp3?vkey=" + ApiConfig.apiKey + "&guid=5150825366&fromtag=1");
        }
    }

    public static class Singer extends BaseBean implements Serializable {

        public int id;
        public String name;
    }
}
