// Stand-in for the Google Mobile Ads SDK interface of this name: the shared rewarded video ad
// (MobileAds.getRewardedVideoAdInstance); show() pays the reward at once and closes.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
