/*
 * Declares GET endpoints for several music sites as one Retrofit interface. Each method only
 * describes a request; a service made by a ServiceFactory method turns it into a Call, and nothing
 * is sent until the caller executes or enqueues that Call. Every path is relative and is resolved
 * against the base URL of the Retrofit instance that created the service. So a method is only
 * meaningful on a service built for the host its path belongs to. Query parameters written into a
 * path are sent as written, and each @Query argument is appended after them, URL-encoded.
 */
package com.free.mp3.music.download.lovemusic.downloader.http;

import com.free.mp3.music.download.lovemusic.downloader.model.archive.ArchiveDataset;
import com.free.mp3.music.download.lovemusic.downloader.model.archive.Track;
import com.free.mp3.music.download.lovemusic.downloader.model.bd.BDBean;
import com.free.mp3.music.download.lovemusic.downloader.model.bd.BDSongBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultArtistBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultBean;
import com.free.mp3.music.download.lovemusic.downloader.model.q.QBean;
import com.free.mp3.music.download.lovemusic.downloader.model.q.SettingBean;
import com.free.mp3.music.download.lovemusic.downloader.model.sound.SoundBean;
import com.free.mp3.music.download.lovemusic.downloader.model.xm.XmBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * description：OKGO interface
 */
public interface OKGOInterface {
    /*******************************qq music**********************************/
    @Headers("referer: http://y.qq.com")
    @GET("fcgi-bin/fcg_musicexpress.fcg?json=3&guid=5150825366&format=json")
    Call<SettingBean> getSetting();

    @Headers("referer: http://m.y.qq.com")
    @GET("soso/fcgi-bin/search_for_qq_cp?p=1&n=20&format=json")
    Call<QBean> getQSearch(@Query("w") String key);

    /*******************************baidu music**********************************/
    @GET("ting?from=android&version=6.0.3.1&channel=xiaomi&operator=-1&method=baidu.ting.search.merge&format=json&page_no=1&page_size=20&type=-1&data_source=0&isNew=1&use_cluster=1")
    Call<BDBean> getBDSearch(@Query("query") String query);

    /**
     * The song id goes out as songid next to the fixed method parameter in the path, and the body
     * is parsed into BDSongBean.
     */
    @GET("ting?method=baidu.ting.song.play")
    Call<BDSongBean> getBDSongDetail(@Query("songid") String id);

    /*******************************xiami**********************************/
    @Headers("referer: http://m.xiami.com")
    @GET("web?v=2.0&app_key=1&r=search%2Fsongs&page=1&limit=20")
    Call<XmBean> getXMSearch(@Query("key") String key);


    /*******************************sound music site**********************************/
    @GET("tracks?limit=20")
    Call<SoundBean[]> searchSoundMp3(@Query("client_id") String client_id, @Query("q") String name);

    /*******************************jamendo music site**********************************/
    @GET("tracks?format=json&type=single+albumtrack&include=lyrics&audiodlformat=mp32&order=relevance")
    Call<ResultBean> searchMp3(@Query("client_id") String client_id, @Query("limit") int limit, @Query("search") String searchString, @Query("offset") int offset);

    /**
     * The order argument is appended as a second order parameter after the fixed downloads_total
     * one, so the query string carries both values.
     */
    @GET("tracks?format=json&type=single+albumtrack&order=downloads_total")
    Call<ResultBean> getDataTop(@Query("client_id") String client_id, @Query("limit") int limit, @Query("offset") int offset, @Query("order") String order);

    /**
     * limit and offset are primitive ints, so they are always sent, and a zero goes out as 0
     * rather than being omitted. tags is sent as one URL-encoded value.
     */
    @GET("tracks?format=json&type=single+albumtrack")
    Call<ResultBean> getTracksByTags(@Query("client_id") String client_id, @Query("tags") String tags, @Query("limit") int limit, @Query("offset") int offset);

    @GET("tracks?format=json&type=single+albumtrack&order=popularity_total&imagesize=600")
    Call<ResultBean> getHots(@Query("client_id") String client_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * This endpoint is parsed into ResultArtistBean rather than ResultBean, so its results are
     * artists, not tracks.
     */
    @GET("artists?format=json&order=popularity_total")
    Call<ResultArtistBean> getPopularArtists(@Query("client_id") String client_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * artist_id is a long and is written into the query as its decimal digits.
     */
    @GET("tracks?format=json&type=single+albumtrack&order=popularity_total")
    Call<ResultBean> getPopularSongsByArtistId(@Query("client_id") String client_id, @Query("artist_id") long artist_id, @Query("limit") int limit, @Query("offset") int offset);


    /*****************************free music site***********************************/
    @GET("services/track/single/{trackid}.json")
    Call<Track> getTrackDetail(@Path("trackid") String trackid, @Query("api_key") String api_key);

    /**
     * Retrofit reads the Track type argument from this method's return type, so Gson builds the
     * dataset's elements as Track objects. commercial=true is fixed in the path, while key, limit,
     * query and page are appended after it.
     */
    @GET("api/get/tracks.json?commercial=true")
    Call<ArchiveDataset<Track>> getTracksBySearch(
            @Query("api_key") String key,
            @Query("limit") int limit, @Query("q") String query, @Query("page") int page);

}
