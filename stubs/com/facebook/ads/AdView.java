// Stand-in for the Facebook Audience Network SDK class of this name: a banner that fills on the main looper
// with a placeholder box (or fails while AdSettings.failLoads is set).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // placementId is ignored here; the SDK requests the banner by that id.
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdSettings.failLoads) {
                    if (listener != null) {
                        listener.onError(AdView.this, new AdError("No fill"));
                    }
                    return;
                }
                removeAllViews();
                View box = AdSettings.placeholder(getContext());
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(AdView.this);
                        }
                    }
                });
                int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
                addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // onLoggingImpression is never called here, unlike the SDK's banner.
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
