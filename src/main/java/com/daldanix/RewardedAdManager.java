/*
 * Singleton that builds banner and interstitial ads from a numeric source code and drives one
 * Google rewarded video at a time. The factory methods pick an AdMob or Facebook implementation,
 * attach the caller's listener and start loading at once, so the listener must be ready before the
 * call. The rewarded video lives in the rewardedAd field. loadRewardedAd replaces it, and the SDK
 * callbacks clear it after a reward or a failed load. Show, pause, resume and destroy act only
 * while it is non-null.
 */
package com.daldanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.daldanix.audience.ads.RewardedAdListener;
import com.daldanix.audience.ads.banner.AdMobBannerAd;
import com.daldanix.audience.ads.banner.BannerAd;
import com.daldanix.audience.ads.banner.BannerAdListener;
import com.daldanix.audience.ads.banner.FacebookBannerAd;
import com.daldanix.audience.ads.interstitial.AdMobInterstitialAd;
import com.daldanix.audience.ads.interstitial.FacebookInterstitialAd;
import com.daldanix.audience.ads.interstitial.InterstitialAd;
import com.daldanix.audience.ads.interstitial.InterstitialAdListener;
import com.daldanix.audience.util.Callback;
import com.daldanix.audience.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class RewardedAdManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile RewardedAdManager instance;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }

        return instance;
    }

    protected Logger logger;

    /**
     * Null before the first load and after a reward or a failed load; while null,
     * isRewardedAdLoaded returns false.
     */
    RewardedVideoAd rewardedAd;
    private Callback<Object> callback;
    private boolean loading;
    private int retryCount;
    private List<Object> pendingItems;

    private RewardedAdManager() {
        logger = new Logger(getClass().getSimpleName());
        this.loading = false;
        this.retryCount = 0;
        this.pendingItems = new ArrayList();
    }

    /**
     * Empties the pending list and then invokes the callback when one is set; with no callback,
     * only the list is cleared.
     */
    public void reset() {
        if (this.pendingItems != null) {
            this.pendingItems.clear();
        }

        if (this.callback != null) {
            this.callback.call();
        }
    }

    /**
     * adSource 1 selects AdMob and 2 selects Facebook. Any other value, a disabled AdsInitializer
     * or an empty id returns null and loads nothing. Example: adSource 2 with a non-empty id
     * returns a FacebookInterstitialAd that is already loading.
     */
    public InterstitialAd createInterstitialAd(Context context, long adSource, String adId, InterstitialAdListener listener) {
        InterstitialAd ad = null;
        if (AdsInitializer.enabled && !TextUtils.isEmpty(adId)) {
            if (adSource == 1L) {
                ad = new AdMobInterstitialAd(context, adId);
            } else if (adSource == 2L) {
                ad = new FacebookInterstitialAd(context, adId);
            }

            if (ad != null) {
                // The listener is attached before load so that the load result callbacks have
                // somewhere to go.
                ad.setListener(listener);
                ad.load();
            }
        }

        return ad;
    }

    /**
     * Same selection rule as createInterstitialAd: 1 builds an AdMobBannerAd, 2 a
     * FacebookBannerAd, anything else null. The returned banner is loading but not on screen until
     * the caller passes a container to showIn.
     */
    public BannerAd createBannerAd(Context context, long adSource, String adId, BannerAdListener listener) {
        BannerAd ad = null;
        if (AdsInitializer.enabled && !TextUtils.isEmpty(adId)) {
            if (adSource == 1L) {
                ad = new AdMobBannerAd(context, adId);
            } else if (adSource == 2L) {
                ad = new FacebookBannerAd(context, adId);
            }

            if (ad != null) {
                ad.setListener(listener);
                ad.load();
            }
        }

        return ad;
    }

    public void loadRewardedAd(Activity activity, String adId, final RewardedAdListener listener) {
        // The SDK hands back its rewarded video object for this activity. The listener set next
        // replaces any earlier one, so only the latest caller's RewardedAdListener receives
        // onRewarded.
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewarded(RewardItem reward) {
                if (listener != null) {
                    listener.onRewarded();
                }
                // Cleared after the reward, so isRewardedAdLoaded reports false and a new load is
                // needed before the next show.
                rewardedAd = null;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // A failed load also drops the reference, so later show, pause, resume and destroy
                // calls do nothing until the next load.
                rewardedAd = null;
            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // Skips the request when the object already holds a loaded ad, so calling this twice does
        // not throw away a ready video.
        if(!rewardedAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.rewardedAd.loadAd(adId, adRequest);
        }
    }

    /**
     * Silently does nothing when no ad is held or it has not finished loading; callers can check
     * isRewardedAdLoaded first.
     */
    public void showRewardedAd() {
        if (this.rewardedAd != null) {
            if (this.rewardedAd.isLoaded()) {
                this.rewardedAd.show();
            }
        }
    }

    public boolean isRewardedAdLoaded() {
        return this.rewardedAd != null && rewardedAd.isLoaded();
    }

    /**
     * This method and the two below forward the host's lifecycle to the held rewarded video, and
     * each is skipped while rewardedAd is null.
     */
    public void resumeRewardedAd(Context context) {
        if (this.rewardedAd != null) {
            this.rewardedAd.resume(context);
        }
    }

    public void pauseRewardedAd(Context context) {
        if (this.rewardedAd != null) {
            this.rewardedAd.pause(context);
        }
    }

    public void destroyRewardedAd(Context context) {
        if (this.rewardedAd != null) {
            this.rewardedAd.destroy(context);
        }
    }
}
