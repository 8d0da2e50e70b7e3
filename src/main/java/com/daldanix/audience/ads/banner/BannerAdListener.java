/*
 * Banner load, click and failure callbacks; the error is passed as a plain Object.
 */
package com.daldanix.audience.ads.banner;

public interface BannerAdListener {
    void onLoaded(BannerAd bannerAd);

    void onClicked(BannerAd bannerAd);

    void onFailed(BannerAd bannerAd, Object error);
}
