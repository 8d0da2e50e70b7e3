/*
 * Checks under Robolectric that the track list opened with the key "downloads_week" pages as the
 * user scrolls. The first load fills 20 rows. Each scroll to the end appends the next page, giving
 * 40 and then 52 rows. The test then checks that the last row and a return to the top show the
 * expected titles.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.home.TrackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackListTest {
    @Before
    public void setUp() throws Exception {
        TestHost.boot();
    }

    @After
    public void tearDown() {
        SearchFlow.finish();
    }

    /**
     * Reads the title of the child at that index. RecyclerView children are the rows laid out on
     * screen, not adapter positions, so index 0 is the top visible row.
     */
    private static String title(RecyclerView rv, int child) {
        return ((TextView) rv.getChildAt(child).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void scrollingToTheEndOfAJamendoListAppendsItsNextPage() throws Exception {
        MainActivity main = SearchFlow.startMain(SearchFlow.KEYS);
        TrackListActivity.start(main, 0, "downloads_week");
        // Builds the list activity from the intent that main has just started, so it receives what
        // TrackListActivity.start put into that intent.
        TrackListActivity list = SearchFlow.keep(Robolectric.buildActivity(TrackListActivity.class,
                shadowOf(main).getNextStartedActivity())).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        TestHost.waitFor(() -> rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);
        assertEquals("Nocturne in Grey", title(rv, 0));

        // RecyclerView stops a scroll at its last row, so 100000 px always reaches the end,
        // whatever the row height.
        rv.scrollBy(0, 100000);
        TestHost.waitFor(() -> rv.getAdapter().getItemCount() == 40);
        rv.scrollBy(0, 100000);
        // The third page adds only 12 rows. The next scroll then brings the final row, "Golden
        // Hour", into view as the last child.
        TestHost.waitFor(() -> rv.getAdapter().getItemCount() == 52);
        rv.scrollBy(0, 100000);
        TestHost.waitFor(() -> title(rv, rv.getChildCount() - 1).equals("Golden Hour"));
        rv.scrollToPosition(0);
        // Checks that appending pages kept the first track at the top after scrolling back.
        TestHost.waitFor(() -> title(rv, 0).equals("Nocturne in Grey"));
    }
}
