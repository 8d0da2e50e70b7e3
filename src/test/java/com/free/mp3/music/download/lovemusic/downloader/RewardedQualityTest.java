/*
 * Walks a user from a search, through OKActivity's first result, into PlayerActivity, and through
 * the QualityDialog's rewarded option to a finished download. setUp boots the app with storage
 * room and sets ApiConfig flags and the apiKey directly instead of fetching a remote config. The
 * test taps the option once to unlock it and once more to download, then watches the sticky
 * DownloadEvent. tearDown destroys the opened activities, resets EventBus and restores ApiConfig.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.views.QualityDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The quality dialog of a QQ song in the player: the rewarded ad unlocks the super high quality download. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RewardedQualityTest {
    private App app;
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        TestHost.freshEventBus();
        app = TestHost.boot();
        TestHost.storageRoom();
        restore = TestHost.keepStatics(ApiConfig.class);
        // The same flag as SourcesTest's small_country_open config, under which tab 0 has type 4.
        ApiConfig.soundCountryOpen = false;
        ApiConfig.smallCountryOpen = true;
        // Fetches the key synchronously from the local server through getSetting(), since no
        // MainActivity runs to fetch it.
        ApiConfig.apiKey = ServiceFactory.createQqMusicBaseService(OKGOInterface.class).getSetting().execute().body().key;
    }

    @After
    public void tearDown() throws Exception {
        TestHost.closeAll();
        // Drops the sticky DownloadEvent and player subscribers so they do not reach the next
        // test.
        TestHost.freshEventBus();
        restore.run();
    }

    /**
     * Idling after the click runs the work the click posted to the main thread.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdUnlocksSuperHighQuality() throws Exception {
        // start() only records the intent; TestHost.open builds the activity from it.
        OKActivity.start(app, "Midnight");
        OKActivity ok = TestHost.open(OKActivity.class, shadowOf(app).getNextStartedActivity());
        // The first fragment of the pager is tab 0, whose list holds the results.
        RecyclerView qqRows = ok.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        TestHost.waitFor(() -> qqRows.getChildCount() > 0);
        tap(qqRows.getChildAt(0));
        PlayerActivity player = TestHost.open(PlayerActivity.class, shadowOf(ok).getNextStartedActivity());
        tap(player.findViewById(R.id.btn_download));
        QualityDialog dialog = (QualityDialog) player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QualityDialog).findFirst().get();
        TextView hint = dialog.getView().findViewById(R.id.common3_hint_tv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The first tap only unlocks the option: the hint changes, the dialog stays, and no
        // DownloadEvent exists yet.
        tap(dialog.getView().findViewById(R.id.common3_ll));
        assertEquals("*Download Now*", hint.getText().toString());
        assertTrue(dialog.isAdded());
        assertNull(EventBus.getDefault().getStickyEvent(DownloadEvent.class));
        // The second tap dismisses the dialog and posts a sticky DownloadEvent whose url contains
        // /C400.
        tap(dialog.getView().findViewById(R.id.common3_ll));
        assertFalse(dialog.isAdded());
        assertTrue(EventBus.getDefault().getStickyEvent(DownloadEvent.class).bean.downloadUrl.contains("/C400"));
        // Each round moves the clock forward 10 ms so timed work on the download path runs, until
        // the event reports status 2.
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2;
        });
    }
}
