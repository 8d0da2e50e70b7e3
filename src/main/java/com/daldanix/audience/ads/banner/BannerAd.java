/*
 * Abstract base for network-specific banners, holding the ad id, the listener that subclasses
 * notify and a logger named after the concrete class.
 */
package com.daldanix.audience.ads.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.daldanix.audience.util.Logger;

public abstract class BannerAd {
    protected String adId;
    protected BannerAdListener listener;
    protected Logger logger;

    /**
     * The context is not stored; subclasses use it to build their own views.
     */
    public BannerAd(Context context, String adId) {
        this.logger = new Logger(this.getClass().getSimpleName());
        this.adId = adId;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void showIn(ViewGroup adContainer);
}
