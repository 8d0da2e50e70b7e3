package com.free.mp3.music.download.lovemusic.downloader.home;

import base.bean.BaseBean;

/**
 * postion is both identity and sort key. Two items with the same postion are equal whatever their
 * lists hold, and hashCode agrees.
 */
public class BaseItem extends BaseBean {

    public static final int POSTION_ZERO = 0;
    public static final int POSTION_ONE = 1;
    /**
     * POSTION_TWO is 3 and POSTION_THREE is 2, so when sorted by value THREE comes before TWO.
     */
    public static final int POSTION_TWO = 3;
    public static final int POSTION_THREE = 2;
    public static final int POSTION_FOUR = 4;
    public static final int POSTION_FIVE = 5;

    public int postion = POSTION_ZERO;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BaseItem)) {
            return false;
        } else {
            BaseItem baseItem = (BaseItem) o;
            if (postion != baseItem.postion) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return postion;
    }

}
