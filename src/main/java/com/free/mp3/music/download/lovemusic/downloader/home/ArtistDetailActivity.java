/*
 * Shows one Jamendo artist's popular songs, loaded 20 at a time, with the artist image above the
 * list. start passes the ArtistBean as the "bean" extra, and restoreState reads it back into
 * artist. bindViews and onFirstResume both read artist. onFirstResume loads the first page, and
 * each scroll to the bottom of the list loads the next one. Each response is mapped into MusicBean
 * rows and added to musicList, the one list that both the adapter and the play button use.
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
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;
import base.util.ImageUtil;
import base.util.TimeUtil;
import base.util.ToastUtil;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.VideoAdapter;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistDetailActivity extends BaseActivity {

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
     * Android refuses the launch. An Activity context keeps the new screen in its own task.
     */
    public static void start(Context context, ArtistBean bean) {
        Intent launcher = new Intent(context, ArtistDetailActivity.class);
        // The bean goes in as a Serializable extra under "bean", the same key restoreState reads.
        launcher.putExtra("bean", bean);
        if (!(context instanceof Activity)) {
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.play_iv)
    ImageView playIv;

    private ArtistBean artist;
    /**
     * Start index of the next page to request. It stays 0 until the first successful response, and
     * it moves only on success.
     */
    private int offset = 0;
    /**
     * The adapter and the play button hold this same instance. Responses change it in place, and
     * notifyDataSetChanged then redraws the rows.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();
    VideoAdapter adapter;
    /**
     * The request in flight, kept so that a newer load or onDestroy can cancel it.
     */
    Call<ResultBean> call;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        artist = (ArtistBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artist_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        showTitlebar();
        // artist must already be set from the intent here, or reading its name fails.
        setTitle(artist.name);

        rv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets musicList itself rather than a copy, so later additions show up without
        // passing the list again.
        adapter = new VideoAdapter(this, musicList, null);
        rv.setAdapter(adapter);
        // Scrolling to the end of the list loads the next page.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadSongs();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always starts playback at the first song of whatever pages have loaded so far.
                PlayerActivity.startWithList(v.getContext(), musicList, 0);
            }
        });
    }

    @Override
    protected void onFirstResume() {
        // The first call runs with offset 0, so its response replaces the list instead of adding
        // to it.
        loadSongs();
        ImageUtil.loadImage(imageIv, artist.image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the title bar's up arrow. It closes this screen, and the super call
        // still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSongs() {
        // Only one request is kept at a time. Because offset changes only on success, a repeat
        // scroll while a page is loading asks for the same page again.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        showLoading();
        // Requests 20 of the artist's popular tracks starting at offset. For example, the third
        // page asks with offset 40.
        call = ServiceFactory.createJamendoService(OKGOInterface.class).getPopularSongsByArtistId(ApiConfig.clientId, Integer.valueOf(artist.id), 20, offset);
        call.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // Success needs an HTTP success status, a body, and a header code of 0. Anything
                // else goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0) {
                    // A first page (offset 0) clears the old rows, so reloading from the start
                    // replaces them.
                    if (offset == 0) {
                        musicList.clear();
                    }
                    if (response.body().results.size() > 0) {
                        for (int i = 0; i < response.body().results.size(); i++) {
                            // Each result becomes a Jamendo-channel MusicBean, with its duration
                            // turned into display text by TimeUtil.
                            MusicBean bean = new MusicBean();
                            bean.channel = MusicBean.CHANNEL_JAMENDO;
                            bean.id = response.body().results.get(i).id;
                            bean.setTitle(response.body().results.get(i).name);
                            bean.setArtistName(response.body().results.get(i).artist_name);
                            bean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            bean.setDownloadUrl(response.body().results.get(i).audiodownload);
                            bean.setListenUrl(response.body().results.get(i).audio);
                            bean.setImage(response.body().results.get(i).image);
                            musicList.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Moves to the next page after any successful response, for example 0, then
                    // 20, then 40.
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

    @Override
    protected void onDestroy() {
        // Cancelling here makes onFailure return early, so no error state or toast appears after
        // the screen is gone.
        super.onDestroy();
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

}
