// Stand-in for the Facebook Audience Network SDK class of this name. The app never creates one (AdManager's
// field stays unset), so it holds no native ads.
package com.facebook.ads;

/**
 * Always empty here, with no ad and a count of 0, unlike the SDK's manager once it has loaded ads.
 */
public class NativeAdsManager {
    public NativeAd nextNativeAd() {
        return null;
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }
}
