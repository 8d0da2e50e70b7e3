// Stand-in for the Google Mobile Ads SDK class of this name: initialisation, the shared rewarded video ad and the
// switch that makes loads fail. Loads complete on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    /** Set only by tests: every load of this SDK then reports an error. */
    public static boolean failLoads;

    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationCode) {
        // Only logs here; the SDK's initialize starts the SDK with that app id.
        Log.i("MobileAds", "initialize " + applicationCode);
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new Rewarded();
        }
        return rewardedVideoAd;
    }

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(52, 168, 83));
        return view;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Rewarded implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = !failLoads;
                    if (listener == null) {
                        return;
                    }
                    if (loaded) {
                        listener.onRewardedVideoAdLoaded();
                    } else {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            RewardedVideoAdListener l = listener;
            if (l != null) {
                // All events fire at once here with nothing shown; the SDK calls them as the user
                // watches and closes the video.
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem() {
                });
                l.onRewardedVideoAdClosed();
            }
        }

        /**
         * Both this and pause do nothing here; the SDK pauses and resumes the video along with the
         * activity.
         */
        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
            loaded = false;
            listener = null;
        }
    }
}
