package com.free.mp3.music.download.lovemusic.downloader.home;

import base.bean.BaseBean;

/**
 * position is both identity and sort key. Two items with the same position are equal whatever their
 * lists hold, and hashCode agrees.
 */
public class BaseItem extends BaseBean {

    public static final int POSITION_HOT = 0;
    public static final int POSITION_TOP_DOWNLOAD = 1;
    public static final int POSITION_TOP_LISTEN = 3;
    public static final int POSITION_ARTIST = 2;
    public static final int POSITION_GENRE = 4;
    public static final int POSITION_INSTRUMENT = 5;

    public int position = POSITION_HOT;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BaseItem)) {
            return false;
        } else {
            BaseItem baseItem = (BaseItem) o;
            if (position != baseItem.position) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return position;
    }

}
