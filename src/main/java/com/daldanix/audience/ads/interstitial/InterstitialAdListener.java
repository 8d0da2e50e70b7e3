/*
 * Callbacks from each ad network; error holds that network's own type, such as an int code or an
 * AdError.
 */
package com.daldanix.audience.ads.interstitial;

public interface InterstitialAdListener {
    void onLoaded(InterstitialAd interstitialAd);

    void onClicked(InterstitialAd interstitialAd);

    void onFailed(InterstitialAd interstitialAd, Object error);
}
