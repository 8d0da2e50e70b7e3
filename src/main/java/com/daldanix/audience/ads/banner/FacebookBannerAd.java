/*
 * Wraps a Facebook AdView of fixed 50-dp height as a BannerAd and relays its load, error and click
 * callbacks to the BannerAdListener, ignoring impressions.
 */
package com.daldanix.audience.ads.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAd extends BannerAd {
    private AdView adView;

    public FacebookBannerAd(Context context, String adId) {
        super(context, adId);
        // The Facebook view takes the placement id and size in its constructor rather than through
        // setters.
        this.adView = new AdView(context, adId, AdSize.BANNER_HEIGHT_50);
        this.adView.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
                if (FacebookBannerAd.this.listener != null) {
                    // Passes the SDK's AdError object to the listener, where the AdMob banner
                    // passes an int code.
                    FacebookBannerAd.this.listener.onFailed(FacebookBannerAd.this, adError);
                }

            }

            public void onAdLoaded(Ad ad) {
                if (FacebookBannerAd.this.listener != null) {
                    FacebookBannerAd.this.listener.onLoaded(FacebookBannerAd.this);
                }

            }

            public void onAdClicked(Ad ad) {
                if (FacebookBannerAd.this.listener != null) {
                    FacebookBannerAd.this.listener.onClicked(FacebookBannerAd.this);
                }

            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void load() {
        this.adView.loadAd();
    }

    /**
     * Same container handling as the AdMob banner: empty the container, detach the view from any
     * old parent because a view can have only one, then add it. A null container does nothing.
     */
    public void showIn(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (this.adView.getParent() != null) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }

            viewGroup.addView(this.adView);
        }

    }
}
