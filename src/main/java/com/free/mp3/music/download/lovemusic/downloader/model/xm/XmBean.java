/*
 * Nested response: a state code and Data, whose songs list holds Song entries with numeric artist
 * and album ids, a listen_file address, the song name, lyric, and album and artist names and
 * logos.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.xm;

import base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class XmBean extends BaseBean implements Serializable {

    public int state;
    public Data data;

    public static class Data extends BaseBean implements Serializable {

        public List<Song> songs;
    }

    public static class Song extends BaseBean implements Serializable {

        public long artist_id;
        public long album_id;
        public String listen_file;
        public String song_id;
        public String song_name;
        public String lyric;
        public String album_name;
        public String artist_name;
        public String album_logo;
        public String artist_logo;
    }
}
