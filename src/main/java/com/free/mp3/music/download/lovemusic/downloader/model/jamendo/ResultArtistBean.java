/*
 * Artist query result: a shared Headers block followed by the list of artists.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

import java.util.List;

public class ResultArtistBean extends BaseBean{
    public Headers headers;
    public List<ArtistBean> results;
}
