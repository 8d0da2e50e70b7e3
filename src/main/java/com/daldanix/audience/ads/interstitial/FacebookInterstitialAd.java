/*
 * Wraps one Audience Network interstitial built with the ad id. Its error, load and click events
 * are routed to the shared listener, and impressions are dropped. load and show call the SDK
 * directly, and destroy releases the SDK ad itself.
 */
package com.daldanix.audience.ads.interstitial;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookInterstitialAd extends InterstitialAd {
    private com.facebook.ads.InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Context context, String adId) {
        super(context, adId);
        this.interstitialAd = new com.facebook.ads.InterstitialAd(context, adId);
        // Events look up the listener when they arrive, so a listener set or replaced later is the
        // one notified.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
                if (FacebookInterstitialAd.this.listener != null) {
                    // The SDK's AdError object is passed through unchanged as the error argument.
                    FacebookInterstitialAd.this.listener.onFailed(FacebookInterstitialAd.this, adError);
                }
            }

            public void onAdLoaded(Ad ad) {
                if (FacebookInterstitialAd.this.listener != null) {
                    FacebookInterstitialAd.this.listener.onLoaded(FacebookInterstitialAd.this);
                }
            }

            public void onAdClicked(Ad ad) {
                if (FacebookInterstitialAd.this.listener != null) {
                    FacebookInterstitialAd.this.listener.onClicked(FacebookInterstitialAd.this);
                }
            }

            // Impressions are not forwarded, because the listener interface has no callback for
            // them.
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void load() {
        this.interstitialAd.loadAd();
    }

    // The context is not needed by Facebook; callers may pass null.
    public void show(Context context) {
        this.interstitialAd.show();
    }

    public void destroy() {
        // This calls the SDK's own destroy rather than only clearing the listener, as the AdMob
        // wrapper does.
        this.interstitialAd.destroy();
    }
}
