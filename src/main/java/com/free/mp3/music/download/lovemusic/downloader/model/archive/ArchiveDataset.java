/*
 * Generic wrapper whose only field maps the JSON key dataset to a list of beans. The getter
 * returns that list, or null when the key was absent.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.archive;

import com.google.gson.annotations.SerializedName;

import base.bean.BaseBean;

import java.util.ArrayList;

public class ArchiveDataset<T extends BaseBean> {

    @SerializedName("dataset")
    private ArrayList<T> dataset;

    public ArrayList<T> getDataset() {
        return dataset;
    }

}
