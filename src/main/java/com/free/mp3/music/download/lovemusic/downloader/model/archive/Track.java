/*
 * Maps the archive's snake_case JSON keys onto private fields through Gson's SerializedName, and
 * exposes them read-only through getters.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.archive;

import com.google.gson.annotations.SerializedName;

import base.bean.BaseBean;

/**
 * One track of the free music archive: a search row or a single track detail.
 */
public class Track extends BaseBean {

    /**
     * The fields have no setters, so Gson fills them by reflection, and any key missing from the
     * reply leaves its field null.
     */
    @SerializedName("track_id")
    private String id;
    @SerializedName("track_title")
    private String title;
    @SerializedName("artist_name")
    private String artistName;
    /**
     * The duration is kept as the raw string from the reply and is not parsed here.
     */
    @SerializedName("track_duration")
    private String duration;
    /**
     * The file url and the listen url are stored separately, exactly as sent.
     */
    @SerializedName("track_file_url")
    private String fileUrl;
    @SerializedName("track_listen_url")
    private String listenUrl;
    @SerializedName("track_image_file")
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public String getImage() {
        return image;
    }
}
