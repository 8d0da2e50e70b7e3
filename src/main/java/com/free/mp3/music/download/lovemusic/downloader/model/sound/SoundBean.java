/*
 * Track entry from one source whose getters convert raw fields: duration to seconds, the
 * last-modified stamp to a dash-separated date, the stream address plus ApiConfig.soundId into a
 * download address, and permalink into an artist name.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.sound;

import android.text.TextUtils;

import base.bean.BaseBean;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

public class SoundBean extends BaseBean {

    public String artwork_url;
    public String stream_url;
    public String id;
    public String title;
    public String last_modified;
    private String permalink;
    private int duration;

    public int reposts_count;
    public int download_count;

    // duration is delivered in milliseconds
    public int getDuration() {
        // Integer division truncates, so 215999 becomes 215.
        return duration / 1000;
    }

    public String getReleaseDate() {
        // Requires a non-null last_modified of at least ten characters; the first ten, such as
        // YYYY/MM/DD, become YYYY-MM-DD.
        return last_modified.substring(0, 10).replace("/", "-");
    }

    public String getDownloadUrl() {
        // The client id is appended as the query string; a null stream_url yields text starting
        // with "null".
        return stream_url + "?client_id=" + ApiConfig.soundId;
    }

    public String getArtist() {
        // Never returns null: an empty or null permalink gives an empty string.
        return TextUtils.isEmpty(permalink) ? "" : permalink;
    }

}
