/*
 * Holds the ad id, listener and logger that the network subclasses share. The context is handed to
 * each subclass's SDK object and is not stored here.
 */
package com.daldanix.audience.ads.interstitial;

import android.content.Context;

import com.daldanix.audience.util.Logger;

/**
 * Base for network-specific interstitials. The listener may stay null, so subclasses check it before
 * each callback.
 */
public abstract class InterstitialAd {
    protected String adId;
    protected InterstitialAdListener listener;
    protected Logger logger;

    public InterstitialAd(Context context, String adId) {
        this.logger = new Logger(this.getClass().getSimpleName());
        this.adId = adId;
    }

    /**
     * The listener can be set or replaced at any time, because the subclass callbacks read this
     * field when each event arrives.
     */
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void show(Context context);

    public abstract void destroy();
}
