/*
 * Fills the home screen with up to four section cards, each loaded by its own Jamendo request.
 * bindViews registers one binder for each section class and attaches the adapter to the shared
 * items list. onLazyLoad creates apiService and starts autoRefresh, which runs the listener set in
 * initData, and that listener starts all four loaders. Each loader cancels its own previous Call,
 * sends a new one and turns a good response into a section item for addItem. addItem merges that
 * item into sectionItems, sorts them and copies the result into items. onDestroyView cancels every
 * Call still pending, and the onFailure handlers then return early without a toast.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import base.BaseFragment;
import base.util.TimeUtil;
import base.util.ToastUtil;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultArtistBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen made of separate sections (hot, top downloads, top listens, popular artists). Each
 * section is filled by its own request and shown in a fixed order by position.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Nothing in this class changes this value, so every request asks for results from offset 0.
     */
    private int offset = 0;
    @BindView(R.id.home_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Each item class passed to addItem needs a binder registered on this adapter in bindViews, or
     * the list cannot show it.
     */
    MultiTypeAdapter adapter;

    /**
     * This list is given to the adapter once in bindViews, and addItem afterwards clears and
     * refills this same object.
     */
    private Items items = new Items();

    /**
     * Responses can arrive in any order, so sections are collected here and sorted by position
     * before being copied into items.
     */
    private ArrayList<BaseItem> sectionItems = new ArrayList<>();

    /**
     * Null until onLazyLoad runs; the loaders dereference it.
     */
    OKGOInterface apiService;

    /**
     * There is one Call per section, so a new refresh cancels only the earlier request for the
     * same section and leaves the others running.
     */
    Call<ResultBean> hotCall;
    Call<ResultBean> topDownloadCall;
    Call<ResultBean> topListenCall;
    Call<ResultArtistBean> popularArtistsCall;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindViews(@Nullable View rootView) {
        super.bindViews(rootView);
        // Only pull-to-refresh is enabled; there is no paging, because offset never moves.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new MultiTypeAdapter();
        // The four registrations map HotItem, TopDownloadItem, TopListenItem and ArtistItem to
        // their binders. One ArtistViewBinder instance serves every artist card.
        adapter.register(HotItem.class, new HotBinder());
        adapter.register(TopDownloadItem.class, new TopDownloadBinder());
        adapter.register(TopListenItem.class, new TopListenBinder());
        adapter.register(ArtistItem.class, new ArtistViewBinder());

        adapter.setItems(items);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // A refresh fires all four requests at once. They complete independently, and each one
        // calls finishRefresh() on both its success path and its failure path.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadHots();
                loadTopDownloads();
                loadTopListens();
                loadPopularArtists();
            }
        });
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // apiService is created only here, before autoRefresh() is called. The refresh listener's loaders
        // read apiService, so it must be set before any refresh runs.
        apiService = ServiceFactory.createJamendoService(OKGOInterface.class);
        // Triggers the refresh listener set in initData, which fires the four loaders with the
        // apiService created just above.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here routes each pending callback to onFailure, where the isCanceled check
        // returns before it touches the views or shows a toast.
        if (hotCall != null && !hotCall.isCanceled()) {
            hotCall.cancel();
        }
        if (topDownloadCall != null && !topDownloadCall.isCanceled()) {
            topDownloadCall.cancel();
        }
        if (topListenCall != null && !topListenCall.isCanceled()) {
            topListenCall.cancel();
        }
        if (popularArtistsCall != null && !popularArtistsCall.isCanceled()) {
            popularArtistsCall.cancel();
        }
    }

    private void loadHots() {
        // Cancels an earlier hot request that is still pending, so a quick second refresh cannot
        // add two hot sections out of order.
        if (hotCall != null && !hotCall.isCanceled()) {
            hotCall.cancel();
        }
        // Asks for 6 tracks starting at offset.
        hotCall = apiService.getHots(ApiConfig.clientId, 6, offset);
        hotCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // A response counts as good only when HTTP succeeded and headers.getCode() is 0.
                // Anything else shows an error toast and adds nothing.
                if (response.isSuccessful() && response.body().headers.getCode() == 0) {
                    HotItem item = new HotItem();
                    item.list.clear();
                    if (response.body().results.size() > 0) {
                        // Copies each result's id, name, artist, formatted duration, download and
                        // listen URLs and image into a MusicBean tagged CHANNEL_JAMENDO.
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean musicBean = new MusicBean();
                            musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                            musicBean.id = response.body().results.get(i).id;
                            musicBean.setTitle(response.body().results.get(i).name);
                            musicBean.setArtistName(response.body().results.get(i).artist_name);
                            musicBean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            musicBean.setDownloadUrl(response.body().results.get(i).audiodownload);
                            musicBean.setListenUrl(response.body().results.get(i).audio);
                            musicBean.setImage(response.body().results.get(i).image);
                            item.list.add(musicBean);
                        }
                    }

                    // The section shows the same tracks in a different order after each refresh.
                    Collections.shuffle(item.list);
                    // Runs even when results was empty, so the section is then replaced by an
                    // empty one.
                    addItem(item);
                } else {
                    ToastUtil.showShort("Error");
                }
                // The view binding can have set this to null if the view was destroyed before the
                // response arrived.
                if (mSmartRefreshLayout != null) {
                    // All four callbacks make this call on both paths, so the first section to
                    // return can close the refresh indicator while others are still loading.
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                // A call cancelled for a newer refresh or a destroyed view reports nothing.
                if (call.isCanceled()) return;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtil.showShort("Error");
            }
        });
    }

    private void loadTopDownloads() {
        if (topDownloadCall != null && !topDownloadCall.isCanceled()) {
            topDownloadCall.cancel();
        }
        // Asks for 10 tracks ordered by "downloads_week". The same order key is used by
        // TrackListActivity for fromType 0.
        topDownloadCall = apiService.getDataTop(ApiConfig.clientId, 10, offset, "downloads_week");
        topDownloadCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // Unlike the other three sections, this check also requires a non-null results
                // list before it reads it.
                if (response.isSuccessful() && response.body().results != null && response.body().headers.getCode() == 0) {
                    TopDownloadItem item = new TopDownloadItem();
                    item.list.clear();
                    if (response.body().results.size() > 0) {
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean musicBean = new MusicBean();
                            musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                            musicBean.id = response.body().results.get(i).id;
                            musicBean.setTitle(response.body().results.get(i).name);
                            musicBean.setArtistName(response.body().results.get(i).artist_name);
                            musicBean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            musicBean.setDownloadUrl(response.body().results.get(i).audiodownload);
                            musicBean.setListenUrl(response.body().results.get(i).audio);
                            musicBean.setImage(response.body().results.get(i).image);
                            item.list.add(musicBean);
                        }
                    }

                    // Shuffles only the 10 tracks that came back; the ranking order from the
                    // server is not kept on screen.
                    Collections.shuffle(item.list);
                    addItem(item);
                } else {
                    ToastUtil.showShort("Error");
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                // A call cancelled for a newer refresh or a destroyed view reports nothing.
                if (call.isCanceled()) return;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtil.showShort("Error");
            }
        });
    }

    private void loadTopListens() {
        if (topListenCall != null && !topListenCall.isCanceled()) {
            topListenCall.cancel();
        }
        // Same request as top downloads, but ordered by "listens_week".
        topListenCall = apiService.getDataTop(ApiConfig.clientId, 10, offset, "listens_week");
        topListenCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                if (response.isSuccessful() && response.body().headers.getCode() == 0) {
                    TopListenItem item = new TopListenItem();
                    item.list.clear();
                    if (response.body().results.size() > 0) {
                        for (int i = 0; i < response.body().results.size(); i++) {
                            MusicBean musicBean = new MusicBean();
                            musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                            musicBean.id = response.body().results.get(i).id;
                            musicBean.setTitle(response.body().results.get(i).name);
                            musicBean.setArtistName(response.body().results.get(i).artist_name);
                            musicBean.setDurationstr(TimeUtil.formatDuration(response.body().results.get(i).duration));
                            musicBean.setDownloadUrl(response.body().results.get(i).audiodownload);
                            musicBean.setListenUrl(response.body().results.get(i).audio);
                            musicBean.setImage(response.body().results.get(i).image);
                            item.list.add(musicBean);
                        }
                    }

                    Collections.shuffle(item.list);
                    addItem(item);
                } else {
                    ToastUtil.showShort("Error");
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                // A call cancelled for a newer refresh or a destroyed view reports nothing.
                if (call.isCanceled()) return;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtil.showShort("Error");
            }
        });
    }

    private void loadPopularArtists() {
        if (popularArtistsCall != null && !popularArtistsCall.isCanceled()) {
            popularArtistsCall.cancel();
        }
        // Asks for 6 artists, enough for two rows of the three-column grid in ArtistViewBinder.
        popularArtistsCall = apiService.getPopularArtists(ApiConfig.clientId, 6, offset);
        popularArtistsCall.enqueue(new Callback<ResultArtistBean>() {
            @Override
            public void onResponse(Call<ResultArtistBean> call, Response<ResultArtistBean> response) {
                if (response.isSuccessful() && response.body().headers.getCode() == 0) {
                    ArtistItem item = new ArtistItem();
                    item.list.clear();
                    // The ArtistBean results are stored as they arrive, with no conversion into
                    // MusicBean.
                    item.list.addAll(response.body().results);
                    Collections.shuffle(item.list);
                    addItem(item);
                } else {
                    ToastUtil.showShort("Error");
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResultArtistBean> call, Throwable t) {
                // A call cancelled for a newer refresh or a destroyed view reports nothing.
                if (call.isCanceled()) return;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtil.showShort("Error");
            }
        });
    }

    /**
     * Replaces any equal section already present, then sorts by position. This keeps hot (0), top
     * downloads (1), artists (2) and top listens (3) in that order, whatever order the
     * responses arrive in.
     */
    private void addItem(BaseItem item) {
        // Whether an item counts as already present depends on BaseItem.equals. For example, a
        // second refresh returning hot again removes the first hot item here, so sectionItems
        // keeps four entries rather than five.
        if (sectionItems.contains(item)) {
            sectionItems.remove(sectionItems.indexOf(item));
        }

        sectionItems.add(item);

        // Sorting after every add means the list order depends only on position, not on which
        // response arrived first.
        Collections.sort(sectionItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((BaseItem) o1, (BaseItem) o2);
            }

            public int compareItems(BaseItem a, BaseItem b) {
                // Subtracting two small section positions gives a negative, zero or positive
                // result. For example, a hot item (0) against a top-listen item (3) gives -3, so
                // hot sorts first.
                return a.position - b.position;
            }
        });

        // Rewrites the whole shared list and redraws everything, since inserting one section can
        // shift the positions of all the others.
        items.clear();
        items.addAll(sectionItems);
        adapter.notifyDataSetChanged();
    }
}
