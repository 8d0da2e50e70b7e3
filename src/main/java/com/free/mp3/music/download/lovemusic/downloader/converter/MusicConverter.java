/*
 * Converts between the app's MusicBean records and the player library's SongInfo objects. Each
 * direction copies the ID, title, cover, duration, channel, the three numbered download URLs, file
 * name, location and download state. toSongInfoList also picks each playback URL: a local file
 * path when the track is stored on disk and the file still exists, and the bean's download URL
 * otherwise. toMusicBean maps one SongInfo back the other way.
 */
package com.free.mp3.music.download.lovemusic.downloader.converter;

import android.text.TextUtils;

import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicConverter {

    /**
     * Null entries are skipped, so the output can be shorter than the input and the indexes can
     * drift apart: an input of [a, null, b] gives two SongInfos, and b ends up at index 1.
     */
    public static List<SongInfo> toSongInfoList(ArrayList<MusicBean> mMusicList) {
        List<SongInfo> list = new ArrayList<>(mMusicList.size());
        for (int i = 0; i < mMusicList.size(); i++) {

            if (mMusicList.get(i) != null) {
                SongInfo info = new SongInfo();
                info.setSongId(mMusicList.get(i).id);
                info.setSongCover(mMusicList.get(i).getImage());
                info.setSongName(mMusicList.get(i).getTitle());
                info.durationstr = mMusicList.get(i).durationstr;
                // State 2 is the one the download list labels Success. A finished download with a
                // non-empty location, or any bean flagged isLocal, makes the on-disk file the
                // candidate source.
                if ((mMusicList.get(i).downloadStats == 2
                        && !TextUtils.isEmpty(mMusicList.get(i).location)) || mMusicList.get(i).isLocal) {
                    File musicfile = new File(mMusicList.get(i).location, mMusicList.get(i).fileName);
                    // If the file has been removed from disk, the remote download URL is used
                    // instead, so the song still has something to play.
                    if (musicfile.exists())
                        info.setSongUrl(musicfile.getAbsolutePath());
                    else
                        info.setSongUrl(mMusicList.get(i).getDownloadUrl());
                } else
                    info.setSongUrl(mMusicList.get(i).getDownloadUrl());

                info.channel = mMusicList.get(i).channel;
                info.downloadUrl1 = mMusicList.get(i).downloadUrl1;
                info.downloadUrl2 = mMusicList.get(i).downloadUrl2;
                info.downloadUrl3 = mMusicList.get(i).downloadUrl3;
                info.fileName = mMusicList.get(i).fileName;
                info.location = mMusicList.get(i).location;
                info.downloadStats = mMusicList.get(i).downloadStats;
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Returns null for a null input. downloadUrl receives the song URL, which after toSongInfoList
     * can be an absolute local path rather than a remote address.
     */
    public static MusicBean toMusicBean(SongInfo info) {
        MusicBean musicBean = null;
        if (info != null) {
            musicBean = new MusicBean();
            musicBean.id = info.getSongId();
            musicBean.channel = info.channel;
            musicBean.downloadUrl = info.getSongUrl();
            musicBean.downloadUrl1 = info.downloadUrl1;
            musicBean.downloadUrl2 = info.downloadUrl2;
            musicBean.downloadUrl3 = info.downloadUrl3;
            musicBean.title = info.getSongName();
            musicBean.durationstr = info.durationstr;
            musicBean.image = info.getSongCover();
            musicBean.fileName = info.fileName;
            musicBean.location = info.location;
            musicBean.downloadStats = info.downloadStats;
        }
        return musicBean;
    }
}
