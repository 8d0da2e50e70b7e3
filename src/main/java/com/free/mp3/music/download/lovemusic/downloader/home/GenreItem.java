package com.free.mp3.music.download.lovemusic.downloader.home;

import base.bean.BaseBean;

import java.util.ArrayList;

/**
 * Genre section entry. Its position is 4, so it sorts after items with lower values.
 */
public class GenreItem extends BaseItem {
    public ArrayList<GenreBean> list = new ArrayList<>();

    public GenreItem() {
        this.position = BaseItem.POSITION_GENRE;
    }

    /**
     * One tile: a drawable resource id and its title. The instrument section uses it too.
     */
    public static class GenreBean extends BaseBean {
        public int resource;
        public String title;
    }

}
