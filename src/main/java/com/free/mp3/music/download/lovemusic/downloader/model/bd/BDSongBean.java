/*
 * Single-song response that pairs a bitrate part, whose file_link holds the file address, with
 * songinfo carrying the author, small picture, id and title.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.bd;

import base.bean.BaseBean;

import java.io.Serializable;

public class BDSongBean extends BaseBean implements Serializable {

    public Bitrate bitrate;
    public SongInfo songinfo;

    public static class Bitrate extends BaseBean implements Serializable {

        public String file_link;
    }

    public static class SongInfo extends BaseBean implements Serializable {

        public String author;
        public String pic_small;
        public String song_id;

        public String title;
    }
}
