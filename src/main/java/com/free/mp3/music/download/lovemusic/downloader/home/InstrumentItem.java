/*
 * Holds a list of GenreItem.GenreBean entries, with position fixed to POSITION_INSTRUMENT.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import java.util.ArrayList;

public class InstrumentItem extends BaseItem {
    public ArrayList<GenreItem.GenreBean> list = new ArrayList<>();

    public InstrumentItem() {
        this.position = POSITION_INSTRUMENT;
    }
}
