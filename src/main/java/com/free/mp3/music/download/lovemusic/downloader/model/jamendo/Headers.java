package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

/**
 * Reply headers: code 0 means success, any other code comes with an error_message.
 */
public class Headers extends BaseBean {
    public String status;
    public int code;
    public String error_message;
    public int results_count;

    public int getCode() {
        return code;
    }
}
