/*
 * Track query result: a shared Headers block followed by the list of tracks.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

import java.util.List;

public class ResultBean extends BaseBean{
    public Headers headers;
    public List<TrackBean> results;
}
