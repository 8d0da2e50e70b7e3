// Stand-in for the Google Mobile Ads SDK class of this name: a full-screen ad that loads on the main looper
// (or fails while MobileAds.failLoads is set); show() is plain (logs "show" and the id, opens and closes) and consumes the loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("ad unit id must be set before loadAd");
        }
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = !MobileAds.failLoads;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "show " + adUnitId);
            if (listener != null) {
                // Opened and closed at once here, with nothing shown. The SDK's show() opens a
                // full-screen ad and reports closing only when the user dismisses it.
                listener.onAdOpened();
                listener.onAdClosed();
            }
        }
    }
}
