/*
 * Empty bean whose type alone is the message, carrying no data.
 */
package com.free.mp3.music.download.lovemusic.downloader.model;

import base.bean.BaseBean;

public class PlayPageEvent extends BaseBean {
}
