/*
 * Holds the weekly top-downloads tracks; the constructor sets position to POSITION_TOP_DOWNLOAD so
 * that HomeFragment orders this section after hot.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

public class TopDownloadItem extends BaseItem {
    public ArrayList<MusicBean> list = new ArrayList<>();

    public TopDownloadItem() {
        this.position = POSITION_TOP_DOWNLOAD;
    }
}
