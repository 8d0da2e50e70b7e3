/*
 * Response holding a numeric code and a key string.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.q;

import base.bean.BaseBean;

public class SettingBean extends BaseBean {

    public long code;
    public String key;
}
