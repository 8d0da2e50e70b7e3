// Stand-in for the Google Mobile Ads SDK class of this name: a banner height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp here; the SDK's smart banner height depends on the screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
