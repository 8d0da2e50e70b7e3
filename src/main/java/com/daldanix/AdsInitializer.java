/*
 * Starts the Google Mobile Ads SDK when an application id is given, and always hands the context
 * to the analytics singleton, even when the id is empty.
 */
package com.daldanix;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
    /**
     * Read by RewardedAdManager's banner and interstitial factories; while false they return null
     * without building or loading any ad.
     */
    public static boolean enabled = true;

    public AdsInitializer() {
    }

    public static void initialize(Context context, String admobApplicationId) {
        if (!TextUtils.isEmpty(admobApplicationId)) {
            MobileAds.initialize(context, admobApplicationId);
        }

        AnalyticsTracker.getInstance().setContext(context);
    }
}
