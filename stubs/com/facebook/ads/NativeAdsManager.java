// Stand-in for the Facebook Audience Network SDK class of this name: hands out its native ads in turn.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }
}
