/*
 * A track-list entry that holds a native ad and reports the ad item type instead of the track
 * type.
 */
package com.free.mp3.music.download.lovemusic.downloader.model;

import com.facebook.ads.NativeAd;
import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;

public class MusicADBean extends MusicBean {

    public NativeAd nativeAd;

    @Override
    public ItemTypes.ItemType getItemType() {
        return ItemTypes.ItemType.ITEM_AD;
    }

}
