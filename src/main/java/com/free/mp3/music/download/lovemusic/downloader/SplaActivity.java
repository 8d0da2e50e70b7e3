/*
 * Shows a full-screen splash screen. If MainActivity.isActive is set, it goes straight on without
 * a layout. Otherwise it binds its views, starts loading one of two interstitials depending on
 * AdManager's abTestEnabled, fades the logo in and schedules a fallback after 3200 ms. Either a
 * loaded ad or the fallback opens the main screen, whichever comes first. The navigated flag makes
 * every later call do nothing, so MainActivity starts only once.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldanix.audience.ads.interstitial.InterstitialAd;

public class SplaActivity extends AppCompatActivity {

    @BindView(R.id.logo_iv)
    ImageView logoIv;

    @BindView(R.id.ad_hint)
    TextView adHintTv;

    private boolean navigated = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and this runs before it on both
        // paths.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On this path no layout is set and no views are bound, so logoIv stays null and
        // showSplashAd must not run.
        if (MainActivity.isActive) {
            goToMainActivity();
        } else {
            setContentView(R.layout.act_splash);
            // Must follow setContentView, because ButterKnife finds views in the inflated layout
            // and showSplashAd then uses logoIv.
            bindViews();
            showSplashAd();
        }
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    protected void showSplashAd() {
        if (AdManager.getInstance().abTestEnabled) {
            AdManager.getInstance().loadInterstitial(this, new AdManager.InterstitialListener() {
                @Override
                public void onLoaded(InterstitialAd interstitial) {
                    if (adHintTv != null) {
                        adHintTv.setVisibility(View.VISIBLE);
                    }
                    // A loaded ad reveals the hint and moves on right away, so the 3200 ms
                    // fallback later finds navigated already set.
                    goToMainActivity();
                }

                // A failed load does nothing here, which leaves navigation to the 3200 ms
                // fallback.
                @Override
                public void onFailed() {

                }
            });
        } else {
            // Same handling as the branch above; only the AdManager method that loads the ad is
            // different.
            AdManager.getInstance().loadSecondInterstitial(this, new AdManager.InterstitialListener() {
                @Override
                public void onLoaded(InterstitialAd interstitial) {
                    if (adHintTv != null) {
                        adHintTv.setVisibility(View.VISIBLE);
                    }
                    goToMainActivity();
                }

                @Override
                public void onFailed() {

                }
            });
        }

        // Posted so the fade starts from the UI thread's queue after onCreate has returned.
        logoIv.post(new Runnable() {
            @Override
            public void run() {
                animateLogo();
            }
        });

        // Move on to the main screen even if no ad arrives in time
        logoIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, 3200);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Leaving this empty, without calling super, means the back key does nothing while the splash
     * is showing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fades alpha from 0 to 1 over 1500 ms at a steady rate. Visibility is set when the animation
     * starts, so the logo appears already transparent and does not flash at full opacity.
     */
    private void animateLogo() {
        ValueAnimator fadeInAnimator = ObjectAnimator.ofFloat(logoIv, "alpha", 0.f, 1.0f);
        fadeInAnimator.setDuration(1500);

        AnimatorSet fadeInSet = new AnimatorSet();
        fadeInSet.setInterpolator(new LinearInterpolator());
        fadeInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                logoIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        fadeInSet.play(fadeInAnimator);
        fadeInSet.start();
    }

    /**
     * finish removes the splash screen, so pressing back from the main screen does not return to
     * it.
     */
    private void goToMainActivity() {
        if (!navigated) {
            navigated = true;
            MainActivity.start(this);
            finish();
        }
    }
}
