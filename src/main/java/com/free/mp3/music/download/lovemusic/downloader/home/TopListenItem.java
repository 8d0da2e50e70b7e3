/*
 * Holds the weekly top-listens tracks; the constructor sets position to POSITION_TOP_LISTEN so
 * that HomeFragment sorts this section into its own slot.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

public class TopListenItem extends BaseItem {
    public ArrayList<MusicBean> list = new ArrayList<>();

    public TopListenItem() {
        this.position = POSITION_TOP_LISTEN;
    }
}
