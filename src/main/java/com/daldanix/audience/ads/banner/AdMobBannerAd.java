/*
 * Wraps a Google AdView as a BannerAd, translating the SDK's AdListener callbacks into
 * BannerAdListener calls. The constructor configures the view with the unit id and a smart banner
 * size. load sends a default request, and showIn moves the view into a container.
 */
package com.daldanix.audience.ads.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAd extends BannerAd {
    private AdView adView;


    public AdMobBannerAd(Context context, String adId) {
        super(context, adId);
        this.adView = new AdView(context);
        this.adView.setAdUnitId(adId);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        // Each callback reads listener when the event fires, so a listener set after construction
        // but before load still receives events.
        this.adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (AdMobBannerAd.this.listener != null) {
                    AdMobBannerAd.this.listener.onLoaded(AdMobBannerAd.this);
                }

            }

            // The SDK's int error code is passed straight through to the listener.
            public void onAdFailedToLoad(int errorCode) {
                if (AdMobBannerAd.this.listener != null) {
                    AdMobBannerAd.this.listener.onFailed(AdMobBannerAd.this, errorCode);
                }

            }

            // Reported through onClicked, the same method onAdClicked uses, so listeners cannot
            // tell an open from a click.
            public void onAdOpened() {
                if (AdMobBannerAd.this.listener != null) {
                    AdMobBannerAd.this.listener.onClicked(AdMobBannerAd.this);
                }

            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
            }

            public void onAdClicked() {
                super.onAdClicked();
                if (AdMobBannerAd.this.listener != null) {
                    AdMobBannerAd.this.listener.onClicked(AdMobBannerAd.this);
                }

            }

            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public void load() {
        // A default request with no targeting; each call issues a fresh request on the same view.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        this.adView.loadAd(adRequest);
    }

    /**
     * Empties the target container and detaches the view from any earlier parent before adding it,
     * because an Android view can have only one parent and addView would throw otherwise. A null
     * container leaves everything unchanged.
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
