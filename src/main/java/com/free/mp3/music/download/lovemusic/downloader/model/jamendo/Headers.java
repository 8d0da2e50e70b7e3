/*
 * Reply status code, readable through the public field or through getCode.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

/**
 * Reply headers: code 0 means success.
 */
public class Headers extends BaseBean {
    public int code;

    public int getCode() {
        return code;
    }
}
