/*
 * Track record shared across sources. The channel constant tags where the track came from, string
 * fields hold display data and several download addresses, and progress, downloadStats and isLocal
 * hold download state. Equality and hashing depend on downloadUrl alone, so two beans with the
 * same download address count as the same track whatever their title or channel.
 */
package com.free.mp3.music.download.lovemusic.downloader.model;

import android.os.Build;
import android.text.TextUtils;

import base.bean.BaseBean;

import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;

import java.io.Serializable;
import java.util.Objects;

public class MusicBean extends BaseBean implements Serializable {

    /**
     * Channel tags stored in channel, with values 1 to 6; an unset channel field stays 0, which
     * matches none of them.
     */
    public static final int CHANNEL_JAMENDO = 1;
    public static final int CHANNEL_ARCHIVE = 2;
    public static final int CHANNEL_SOUND = 3;
    public static final int CHANNEL_Q = 4;
    public static final int CHANNEL_XM = 5;
    public static final int CHANNEL_BD = 6;

    public int channel;

    public String id;
    public String title;
    public String image;
    public String artistName;
    public String location;
    public String fileName;
    public String durationstr;
    /**
     * Numeric duration, kept apart from the display string durationstr; neither constructor sets
     * it.
     */
    public int realduration;

    public String listenUrl;
    public String downloadUrl;
    /**
     * Extra download addresses besides downloadUrl; equals and hashCode ignore them.
     */
    public String downloadUrl1;
    public String downloadUrl2;
    public String downloadUrl3;

    public int progress;
    public int downloadStats = 0;

    public boolean isLocal = false;

    public MusicBean() {

    }

    /**
     * Leaves channel, the listen and download addresses, realduration and progress at their
     * defaults, so a bean built here has a null downloadUrl and equals only itself.
     */
    public MusicBean(String id, String title, String image, String artistName, String durationstr, String location, String fileName, boolean isLocal) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.artistName = artistName;
        this.location = location;
        this.fileName = fileName;
        this.durationstr = durationstr;
        this.isLocal = isLocal;
    }

    /**
     * Returns the ordinary track type; MusicADBean overrides it so code switching on the type can
     * tell ads from tracks in one list.
     */
    public ItemTypes.ItemType getItemType() {
        return ItemTypes.ItemType.ITEM_VIDEO;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getImage() {
        return image;
    }

    public String getDurationstr() {
        return durationstr;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDurationstr(String durationstr) {
        this.durationstr = durationstr;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is checked first; otherwise both branches compare only downloadUrl, and the
        // older branch avoids Objects.equals because that class needs KitKat.
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof MusicBean) {
                MusicBean t = (MusicBean) obj;
                // An empty or null downloadUrl never equals another instance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return !TextUtils.isEmpty(downloadUrl) && Objects.equals(downloadUrl, t.downloadUrl);
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        return downloadUrl.equals(t.downloadUrl);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(downloadUrl);
        } else {
            return downloadUrl == null ? 0 : downloadUrl.hashCode();
        }
    }
}
