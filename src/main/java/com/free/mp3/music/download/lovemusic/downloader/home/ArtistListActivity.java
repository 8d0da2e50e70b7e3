/*
 * Shows Jamendo's popular artists in a three-column grid, loaded 20 at a time. onFirstResume loads
 * the first page, and each scroll to the bottom of the grid loads the next one. Results are added
 * to artists, the list the adapter shows. Tapping an artist opens ArtistDetailActivity with the
 * ArtistBean that the clicked view carries as its tag.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.view.View;

import base.BaseActivity;
import base.util.ToastUtil;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.ArtistAdapter;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultArtistBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistListActivity extends BaseActivity {

    /**
     * The new-task flag is needed only when context is not an Activity.
     */
    public static void start(Context context) {
        Intent launcher = new Intent(context, ArtistListActivity.class);
        if (!(context instanceof Activity)) {
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Start index of the next page to request. It moves by 20 only after a successful response.
     */
    private int offset = 0;
    /**
     * The adapter holds this same instance and shows whatever loadArtists adds to it.
     */
    private ArrayList<ArtistBean> artists = new ArrayList<>();
    ArtistAdapter adapter;
    Call<ResultArtistBean> call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        showTitlebar();
        setTitle("All Artists");

        rv.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ArtistAdapter(this, artists, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects the clicked view's tag to hold an ArtistBean.
                ArtistBean bean = (ArtistBean) v.getTag();
                ArtistDetailActivity.start(v.getContext(), bean);
            }
        });
        rv.setAdapter(adapter);
        // Scrolling to the end of the list loads the next page.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the grid is at its bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadArtists();
                }
            }
        });
    }

    @Override
    protected void onFirstResume() {
        // The first load runs with offset 0, so its response replaces any old rows.
        loadArtists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadArtists() {
        // Keeps only the newest request. A repeat scroll while a page is loading asks for the same
        // offset again.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        showLoading();
        call = ServiceFactory.createJamendoService(OKGOInterface.class).getPopularArtists(ApiConfig.clientId, 20, offset);
        call.enqueue(new Callback<ResultArtistBean>() {
            @Override
            public void onResponse(Call<ResultArtistBean> call, Response<ResultArtistBean> response) {
                // Success needs an HTTP success status and a header code of 0.
                if (response.isSuccessful() && response.body().headers.getCode() == 0) {
                    // A first-page response replaces the list, and later pages add to it.
                    if (offset == 0) {
                        artists.clear();
                    }
                    artists.addAll(response.body().results);
                    adapter.notifyDataSetChanged();
                    // The next request starts 20 further on, for example 0, then 20, then 40.
                    offset = offset + 20;
                    showContent();
                } else {
                    showError();
                    ToastUtil.showShort("Error");
                }
            }

            @Override
            public void onFailure(Call<ResultArtistBean> call, Throwable t) {
                // A call cancelled for a newer page or a destroyed screen reports nothing.
                if (call.isCanceled()) return;
                showError();
                ToastUtil.showShort("Error");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled call makes onFailure return early, so nothing is shown once the screen is
        // destroyed.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

}
