/*
 * Search results screen for one query. start puts the query in the intent, restoreState reads it
 * back, and initData sets the title, builds the result pages, attaches the tabs and starts loading
 * a rewarded ad. Which pages appear and in what order depends on campaign flags, the VIP and
 * four-tab flags, and whether an API key is set. The resume, pause and destroy callbacks pass the
 * rewarded ad's lifecycle on to AdManager, and destroy also triggers an interstitial.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import app.ads.AdManager;
import base.BaseActivity;
import base.campaign.CampaignHelper;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OKActivity
 */
public class OKActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * fragments and titles are parallel lists. The adapter reads both by the same position, so
     * each title must be added at the index of its fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();// The title of the fragment

    private String query;

    /**
     * The extra key "keyy" must match the one read in restoreState.
     */
    public static void start(Context context, String query) {
        Intent intent = new Intent(context, OKActivity.class);
        intent.putExtra("keyy", query);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ok;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // If the extra is missing, query is null and the title reads "Seaching: null".
        query = getIntent().getStringExtra("keyy");
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        showTitlebar();
        // query is read in restoreState, so it is set by the time initData runs.
        setTitle("Seaching: " + query);
        // Must run before setupTabLayout, because the tabs are created from this adapter's page
        // titles.
        setupFragments();
        setupTabLayout();
        AdManager.getInstance().loadRewardedAd(this);
    }

    private void setupTabLayout() {
        // Four or fewer pages fit as fixed tabs; more scroll.
        if (fragments != null && fragments.size() <= 4) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_656A82),
                ContextCompat.getColor(this, R.color.white));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        // The elevation value is in pixels, not dp.
        ViewCompat.setElevation(mTabLayout, 10);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupFragments() {
        // No branch below makes more than four pages, so a limit of 5 keeps every page alive.
        mViewPager.setOffscreenPageLimit(5);
        titles.clear();
        // Example: with ads shown and a key set, the pages are types 3, 4, 5 and 6, titled sound,
        // title5, title1 and title2. Without a key, type 4 and title5 are both left out, so the
        // pairs stay aligned.
        if (CampaignHelper.shouldShowAds()) {
            titles.add(getString(R.string.tab_sound));
            fragments.add(OkFragment.newInstance(3, query));
            if (!TextUtils.isEmpty(ApiConfig.apiKey)) {
                fragments.add(OkFragment.newInstance(4, query));
                titles.add(getString(R.string.tab_title5));
            }
            titles.add(getString(R.string.tab_title1));
            titles.add(getString(R.string.tab_title2));
            fragments.add(OkFragment.newInstance(5, query));
            fragments.add(OkFragment.newInstance(6, query));
        } else if (CampaignHelper.isSmallCountryAllowed()) {
            if (!TextUtils.isEmpty(ApiConfig.apiKey)) {
                fragments.add(OkFragment.newInstance(4, query));
                titles.add(getString(R.string.tab_title4));
            }
            titles.add(getString(R.string.tab_title1));
            titles.add(getString(R.string.tab_title2));
            titles.add(getString(R.string.tab_title3));
            fragments.add(OkFragment.newInstance(5, query));
            fragments.add(OkFragment.newInstance(6, query));
            fragments.add(OkFragment.newInstance(1, query));
        } else {
            if (ApiConfig.vipActive) {
                titles.add(getString(R.string.tab_title1));
                titles.add(getString(R.string.tab_title2));
                if (ApiConfig.isFour) {
                    if (!TextUtils.isEmpty(ApiConfig.apiKey)) {
                        fragments.add(OkFragment.newInstance(4, query));
                        // Inserted at index 0 because type 4 is the first fragment. Titles title1
                        // and title2 were already added, and this keeps the title order in line
                        // with fragments 4, 1, 5, 6.
                        titles.add(0, getString(R.string.tab_title4));
                    }
                    titles.add(getString(R.string.tab_title3));

                    fragments.add(OkFragment.newInstance(1, query));
                    fragments.add(OkFragment.newInstance(5, query));
                    fragments.add(OkFragment.newInstance(6, query));
                } else {
                    fragments.add(OkFragment.newInstance(1, query));
                    fragments.add(OkFragment.newInstance(2, query));
                }
            } else {
                if (!TextUtils.isEmpty(ApiConfig.apiKey)) {
                    fragments.add(OkFragment.newInstance(4, query));
                    titles.add(getString(R.string.tab_title4));
                }
                titles.add(getString(R.string.tab_title1));
                titles.add(getString(R.string.tab_title2));
                titles.add(getString(R.string.tab_title3));

                fragments.add(OkFragment.newInstance(1, query));
                fragments.add(OkFragment.newInstance(5, query));
                fragments.add(OkFragment.newInstance(6, query));
            }
        }

        // getPageTitle relies on titles being at least as long as fragments; a shorter list would
        // throw for the missing positions.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rewarded ad is released before the interstitial call. Which interstitial method is
        // used depends on abTestEnabled, and null is passed for the activity.
        AdManager.getInstance().destroyRewardedAd(this);
        if (AdManager.getInstance().abTestEnabled) {
            AdManager.getInstance().showSecondInterstitial(null);
        } else {
            AdManager.getInstance().showInterstitial(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on so the rewarded ad follows this activity's lifecycle.
        AdManager.getInstance().resumeRewardedAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().pauseRewardedAd(this);
    }
}
