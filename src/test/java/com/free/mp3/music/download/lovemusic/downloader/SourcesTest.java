/*
 * Checks each search source tab against the local music API: under a given remote config, the tabs
 * appear in a fixed order of "type" arguments. For each tab, the query "Paper" shows rows that
 * include "Paper Hearts", and "zzzz" shows only the empty state. A second test points music.api at
 * a closed port to show the error state, then clicks it to retry after the address is restored.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static com.free.mp3.music.download.lovemusic.downloader.SearchFlow.shown;
import static com.free.mp3.music.download.lovemusic.downloader.SearchFlow.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SourcesTest {
    @Before
    public void setUp() throws Exception {
        TestHost.boot();
    }

    @After
    public void tearDown() {
        // The third config in the first test turns vipActive on, and that static would otherwise
        // carry over.
        ApiConfig.vipActive = false;
        SearchFlow.finish();
    }

    /**
     * types lists the expected "type" argument of each tab, in tab order. The hit and miss
     * searches share one MainActivity.
     */
    private void check(String config, int... types) throws Exception {
        MainActivity main = SearchFlow.startMain(config);
        OKActivity hit = SearchFlow.search(main, "Paper");
        OKActivity miss = SearchFlow.search(main, "zzzz");
        assertEquals(types.length, ((ViewPager) hit.findViewById(R.id.viewpager)).getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            View rows = SearchFlow.tab(hit, i).getView();
            View none = SearchFlow.tab(miss, i).getView();
            assertEquals(types[i], SearchFlow.tab(hit, i).getArguments().getInt("type"));
            // Both lists load on other threads, so this waits until the hit has rows and the miss
            // shows its empty state.
            TestHost.waitFor(() -> !titles(rows).isEmpty() && shown(none, R.id.common_state_empty_ll));
            assertTrue(types[i] + ": " + titles(rows), titles(rows).contains("Paper Hearts"));
            assertFalse(shown(rows, R.id.common_state_empty_ll) || shown(rows, R.id.common_state_loading_ll));
            assertTrue(titles(none).isEmpty());
        }
    }

    @Test
    public void everySourceShowsRowsForAMatchingQueryAndTheEmptyStateForNone() throws Exception {
        // With sound_country_open the tabs are 3, 4, 5, 6; with small_country_open they are 4, 5,
        // 6, 1; with a passed end_time they are 1, 2.
        check(SearchFlow.KEYS + ",\"sound_country_open\":true", 3, 4, 5, 6);
        check(SearchFlow.KEYS + ",\"small_country_open\":true", 4, 5, 6, 1);
        // an end_time that has passed turns vipActive on, the only way to the archive source (2)
        check(SearchFlow.KEYS + ",\"end_time\":1", 1, 2);
    }

    @Test
    public void aSourceShowsTheErrorStateWhileTheServerIsDownAndRetryLoadsItsRows() throws Exception {
        MainActivity main = SearchFlow.startMain(SearchFlow.KEYS + ",\"small_country_open\":true");
        String api = System.getProperty("music.api");
        // Binding port 0 yields a free port that closes at the end of the try, so the url leads to
        // a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("music.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        OKActivity ok;
        View page;
        try {
            ok = SearchFlow.search(main, "Paper");
            page = SearchFlow.tab(ok, 0).getView();
            TestHost.waitFor(() -> shown(page, R.id.common_state_error_ll));
        } finally {
            // Restored in finally so that the retry and later tests reach the real server.
            System.setProperty("music.api", api);
        }
        assertTrue(titles(page).isEmpty());
        // Clicking the error view reloads the list, which now goes to the restored address.
        page.findViewById(R.id.common_state_error_ll).performClick();
        TestHost.waitFor(() -> !titles(page).isEmpty());
        assertFalse(shown(page, R.id.common_state_error_ll));
        assertTrue(titles(page).contains("Paper Hearts"));
    }
}
