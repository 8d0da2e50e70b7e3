// Stand-in for the Facebook Audience Network SDK class of this name: hands out its native ads in turn.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        for (int i = 0; i < count && !AdSettings.failLoads; i++) {
            ads.add(new NativeAd(context, placementId));
        }
    }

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
