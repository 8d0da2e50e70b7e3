/*
 * Shows a search box with a set of preset tags and opens OKActivity with a non-empty query. A
 * query can come from the keyboard's search action or the search button, each with its own empty
 * check. A tag copies its text into the box and clicks the button, reusing the button's path.
 * initData fills the tag list and loads a banner, plus a GifAD view that shows only when ads are
 * off and a remote URL is set.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import base.util.ToastUtil;

import app.ads.AdManager;

import butterknife.BindView;
import butterknife.OnClick;

import co.free.tagview.TagContainerLayout;
import co.free.tagview.TagView;

import com.daldanix.AnalyticsTracker;
import com.daldanix.audience.ads.banner.BannerAd;
import com.daldanix.audience.view.GifAD;
import com.daldanix.config.RemoteConfigManager;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.search_ev)
    EditText searchEv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tagView)
    TagContainerLayout tagView;
    @BindView(R.id.banner_ll)
    LinearLayout bannerLl;
    @BindView(R.id.gifAd)
    GifAD gifAD;
    /**
     * Filled in initData in the same order as the tags shown, so a tag position indexes this list.
     */
    List<String> hotSearchTags = new ArrayList<>();

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void bindViews(@Nullable View view) {
        super.bindViews(view);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action runs a search. Returning false lets the default handling
                // for the action continue.
                if( actionId==EditorInfo.IME_ACTION_SEARCH )
                {
                    String query=searchEv.getText().toString();
                    if (TextUtils.isEmpty(query)) {
                        ToastUtil.showShort("Please input Search Key");
                    } else {
                        OKActivity.start(getActivity(), query);
                    }
                }
                return false;
            }
        });

        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Click and long click act the same. The text goes into the box, and performClick
                // runs onViewClicked with its empty check.
                searchEv.setText(text);
                searchTv.performClick();
            }

            @Override
            public void onTagLongClick(int position, String text) {
                searchEv.setText(text);
                searchTv.performClick();
            }

            @Override
            public void onTagCrossClick(int position) {
                // The cross click receives only a position, so the text is read from
                // hotSearchTags. The size check covers only an empty list.
                if (hotSearchTags.size() > 0) {
                    searchEv.setText(hotSearchTags.get(position));
                    searchTv.performClick();
                }
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initState() {
        super.initState();
    }

    @Override
    protected void initData() {
        super.initData();
        loadBanner();
        loadGifAd();
        // Cleared first, so that running initData again does not duplicate the tags.
        hotSearchTags.clear();
        hotSearchTags.add("Head Above Water");
        hotSearchTags.add("Diamond Heart");
        hotSearchTags.add("Shallow");
        hotSearchTags.add("This Feeling");
        hotSearchTags.add("Venom (Clean)");
        hotSearchTags.add("Taki Taki (Explicit)");
        hotSearchTags.add("Burn Out");
        hotSearchTags.add("Zero");
        hotSearchTags.add("Killshot (Explicit)");
        hotSearchTags.add("Want To");
        hotSearchTags.add("Let You Love Me");
        hotSearchTags.add("When I Fall In Love");
        hotSearchTags.add("Say My Name");
        hotSearchTags.add("Dancing Queen");
        hotSearchTags.add("Faded");
        hotSearchTags.add("Please Don't Go");
        hotSearchTags.add("Dream It Possible ");
        hotSearchTags.add("Going Home");
        hotSearchTags.add("Wild");
        hotSearchTags.add("Me Too");
        hotSearchTags.add("Try");
        hotSearchTags.add("Closer");
        hotSearchTags.add("Lucky You");
        hotSearchTags.add("I Really Like You MV");
        hotSearchTags.add("Youth");
        hotSearchTags.add("See You Again");

        tagView.setTags(hotSearchTags);
    }

    /**
     * Same rule as the keyboard action: an empty box gives a toast, and any other text, spaces
     * included, starts OKActivity.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        String query=searchEv.getText().toString();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showShort("Please input Query Keywords");
        } else {
            OKActivity.start(getActivity(), query);
        }
    }


    private void loadBanner() {
        // The banner is requested only when ApiConfig.showSearchBanner is set. A click hides it
        // with GONE, which also frees its layout space.
        if (ApiConfig.showSearchBanner) {
            AdManager.getInstance().loadBanner(getContext(), new AdManager.BannerListener() {
                @Override
                public void onLoaded(BannerAd bannerAd) {
                    if (bannerLl != null) {
                        bannerLl.setVisibility(View.VISIBLE);
                        bannerAd.showIn(bannerLl);
                    }
                }

                @Override
                public void onClicked() {
                    if (bannerLl != null) {
                        bannerLl.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void loadGifAd() {
        // Shown only when ads are disabled, RemoteConfigManager.rotateAd is non-empty and the view
        // is bound. Both showing and clicking are logged, and a click opens the URL and hides the
        // view.
        if (!AdManager.getInstance().adsEnabled && !TextUtils.isEmpty(RemoteConfigManager.rotateAd) && gifAD != null) {
            gifAD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().logEvent("top", "click", "", "");
                    IntentUtil.openUrl(getActivity(), RemoteConfigManager.rotateAd);
                    if (gifAD != null) {
                        gifAD.setVisibility(View.GONE);
                    }
                }
            });

            AnalyticsTracker.getInstance().logEvent("top", "show", "", "");
            gifAD.setVisibility(View.VISIBLE);
        } else {
            gifAD.setVisibility(View.GONE);
        }
    }
}
