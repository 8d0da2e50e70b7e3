// Stand-in for the Facebook Audience Network SDK class of this name: a full-screen ad that loads on the main
// looper (or fails while AdSettings.failLoads is set); show() is plain (logs "show" and the id) and consumes the loaded ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !AdSettings.failLoads;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Nothing is displayed and no dismissal is reported here; the SDK's show() opens a
            // full-screen ad.
            Log.i("InterstitialAd", "show " + placementId);
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
