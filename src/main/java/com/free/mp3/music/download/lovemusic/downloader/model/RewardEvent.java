/*
 * Empty marker type; QualityDialog subscribes to it to switch its hint texts.
 */
package com.free.mp3.music.download.lovemusic.downloader.model;

import base.bean.BaseBean;

public class RewardEvent extends BaseBean {
}
