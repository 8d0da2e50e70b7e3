/*
 * Runs the ad screens under Robolectric. Each ad SDK is steered through static failLoads flags on
 * AdSettings and MobileAds, and app settings through config, which writes remote-config values to
 * a temp JSON file named by the remote.config property and to default shared preferences. setUp
 * boots the app, keeps the statics of three classes and resets the AdManager singleton. tearDown
 * clears both flags, turns ads back on, drops the property and restores those statics, so no test
 * sees another's state. Tests open an activity, drain the main looper, then check visibility,
 * started intents or log lines.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;

import com.daldanix.audience.ads.interstitial.AdMobInterstitialAd;
import com.daldanix.config.RemoteConfigManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.w.b.Countdown;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/** Ads through the stand-ins in the screens that show them, and the fallback to the next platform on a failed load. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsTest {
    private static final String LINK = "http://ads.example/rotate";
    private App app;
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        TestHost.freshEventBus();
        app = TestHost.boot();
        restore = TestHost.keepStatics(ApiConfig.class, RemoteConfigManager.class, MainActivity.class);
        MainActivity.isActive = false;
        AdManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        TestHost.closeAll();
        AdSettings.failLoads = false;
        MobileAds.failLoads = false;
        // AdManager is a singleton, so the adsEnabled false set by the gif test would otherwise
        // carry into later tests.
        AdManager.getInstance().adsEnabled = true;
        AdManager.getInstance().reset();
        System.clearProperty("remote.config");
        restore.run();
    }

    /** The remote config serves these keys and values, and a previous launch cached them. */
    private void config(Object... pairs) throws Exception {
        org.json.JSONObject json = new org.json.JSONObject();
        SharedPreferences.Editor cache = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // pairs alternate key and value. A value that is neither Boolean nor String fails the
        // cast, and an odd count runs past the array. For example, show_search_banner, true
        // becomes one JSON entry and one boolean preference.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            json.put(key, pairs[i + 1]);
            if (pairs[i + 1] instanceof Boolean) {
                cache.putBoolean(key, (Boolean) pairs[i + 1]);
            } else {
                cache.putString(key, (String) pairs[i + 1]);
            }
        }
        // commit writes synchronously, so the cached values exist before any screen is opened.
        cache.commit();
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), json.toString().getBytes());
        System.setProperty("remote.config", file.getPath());
    }

    private static <T extends Activity> T open(Class<T> type) {
        T activity = TestHost.open(type, null);
        // Runs every task already due on the main looper, so work the activity posted while
        // starting has happened before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The container's first child is the ad view, and that view's first child must be a TextView
     * reading Ad. The ad view is returned so callers can check its class or click that label.
     */
    private static ViewGroup ad(ViewGroup container) {
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());
        return adView;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its short class name, such as .MainActivity; an implicit one
        // gives its data string; no intent gives null. Each call consumes the intent it reads.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString();
    }

    @Test
    public void splashAdIsShownOnTheMainScreen() throws Exception {
        config("loadingad", true);
        SplaActivity splash = open(SplaActivity.class);
        assertTrue(shown(splash.findViewById(R.id.ad_hint)));
        assertEquals(".MainActivity", next(splash));
        open(MainActivity.class);
        // The first InterstitialAd log line must start with show and the quoted prefix, so the ad
        // the splash loaded is shown once the main screen opens.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("show YOUR_FACEBOOK_PLACEMENT_ID_"));
    }

    @Test
    public void splashFallsBackToAdMobWhenFacebookFails() {
        AdSettings.failLoads = true;
        SplaActivity splash = open(SplaActivity.class);
        assertTrue(shown(splash.findViewById(R.id.ad_hint)));
        assertEquals(".MainActivity", next(splash));
        AdManager ads = AdManager.getInstance();
        // Which slot holds the AdMob ad depends on abTestEnabled, so the check reads the slot that
        // flag selects.
        assertTrue((ads.abTestEnabled ? ads.primaryInterstitial : ads.secondaryInterstitial) instanceof AdMobInterstitialAd);
    }

    @Test
    public void splashWaitsOutItsTimeWhenNoPlatformFills() {
        AdSettings.failLoads = true;
        MobileAds.failLoads = true;
        SplaActivity splash = open(SplaActivity.class);
        // With both platforms failing, nothing is started at once. Within 3200 ms of looper time
        // the splash moves on, with its ad hint hidden.
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(".MainActivity", next(splash));
        assertFalse(shown(splash.findViewById(R.id.ad_hint)));
    }

    @Test
    public void bannersShowOnSearchAndDownloadingAndHideOnClick() throws Exception {
        config("show_search_banner", true, "show_download_banner", true);
        MainActivity main = open(MainActivity.class);
        ViewGroup search = main.findViewById(R.id.banner_ll);
        ViewGroup downloads = main.findViewById(R.id.ad_ll);
        assertTrue(shown(search) && shown(downloads));
        assertTrue(ad(downloads) instanceof com.google.android.gms.ads.AdView);
        // Clicking the ad's label hides the whole search banner container.
        ad(search).getChildAt(0).performClick();
        assertFalse(shown(search));
    }

    @Test
    public void searchBannerFallsBackToFacebookWhenAdMobFails() throws Exception {
        MobileAds.failLoads = true;
        config("show_search_banner", true);
        ViewGroup search = open(MainActivity.class).findViewById(R.id.banner_ll);
        assertTrue(shown(search));
        assertTrue(ad(search) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void rotateAdOnTheMainScreenOpensItsLink() throws Exception {
        config("rotate_ad", LINK);
        MainActivity main = open(MainActivity.class);
        View rotate = main.findViewById(R.id.roate_ad_v);
        assertTrue(shown(rotate) && !shown(main.findViewById(R.id.gifAd)));
        rotate.performClick();
        assertEquals(LINK, next(main));
        assertFalse(shown(rotate));
    }

    @Test
    public void gifAdOnSearchOpensItsLinkWhenAdsAreOff() throws Exception {
        AdManager.getInstance().adsEnabled = false;
        config("rotate_ad", LINK);
        MainActivity main = open(MainActivity.class);
        View gif = main.findViewById(R.id.gifAd);
        assertTrue(shown(gif) && !shown(main.findViewById(R.id.roate_ad_v)));
        gif.performClick();
        assertEquals(LINK, next(main));
        assertFalse(shown(gif));
    }

    @Test
    public void countdownStoppedAndStartedAgainWithinASecondTicksOncePerSecond() {
        List<Integer> ticks = new ArrayList<>();
        Countdown countdown = new Countdown(5, new Countdown.Listener() {
            @Override public void onFinished() { }
            @Override public void onTick(int remaining) { ticks.add(remaining); }
        });
        countdown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        countdown.stop();
        countdown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Trace: start ticks 5 at 0 ms; stop and start at 500 ms tick 5 again; the next tick, 4,
        // comes at 1500 ms. Restarting resets the one-second spacing, and a tick left pending from
        // the first start would add an extra entry.
        assertEquals("[5, 5, 4]", ticks.toString());
    }
}
