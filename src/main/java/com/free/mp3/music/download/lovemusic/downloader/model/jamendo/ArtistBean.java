/*
 * Artist record with an id, image, name, several link fields and a join date, all kept as strings.
 */
package com.free.mp3.music.download.lovemusic.downloader.model.jamendo;

import base.bean.BaseBean;

import java.io.Serializable;

public class ArtistBean extends BaseBean implements Serializable{
    public String id;
    public String image;
    public String name;
    public String website;
    public String shorturl;
    public String joindate;
    public String shareurl;
}
