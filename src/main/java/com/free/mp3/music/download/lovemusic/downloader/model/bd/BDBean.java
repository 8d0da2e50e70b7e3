/*
 * Nested response: error_code sits beside result, result holds song_info, and song_info holds
 * song_list. Each song in that list has a small picture, an author, an id and a title. Any level
 * stays null if it was never filled.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.bd;

import base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BDBean extends BaseBean implements Serializable {

    public int error_code;
    public Result result;

    public static class Result extends BaseBean implements Serializable {

        public Song_info song_info;
    }

    public static class Song_info extends BaseBean implements Serializable {

        public List<Song> song_list;
    }

    public static class Song extends BaseBean implements Serializable {

        public String pic_small;
        public String author;
        public String song_id;
        public String title;
    }
}
