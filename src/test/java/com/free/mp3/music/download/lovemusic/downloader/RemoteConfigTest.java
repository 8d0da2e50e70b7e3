/*
 * Checks that the JSON file named by the remote.config property reaches the ApiConfig,
 * RemoteConfigManager and DefaultPlatforms statics and the default SharedPreferences cache. Each
 * test writes a config with serve(), then triggers a fetch by opening MainActivity or by calling
 * AdManager.init, and reads the statics and the cache afterwards. setUp snapshots those classes'
 * statics and tearDown restores them and clears the property, because Robolectric keeps statics
 * between tests. vipAfter drives the end_time rule through the cache alone, with no fetch.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.ads.AdManager;

import com.daldanix.DefaultPlatforms;
import com.daldanix.config.RemoteConfigManager;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/** Remote config (the JSON file named by remote.config) and its cache reaching ApiConfig and the statics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteConfigTest {
    private App app;
    private SharedPreferences cache;
    /**
     * Puts back the non-final statics of the three classes as they were right after boot().
     */
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        // Runs before boot() so that activities from an earlier test do not receive this test's
        // events.
        TestHost.freshEventBus();
        app = TestHost.boot();
        cache = PreferenceManager.getDefaultSharedPreferences(app);
        restore = TestHost.keepStatics(ApiConfig.class, RemoteConfigManager.class, DefaultPlatforms.class);
    }

    @After
    public void tearDown() {
        TestHost.closeAll();
        // Cleared so that a later test that never calls serve() does not read this test's temp
        // file.
        System.clearProperty("remote.config");
        restore.run();
    }

    /**
     * Single quotes become double quotes, so test literals need no escaping: {'a':1} is written as
     * {"a":1}.
     */
    private static void serve(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", file.getPath());
    }

    @Test
    public void fetchedValuesReachApiConfigAndTheStatics() throws Exception {
        serve("{'clientid':'jam','sound_id':'snd','pay':'http://pay.example/','small_country_open':false,"
                + "'sound_country_open':true,'is_four':true,'show_search_banner':true,'loadingad':true,'end_time':1000,"
                + "'rotate_ad':'http://ad.example/','pub_name':'pub','isturn':false,'n_platform':1}");
        // Starts false, so the later check that it is true shows that an end_time of 1000, long
        // past, switched it on.
        ApiConfig.vipActive = false;
        TestHost.open(MainActivity.class, null);
        // The fetch answers on another thread, so this loops the main looper until a flag the
        // config sets to true shows up.
        TestHost.waitFor(() -> ApiConfig.soundCountryOpen);
        assertEquals("jam snd http://pay.example/", ApiConfig.clientId + " " + ApiConfig.soundId + " " + ApiConfig.pay);
        assertTrue(!ApiConfig.smallCountryOpen && ApiConfig.isFour && ApiConfig.showSearchBanner && ApiConfig.loadingAd
                && ApiConfig.vipActive);
        assertEquals("http://ad.example/ pub false", RemoteConfigManager.rotateAd + " " + RemoteConfigManager.pubName
                + " " + RemoteConfigManager.isTurn);
        // The cache keeps clientid as a string and n_platform as a long, which is the form the
        // next test seeds.
        assertEquals("jam 1", cache.getString("clientid", "") + " " + cache.getLong("n_platform", 0));
    }

    @Test
    public void cachedValuesApplyAtOnceAndABlankFetchKeepsTheIds() throws Exception {
        // The cache is seeded before init, so every value checked before the looper idles can only
        // have come from the cache.
        cache.edit().putString("clientid", "jam").putString("apikey", "qq").putString("sound_id", "snd")
                .putBoolean("small_country_open", false).putBoolean("sound_country_open", true)
                .putBoolean("is_four", true).putString("rotate_ad", "http://ad.example/").putLong("n_platform", 1)
                .commit();
        // An empty config makes the later fetch bring back no keys at all.
        serve("{}");
        AdManager.getInstance().init(app);
        // These checks run before any idle, so init applies the cached values synchronously.
        assertEquals("jam qq snd", ApiConfig.clientId + " " + ApiConfig.apiKey + " " + ApiConfig.soundId);
        assertTrue(ApiConfig.soundCountryOpen && ApiConfig.isFour && !ApiConfig.smallCountryOpen);
        assertEquals("http://ad.example/", RemoteConfigManager.rotateAd);
        assertEquals(1, DefaultPlatforms.nativePlatform);
        // Lets the fetch of {} apply. The absent booleans then read false, while the ids and the
        // cached clientid and n_platform stay as they were.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ApiConfig.soundCountryOpen || ApiConfig.isFour);
        assertEquals("jam qq snd", ApiConfig.clientId + " " + ApiConfig.apiKey + " " + ApiConfig.soundId);
        assertEquals("jam 1", cache.getString("clientid", "") + " " + cache.getLong("n_platform", 0));
    }

    /**
     * Sets vipActive, stores end_time in the cache and reruns init, so the returned value depends
     * only on end_time and the prior flag.
     */
    private boolean vipAfter(long endTime, boolean before) {
        ApiConfig.vipActive = before;
        cache.edit().putLong("end_time", endTime).commit();
        AdManager.getInstance().init(app);
        return ApiConfig.vipActive;
    }

    @Test
    public void vipIsActiveOnceItsEndTimeHasPassed() {
        long now = System.currentTimeMillis();
        // An end time one minute in the past turns VIP on; one minute ahead turns it off even if
        // it was on. -1 counts as not active, while 0 keeps it active.
        assertTrue(vipAfter(now - 60000, false));
        assertFalse(vipAfter(now + 60000, true));
        assertFalse(vipAfter(-1, true));
        assertTrue(vipAfter(0, true));
    }

    @Test
    public void updateKeyPromptsOnTheNextLaunchAndOpensItsLink() throws Exception {
        serve("{'update':{'title':'Version 2','content':'New songs','url':'http://store.example/app'}}");
        TestHost.open(MainActivity.class, null);
        // The first launch only stores the update object in the cache. The dialog appears on the
        // launch after that, which is why the activity is opened twice.
        TestHost.waitFor(() -> !cache.getString("update", "").isEmpty());
        TestHost.open(MainActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Version 2", shadowOf(prompt).getTitle().toString());
        assertEquals("New songs", shadowOf(prompt).getMessage().toString());
        // The positive button starts an activity, and idling lets it post; its data string is the
        // url from the config.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://store.example/app", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
