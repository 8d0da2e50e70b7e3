/*
 * Drives downloads end to end from MainActivity's search results, holding or releasing the test
 * server's audio to pause a download partway. Each test starts the app with a SearchFlow config
 * string, searches, and taps a row's download button. It then checks the progress dialog, the
 * sticky DownloadEvent on the EventBus, the notification, the saved file and the Downloading tab's
 * rows. tick runs the main looper in 10 ms steps while it waits. row and state turn one song's
 * Downloading row into a single string that can be compared.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static com.free.mp3.music.download.lovemusic.downloader.SearchFlow.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadTest {
    /**
     * SearchFlow.KEYS with small_country_open added as true. startMain takes this string, and the
     * tests that use it search on tabs 2 and 3.
     */
    private static final String SMALL = SearchFlow.KEYS + ",\"small_country_open\":true";
    /**
     * The same base with sound_country_open set true instead. Only the rating test uses it, and
     * its third download comes from tab 0.
     */
    private static final String SOUND = SearchFlow.KEYS + ",\"sound_country_open\":true";

    @Before
    public void setUp() throws Exception {
        TestHost.freshToast();
        TestHost.boot();
        TestHost.storageRoom();
    }

    @After
    public void tearDown() {
        // Releases any audio a test held, so a test that failed mid-download does not leave the
        // server stalled for the next one.
        TestHost.server().releaseAudio();
        SearchFlow.finish();
    }

    /** Waits with the main looper's clock running: FileDownloader hands its progress over 10 ms late. */
    private static void tick(BooleanSupplier done) throws InterruptedException {
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    /** Searches, opens source tab i and waits for its rows. */
    private static View results(MainActivity main, String query, int tab) throws Exception {
        // The page view is taken at once, and the wait polls until titles finds at least one row
        // in it.
        View page = SearchFlow.tab(SearchFlow.search(main, query), tab).getView();
        TestHost.waitFor(() -> !titles(page).isEmpty());
        return page;
    }

    /** Taps the download button of the first row; returns its song. */
    private static MusicBean download(View page) {
        // Only the first laid-out child is used. The song comes from the button's tag, so the
        // caller gets the same MusicBean instance the app downloads, and row later matches that
        // instance by identity.
        View button = ((RecyclerView) page.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.download_iv);
        button.performClick();
        return (MusicBean) button.getTag();
    }

    /** The Downloading tab's row of song, scrolled into view (null when it has none). */
    private static View row(View tab, MusicBean song) {
        RecyclerView list = tab.findViewById(R.id.list);
        // The tab's adapter positions follow this reversed list, so index i here is also the row's
        // adapter position.
        List<MusicBean> songs = DownloadManager.getInstance().getReversedDownloads();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) == song) {
                // Scrolling and then idling the looper lays the row out. Without that, an
                // offscreen row has no view holder and this returns null.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static String state(View row) {
        TextView result = row.findViewById(R.id.result_tv);
        // One string covers both states. It is the result text once that is shown, such as Success
        // or Error, and otherwise "at " plus the bar's progress, so a bar at 37 gives "at 37".
        return result.getVisibility() == View.VISIBLE ? result.getText().toString()
                : "at " + ((ProgressBar) row.findViewById(R.id.pb)).getProgress();
    }

    @Test
    public void downloadingFromTheResultsShowsProgressInTheDialogAndANotificationAndSavesTheFile() throws Exception {
        MainActivity main = SearchFlow.startMain(SMALL);
        // Holding audio keeps the download below 100, so the dialog, event and notification can be
        // checked while it runs.
        TestHost.server().holdAudio();
        View page = results(main, "Harbor", 3);
        download(page);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Downloading Harbor Lights", dialog.getTitleView().getText().toString());
        // Waiting for progress above zero means at least one update has reached the dialog before
        // the sticky event is compared with it.
        tick(() -> dialog.getCurrentProgress() > 0);
        DownloadEvent event = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        // The sticky event carries status 1 while progress is being reported.
        assertEquals(1, event.status);
        assertEquals(event.progress, dialog.getCurrentProgress());
        assertTrue(dialog.isShowing() && event.progress < 100);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Harbor Lights", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.extras.getInt(Notification.EXTRA_PROGRESS) > 0);

        TestHost.server().releaseAudio();
        // The dialog closing marks the end of the download, and the saved file must then hold the
        // full 16044 bytes.
        tick(() -> !dialog.isShowing());
        File file = new File(Environment.getExternalStorageDirectory(), "DownloadMusic/Harbor Lights-The Paper Boats.mp3");
        assertEquals(16044, file.length());

        // the same song again goes to a new file, and its record names that file
        MusicBean again = download(page);
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        tick(() -> !second.isShowing());
        assertNotEquals(file.getName(), again.fileName);
        assertEquals(16044, new File(again.location, again.fileName).length());
    }

    @Test
    public void theDownloadingTabShowsProgressSuccessAndErrorDeletesAfterConfirmingAndPlays() throws Exception {
        TestHost.animationsOff(); // as on a device with animations off: a deleted row's view goes back to the pool
        MainActivity main = SearchFlow.startMain(SMALL);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Pager position 3 is the Downloading tab. FragmentPagerAdapter tags its fragments
        // android:switcher:<pager id>:<position>, which is how this view is found.
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();

        TestHost.server().holdAudio();
        MusicBean willow = download(results(main, "Willow", 3));
        // Waits until the row exists and has moved past 0, so the comparison below sees a real
        // progress value.
        tick(() -> row(tab, willow) != null && !state(row(tab, willow)).equals("at 0"));
        DownloadEvent event = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        assertEquals("at " + event.progress, state(row(tab, willow)));
        assertEquals("Willow Song", ((TextView) row(tab, willow).findViewById(R.id.title_tv)).getText().toString());
        TestHost.server().releaseAudio();
        tick(() -> state(row(tab, willow)).equals("Success"));

        // Port 0 gives this second server any free port. Pointing music.api at it serves the
        // search, and stopping it before the tap makes the download fail.
        MusicApiServer lost = MusicApiServer.start(0);
        String api = System.getProperty("music.api");
        System.setProperty("music.api", lost.url());
        MusicBean lanterns;
        try {
            View page = results(main, "Lanterns", 3);
            lost.stop();
            lanterns = download(page);
        } finally {
            // Restored in finally so later searches, in this test and in others, reach the usual
            // server.
            System.setProperty("music.api", api);
        }
        tick(() -> row(tab, lanterns) != null && state(row(tab, lanterns)).equals("Error"));

        row(tab, lanterns).findViewById(R.id.item_del).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete \"Lanterns\" from your downloads?", confirm.getContentView().getText().toString());
        // Cancel must close the dialog within 300 ms of looper time and leave the row in place.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(confirm.isShowing());
        assertNotNull(row(tab, lanterns));
        row(tab, lanterns).findViewById(R.id.item_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming removes both the row and the song from ItemTypes' download list.
        tick(() -> row(tab, lanterns) == null);
        assertFalse(ItemTypes.getDownloadList().contains(lanterns));
        MusicBean harbor = download(results(main, "Harbor", 3)); // the rows now reuse the exploded view
        tick(() -> row(tab, harbor) != null && state(row(tab, harbor)).equals("Success"));
        RecyclerView rows = tab.findViewById(R.id.list);
        // Every laid-out row, reused views included, must be back at full alpha and scale.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(rows.getChildAt(i).getAlpha() == 1f && rows.getChildAt(i).getScaleX() == 1f);
        }

        // Tapping a finished row opens PlayerActivity with the list under videos and the tapped
        // song's position under index.
        row(tab, willow).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        List<?> list = (List<?>) play.getSerializableExtra("videos");
        assertEquals("Willow Song", ((MusicBean) list.get(play.getIntExtra("index", -1))).title);
    }

    @Test
    public void aBaiduSongWithoutAFileShowsErrorOnDownloadAndOnPlay() throws Exception {
        MainActivity main = SearchFlow.startMain(SMALL);
        View page = results(main, "Neon Pulse", 2);
        // Cleared first, so the assertNull below shows that this tap posted no DownloadEvent at
        // all.
        EventBus.getDefault().removeStickyEvent(DownloadEvent.class);
        download(page);
        tick(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(EventBus.getDefault().getStickyEvent(DownloadEvent.class));
        // Reset so the second wait passes only on a new Error toast, this time from tapping the
        // row to play it.
        ShadowToast.reset();
        ((RecyclerView) page.findViewById(R.id.rv)).getChildAt(0).performClick();
        tick(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resets the recorded alert dialogs, downloads the first row and waits until downloadStats
     * reaches 2. It returns the alert shown after that, or null when none appeared since the
     * reset.
     */
    private static AlertDialog rateAfter(View page) throws Exception {
        ShadowAlertDialog.reset();
        MusicBean song = download(page);
        tick(() -> song.downloadStats == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theRatingPromptComesAfterTheSecondDownloadAndAfterEverySoundCloudOne() throws Exception {
        // A fresh bus and a zero downloadCount make this test's downloads count from one, whatever
        // tests ran before.
        TestHost.freshEventBus();
        ItemTypes.downloadCount = 0; // as in a new process
        MainActivity main = SearchFlow.startMain(SOUND);
        View xiami = results(main, "Hearts", 2);
        // The first download shows no prompt, and the second one below does.
        assertNull(rateAfter(xiami));
        AlertDialog prompt = rateAfter(results(main, "Cranes", 2));
        assertEquals("Rate us", shadowOf(prompt).getTitle().toString());
        // The positive button opens the market details page for the app's own package name.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // A third download, from tab 0 under this config, prompts again.
        assertNotNull(rateAfter(results(main, "Concrete", 0)));
    }
}
