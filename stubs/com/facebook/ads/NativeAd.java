// Stand-in for the Facebook Audience Network SDK class of this name: a native ad with placeholder texts whose
// media view shows the placeholder box.
package com.facebook.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Texts are fixed and clicks are only logged here; the SDK gives the loaded ad's texts and handles
 * its clicks.
 */
public class NativeAd implements Ad {
    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        mediaView.removeAllViews();
        mediaView.addView(AdSettings.placeholder(mediaView.getContext()),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("NativeAd", "click");
                }
            });
        }
    }
}
