/*
 * Shows a paged list of Jamendo tracks chosen by the fromType and argument passed to start.
 * restoreState reads both values from the intent, bindViews sets the title and the adapter, and
 * onFirstResume requests the first page. Scrolling down to the end asks for the next page.
 * loadTracks picks the request from fromType: chart order key for 0 or 1, an artist's popular
 * songs for 2, tracks by tag for 4 or 5. Each good response appends up to 20 tracks to the shared
 * tracks list and moves offset forward by 20.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;

import base.BaseActivity;
import base.util.TimeUtil;
import base.util.ToastUtil;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.VideoAdapter;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackListActivity extends BaseActivity {

    /**
     * The single pending request; each loadTracks call and onDestroy cancel it first.
     */
    Call<ResultBean> call;
    VideoAdapter adapter;
    /**
     * Offset 0 tells the next good response to replace the list instead of appending. For example,
     * page one at offset 0 clears tracks, appends the results and sets offset to 20. Page two then
     * requests from 20 and leaves offset at 40.
     */
    private int offset = 0;
    /**
     * The same list object is handed to VideoAdapter, so the callbacks change it in place and then
     * notify the adapter.
     */
    private ArrayList<MusicBean> tracks = new ArrayList<>();
    private String argument = "";
    /**
     * Stays 0 (top downloaded) when the intent carries no "from" extra.
     */
    private int fromType = 0;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Depending on fromType, argument is the chart order key, the artist id or the tag.
     */
    public static void start(Context context, int fromType, String argument) {
        Intent intent = new Intent(context, TrackListActivity.class);
        intent.putExtra("from", fromType);
        intent.putExtra("obj", argument);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Both values come from the launching intent, not from savedInstanceState.
        fromType = getIntent().getIntExtra("from", 0);
        argument = getIntent().getStringExtra("obj");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        String title = "";
        // Types 0 and 1 get fixed titles. Every other type shows argument itself as the title, for
        // example the tag text for 4 or 5.
        if (fromType == 0) {
            title = "Top Downloaded";
        } else if (fromType == 1) {
            title = "Top Listened";
        } else {
            title = argument;
        }

        showTitlebar();
        setTitle(title);

        rv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // The third argument is passed as null.
        adapter = new VideoAdapter(this, tracks, null);

        rv.setAdapter(adapter);
        // Scrolling to the end of the list loads the next page.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling down with no room left below. Each such event calls
                // loadTracks, which cancels a page that is still loading and asks again from the
                // same offset, because offset moves only on success.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadTracks();
                }
            }
        });
    }

    @Override
    protected void onFirstResume() {
        // The first page is requested here, with offset still 0.
        loadTracks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the screen, and the event still passes on to the
                // superclass.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadTracks() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // The loading state ends with showContent on success or showError on failure. Fetching the
        // next page also shows it again.
        showLoading();
        if (fromType == 0 || fromType == 1) {
            // Builds a new service on each load and asks for 20 tracks ordered by argument, such
            // as "downloads_week" or "listens_week".
            call = ServiceFactory.createJamendoService(OKGOInterface.class)
                    .getDataTop(ApiConfig.clientId, 20, offset, argument);
            call.enqueue(new Callback<ResultBean>() {
                @Override
                public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    // A response is accepted only when HTTP succeeded, the body is present and
                    // headers.getCode() is 0.
                    if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0) {
                        if (offset == 0) {
                            tracks.clear();
                        }
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean track = new MusicBean();
                            track.channel = MusicBean.CHANNEL_JAMENDO;
                            track.id = response.body().results.get(i).id;
                            track.setTitle(response.body().results.get(i).name);
                            track.setArtistName(response.body().results.get(i).artist_name);
                            track.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            track.setDownloadUrl(response.body().results.get(i).audiodownload);
                            track.setListenUrl(response.body().results.get(i).audio);
                            track.setImage(response.body().results.get(i).image);
                            tracks.add(track);
                        }
                        adapter.notifyDataSetChanged();
                        // Moves forward only after a good page, so after an error the next scroll
                        // to the bottom requests the same page again.
                        offset = offset + 20;
                        showContent();
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    // A call cancelled for a newer page or a destroyed screen reports nothing.
                    if (call.isCanceled()) return;
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        } else if (fromType == 2) {
            call = ServiceFactory.createJamendoService(OKGOInterface.class)
                    .getPopularSongsByArtistId(ApiConfig.clientId, Long.valueOf(argument), 20, offset);
            call.enqueue(new Callback<ResultBean>() {
                @Override
                public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0) {
                        if (offset == 0) {
                            tracks.clear();
                        }
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean track = new MusicBean();
                            track.channel = MusicBean.CHANNEL_JAMENDO;
                            track.id = response.body().results.get(i).id;
                            track.setTitle(response.body().results.get(i).name);
                            track.setArtistName(response.body().results.get(i).artist_name);
                            track.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            track.setDownloadUrl(response.body().results.get(i).audiodownload);
                            track.setListenUrl(response.body().results.get(i).audio);
                            track.setImage(response.body().results.get(i).image);
                            tracks.add(track);
                        }
                        adapter.notifyDataSetChanged();
                        offset = offset + 20;
                        showContent();
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    // A call cancelled for a newer page or a destroyed screen reports nothing.
                    if (call.isCanceled()) return;
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        } else if (fromType == 3) {
            // nothing is requested for this type
        } else if (fromType == 4 || fromType == 5) {
            call = ServiceFactory.createJamendoService(OKGOInterface.class)
                    .getTracksByTags(ApiConfig.clientId, argument.toLowerCase(), 20, offset);
            call.enqueue(new Callback<ResultBean>() {
                @Override
                public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    // Lists the same results in the same way as the two branches above.
                    if (response.isSuccessful() && response.body().headers.getCode() == 0) {
                        if (offset == 0) {
                            tracks.clear();
                        }
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean track = new MusicBean();
                            track.channel = MusicBean.CHANNEL_JAMENDO;
                            track.id = response.body().results.get(i).id;
                            track.setTitle(response.body().results.get(i).name);
                            track.setArtistName(response.body().results.get(i).artist_name);
                            track.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            track.setDownloadUrl(response.body().results.get(i).audiodownload);
                            track.setListenUrl(response.body().results.get(i).audio);
                            track.setImage(response.body().results.get(i).image);
                            tracks.add(track);
                        }
                        adapter.notifyDataSetChanged();
                        offset = offset + 20;
                        showContent();
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    // A call cancelled for a newer page or a destroyed screen reports nothing.
                    if (call.isCanceled()) return;
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here sends the pending callback to onFailure, which returns early without
        // showing an error.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
