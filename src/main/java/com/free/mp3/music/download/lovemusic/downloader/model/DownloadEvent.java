/*
 * Groups a track with an integer status and progress value into one object.
 */
package com.free.mp3.music.download.lovemusic.downloader.model;

import base.bean.BaseBean;

public class DownloadEvent extends BaseBean {
    public MusicBean bean;
    public int status;
    public int progress;

}
