/*
 * Hosts the download list. It sets a vertical RecyclerView on a DownAdapter, shows the empty state
 * when there are no downloads, and refreshes the adapter on each DownloadEvent delivered through
 * EventBus. When ApiConfig.showDownloadBanner is set, it also loads a banner into the ad
 * container.
 */
package com.free.mp3.music.download.lovemusic.downloader.download;

import app.ads.AdManager;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import base.BaseFragment;

import butterknife.BindView;

import com.daldanix.audience.ads.banner.BannerAd;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Stays null until bindViews runs, which is why onEvent checks it.
     */
    private DownAdapter adapter;
    @BindView(R.id.ad_ll)
    LinearLayout adLl;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }


    @Override
    protected void bindViews(@Nullable View view) {
        super.bindViews(view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownAdapter(getActivity());
        // The empty state is chosen only here. onEvent switches to content once rows exist, but
        // nothing in this class switches back when the list empties again.
        if (adapter.getItemCount() == 0) {
            showEmpty();
        }
        list.setAdapter(adapter);

        loadAd();
    }


    /**
     * As a sticky subscriber, it receives the most recent DownloadEvent when it registers. MAIN
     * mode runs this method on the UI thread, which the adapter refresh needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DownloadEvent event) {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                showContent();
            }
            // The adapter refreshes on every event, even when there are no rows.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void loadAd() {
        if (ApiConfig.showDownloadBanner) {
            AdManager.getInstance().loadBanner(getContext(), new AdManager.BannerListener() {
                @Override
                public void onLoaded(BannerAd banner) {
                    // The banner can arrive after unbind has cleared adLl, so a null container
                    // means the banner is dropped.
                    if (adLl != null) {
                        adLl.setVisibility(View.VISIBLE);
                        banner.showIn(adLl);
                    }
                }

                @Override
                public void onClicked() {
                    if (adLl != null) {
                        // After a banner click, the container is hidden.
                        adLl.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


}
