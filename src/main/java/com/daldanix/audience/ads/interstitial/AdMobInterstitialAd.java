/*
 * Wraps one Google Mobile Ads interstitial. The constructor sets its unit id and routes the load,
 * failure and click events to the shared listener. load sends a default request, show displays the
 * SDK ad, and destroy only detaches the SDK listener.
 */
package com.daldanix.audience.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdMobInterstitialAd extends InterstitialAd {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    public AdMobInterstitialAd(Context context, String adId) {
        super(context, adId);
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        this.interstitialAd.setAdUnitId(adId);
        // The callbacks read the listener field when each event fires, so a listener set after
        // construction still gets them.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (AdMobInterstitialAd.this.listener != null) {
                    AdMobInterstitialAd.this.listener.onLoaded(AdMobInterstitialAd.this);
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                if (AdMobInterstitialAd.this.listener != null) {
                    // The int error code reaches onFailed boxed as an Integer.
                    AdMobInterstitialAd.this.listener.onFailed(AdMobInterstitialAd.this, errorCode);
                }
            }

            public void onAdClicked() {
                if (AdMobInterstitialAd.this.listener != null) {
                    AdMobInterstitialAd.this.listener.onClicked(AdMobInterstitialAd.this);
                }
            }
        });
    }

    public void load() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // The context is not needed by AdMob; callers may pass null.
    public void show(Context context) {
        this.interstitialAd.show();
    }

    public void destroy() {
        // Clearing the SDK listener stops later SDK events from reaching this wrapper's listener.
        this.interstitialAd.setAdListener(null);
    }
}
