// Stand-in for the Facebook Audience Network SDK view of this name: the small ad-choices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        // Only a letter here; the SDK's view shows the AdChoices icon.
        setText("i");
    }
}
