/*
 * Track record of one source with album, artist and release fields as strings, playback and
 * download addresses in audio and audiodownload, and link fields; position and duration are its
 * only integer fields.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

import java.io.Serializable;

public class TrackBean extends BaseBean implements Serializable{
    public String album_name;
    public String artist_name;
    public String image;
    public String album_id;
    public String album_image;
    public int position;
    public String id;
    public String name;
    public String releasedate;
    public String audio;
    public String audiodownload;
    public String license_ccurl;
    public String prourl;
    public String shareurl;
    public String shorturl;
    public int duration;
    public String artist_id;
    public String artist_idstr;
}
