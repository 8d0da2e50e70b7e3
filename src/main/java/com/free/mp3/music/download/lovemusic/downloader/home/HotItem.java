/*
 * Holds the hot section's tracks; the constructor sets position to POSITION_HOT so that addItem
 * sorts this section into the hot slot.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

public class HotItem extends BaseItem {
    public ArrayList<MusicBean> list = new ArrayList<>();

    public HotItem() {
        this.position = POSITION_HOT;
    }
}
