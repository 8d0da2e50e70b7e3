package com.free.mp3.music.download.lovemusic.downloader.home;

import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;

import java.util.ArrayList;

/**
 * Row entry holding artists. Its sort key is POSITION_ARTIST, whose value is 2.
 */
public class ArtistItem extends BaseItem {
    public ArrayList<ArtistBean> list = new ArrayList<>();

    public ArtistItem() {
        this.position = BaseItem.POSITION_ARTIST;
    }
}
