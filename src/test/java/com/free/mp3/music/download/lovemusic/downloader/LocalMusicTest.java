/*
 * Checks the Local tab of MainActivity, which scans external storage for audio and lists what it
 * finds. put writes test files by copying the same served audio bytes to a chosen path, and
 * ShadowMediaPlayer-backed playback is checked through the shadows collected in players. Files and
 * metadata must be in place before openLocalTab, because it starts the activity and waits for the
 * scan's loading state to clear. ShadowMediaMetadataRetriever supplies tags keyed by absolute
 * path.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.local.LocalFragment;
import com.lzx.musiclibrary.manager.MusicManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Local tab: audio files on external storage listed by LocalMusicScanner, a row playing its file. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalMusicTest {
    /**
     * Filled by the create listener set in setUp, in creation order. The last entry is the most
     * recently made player, which the playback test reads.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.freshEventBus();
        TestHost.boot();
        TestHost.animationsOff();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() throws Exception {
        TestHost.freshEventBus();
    }

    private static File put(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates folders such as .hidden or Music first. Files.copy throws if the target
        // already exists, so each path can be written only once per test.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(TestHost.server().url() + "mp3d.jamendo.com/download/1001.mp3").openStream()) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    private RecyclerView openLocalTab() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        idle(100);
        // The tab strip's first child holds the tab views, and index 4 is clicked to open the
        // Local tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        // Fragments other than LocalFragment are skipped. If none is found, the AssertionError
        // below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LocalFragment)) continue;
            // the scan runs off the main thread, with the loading state shown until it is done
            View loading = f.getView().findViewById(R.id.common_state_loading_ll);
            assertEquals(View.VISIBLE, loading.getVisibility());
            TestHost.waitFor(() -> loading.getVisibility() == View.GONE);
            return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError("no Local tab");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDownloadedFileIsListedAndPlayedFromDisk() throws Exception {
        File song = put("DownloadMusic/Midnight Highway-Northern Lights.mp3");
        RecyclerView rows = openLocalTab();
        assertEquals(1, rows.getChildCount());
        // With no tags, the title is the file name without .mp3.
        assertEquals("Midnight Highway-Northern Lights", text(rows.getChildAt(0), R.id.title_tv));
        rows.getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        idle(100);
        // The newest shadow player is the one PlayerActivity started, and its source must be the
        // file's absolute path.
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()), players.get(players.size() - 1).getDataSource());
        assertTrue(MusicManager.isPlaying());
        assertEquals("Midnight Highway-Northern Lights", ((TextView) player.findViewById(R.id.song_name)).getText().toString());
        // The download button is hidden for this song, which is already on disk.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void tagsNameTheSongAndHiddenOrOtherFilesAreLeftOut() throws Exception {
        // Only track01 may be listed. The file under .hidden and the .txt file hold the same audio
        // bytes but must be left out.
        File tagged = put("Music/track01.mp3");
        put(".hidden/secret.mp3");
        put("DownloadMusic/notes.txt");
        ShadowMediaMetadataRetriever.addMetadata(tagged.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, "Aurora Drive");
        ShadowMediaMetadataRetriever.addMetadata(tagged.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "Northern Lights");
        // Duration is given in milliseconds: 243000 ms is 243 s, shown as 04:03.
        ShadowMediaMetadataRetriever.addMetadata(tagged.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "243000");
        RecyclerView rows = openLocalTab();
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Aurora Drive", text(row, R.id.title_tv));
        assertEquals("Northern Lights", text(row, R.id.artist_tv));
        assertEquals("04:03", text(row, R.id.duration_tv));
    }
}
