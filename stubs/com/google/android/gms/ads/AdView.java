// Stand-in for the Google Mobile Ads SDK class of this name: a banner that fills on the main looper with a
// placeholder box (or fails while MobileAds.failLoads is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("ad unit id and size must be set before loadAd");
        }
        // The unit id is only checked here and no request goes out; the SDK's banner loads its ad
        // by that id.
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.failLoads) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                removeAllViews();
                View box = MobileAds.placeholder(getContext());
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                            listener.onAdOpened();
                        }
                    }
                });
                int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
                addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                }
            }
        });
    }
}
