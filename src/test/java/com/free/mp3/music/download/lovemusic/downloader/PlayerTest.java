/*
 * Opens PlayerActivity the way the app does, through startWithList and the intent it starts, then
 * drives its buttons and the looper clock. song builds beans with ids from 1001 and URLs on the
 * test server. show builds the activity and then idles PREPARE_MS. click idles the same time after
 * each tap, so text and icon read settled views. bubbles collects the overlay windows added to the
 * WindowManager, and touch sends raw events to drag or tap one.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** PlayerActivity opened with a list as the app opens it: playing, its buttons, and the floating bubble it starts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTest {
    /**
     * The looper time given after opening or tapping, so playback has changed before any assertion
     * reads the views.
     */
    private static final int PREPARE_MS = 100;
    private PlayerActivity player;

    @Before
    public void setUp() throws Exception {
        TestHost.freshEventBus();
        TestHost.freshToast();
        TestHost.boot();
        TestHost.animationsOff();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.freshEventBus();
    }

    private static MusicBean song(int id, String title) {
        MusicBean bean = new MusicBean();
        bean.id = String.valueOf(id);
        bean.channel = MusicBean.CHANNEL_JAMENDO;
        bean.title = title;
        bean.artistName = "Northern Lights";
        // Points at the test server so the id selects the served file. The share and download
        // tests compare against this same URL.
        bean.downloadUrl = TestHost.server().url() + "mp3d.jamendo.com/download/" + id + ".mp3";
        return bean;
    }

    private void open(int index, String... titles) {
        ArrayList<MusicBean> list = new ArrayList<>();
        // Ids run 1001, 1002 and on, so each title gets its own URL.
        for (int i = 0; i < titles.length; i++) list.add(song(1001 + i, titles[i]));
        PlayerActivity.startWithList(RuntimeEnvironment.getApplication(), list, index);
        // The intent startWithList started is taken from the application's shadow and passed to
        // show.
        show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void show(Intent intent) {
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle(PREPARE_MS);
    }

    private static List<View> bubbles() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // Only TYPE_APPLICATION_OVERLAY windows count, so any other window views are ignored.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) found.add(view);
        }
        return found;
    }

    private static void touch(View view, int action, float x, float y) {
        // Both the down time and the event time are 0, and the bubble gets only the action and the
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle(PREPARE_MS);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon() {
        ImageView button = player.findViewById(R.id.btn_play_pause);
        // Compares resource ids, so the assertions can name R.drawable.ic_play or ic_pause
        // directly.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheListAndMovesNextAndPrevious() {
        open(1, "Midnight Highway", "Broken Compass", "Aurora Drive");
        // Index 1 opens the second title. The total of 00:03 is the served song's length, and 1000
        // ms of idle time moves the clock to 00:01.
        assertEquals("Broken Compass", text(R.id.song_name));
        assertEquals("00:03", text(R.id.total_time));
        idle(1000);
        assertEquals("00:01", text(R.id.start_time));
        click(R.id.btn_next);
        assertEquals("Aurora Drive", text(R.id.song_name));
        // The position starts again at 00:00 on a track change.
        assertEquals("00:00", text(R.id.start_time));
        click(R.id.btn_pre);
        // Two steps back from the third item reach the first, and the pause icon shows it is still
        // playing.
        click(R.id.btn_pre);
        assertEquals("Midnight Highway", text(R.id.song_name));
        assertEquals(R.drawable.ic_pause, icon());
    }

    @Test
    public void playPauseIconFollowsThePlayer() {
        open(1, "Midnight Highway", "Broken Compass");
        // The pause icon means playing, and each tap below toggles it.
        assertEquals(R.drawable.ic_pause, icon());
        click(R.id.btn_play_pause);
        assertEquals(R.drawable.ic_play, icon());
        click(R.id.btn_play_pause);
        assertEquals(R.drawable.ic_pause, icon());
        // After SONG_MS the song has run out. The icon goes back to play, and the time and seek
        // bar go back to zero.
        idle(TestHost.SONG_MS);
        assertEquals(R.drawable.ic_play, icon());
        assertEquals("00:00", text(R.id.start_time));
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void thePlayerShowsOneBubbleThatDragsAndOpensThePlayerOnATap() {
        Robolectric.setupActivity(MainActivity.class);
        open(0, "Midnight Highway", "Broken Compass");
        assertEquals(1, bubbles().size());
        View bubble = bubbles().get(0);
        // Finishing and reopening the player must keep the very same bubble view rather than add a
        // second one.
        player.finish();
        open(1, "Midnight Highway", "Broken Compass");
        assertEquals(1, bubbles().size());
        assertSame(bubble, bubbles().get(0));
        // A drag of 100 right and 150 down leaves the window at x -100 and y 550. Because the
        // touch moved, it starts no activity.
        touch(bubble, MotionEvent.ACTION_DOWN, 100, 100);
        touch(bubble, MotionEvent.ACTION_MOVE, 200, 250);
        touch(bubble, MotionEvent.ACTION_UP, 200, 250);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(-100, at.x);
        assertEquals(550, at.y);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A down and up at the same point counts as a tap. It opens the player on the current
        // song, Broken Compass, without adding another bubble.
        touch(bubble, MotionEvent.ACTION_DOWN, 200, 250);
        touch(bubble, MotionEvent.ACTION_UP, 200, 250);
        show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Broken Compass", text(R.id.song_name));
        assertEquals(1, bubbles().size());
    }

    @Test
    public void shareOffersTheSongAndDownloadStartsIt() throws Exception {
        open(0, "Midnight Highway");
        String url = song(1001, "Midnight Highway").downloadUrl;
        // Share starts a chooser wrapping ACTION_SEND, and its text is the song's download URL.
        click(R.id.btn_share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        // Cleared so the sticky event read below is the one this tap posted, with status 0 and
        // this song's bean.
        EventBus.getDefault().removeStickyEvent(DownloadEvent.class);
        click(R.id.btn_download);
        DownloadEvent started = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        assertEquals(0, started.status);
        assertEquals("Midnight Highway", started.bean.title);
        assertEquals(url, started.bean.downloadUrl);
        // Polls in 10 ms looper steps until the status reaches 2 or more, so the download has
        // ended before teardown.
        TestHost.waitFor(() -> {
            idle(10);
            return EventBus.getDefault().getStickyEvent(DownloadEvent.class).status >= 2;
        });
    }

    @Test
    public void aBaiduSongWithoutAFileShowsErrorOnDownload() throws Exception {
        MusicBean song = song(1016, "Neon Pulse");
        // A CHANNEL_BD song with an empty downloadUrl. Tapping download must show an Error toast.
        song.channel = MusicBean.CHANNEL_BD;
        song.downloadUrl = "";
        PlayerActivity.startWithList(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(song)), 0);
        show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Reset so the wait passes only on a toast from the download tap.
        ShadowToast.reset();
        click(R.id.btn_download);
        TestHost.waitFor(() -> {
            idle(10);
            return "Error".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
