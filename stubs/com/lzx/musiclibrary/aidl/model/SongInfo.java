// Stand-in for the lzx MusicLibrary class of this name: one song of a play list, with the fields the app sets.
package com.lzx.musiclibrary.aidl.model;

/**
 * Not Parcelable here, unlike the library's SongInfo.
 */
public class SongInfo {
    private String songId;
    private String songName;
    private String songCover;
    private String songUrl;
    private long duration;

    public String durationstr;
    public int channel;
    public String downloadUrl1;
    public String downloadUrl2;
    public String downloadUrl3;
    public String fileName;
    public String location;
    public int downloadStats;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    /** Milliseconds; known once the player has prepared the song. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
