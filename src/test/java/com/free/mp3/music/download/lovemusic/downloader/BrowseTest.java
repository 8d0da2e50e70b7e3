/*
 * Drives MainActivity and the screens it opens against the music API at TestHost.server().
 * Expected lists are computed by catalogOrder and catalogTitles from /musicapi/catalog.json. setUp
 * writes a remote config holding a client id, clears ApiConfig.clientId so the id must come from
 * there, resets toasts and boots. Navigation is followed by reading the next started intent and
 * building that activity. Lists filled over the network are awaited with TestHost.waitFor, and the
 * main looper is idled in short steps. The tall screen lets every home section lay out as a child,
 * which the getChildAt indexing relies on.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.download.DownloadFragment;
import com.free.mp3.music.download.lovemusic.downloader.home.ArtistDetailActivity;
import com.free.mp3.music.download.lovemusic.downloader.home.ArtistListActivity;
import com.free.mp3.music.download.lovemusic.downloader.home.GenreFragment;
import com.free.mp3.music.download.lovemusic.downloader.home.HomeFragment;
import com.free.mp3.music.download.lovemusic.downloader.home.TrackListActivity;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, Home with its lists and artists, and Genres, against the music API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w480dp-h2000dp")
public class BrowseTest {
    /**
     * Expected home rows from top to bottom; each one's index is the one that row() and getChildAt
     * use below.
     */
    private static final List<String> SECTIONS = Arrays.asList("banner", "Top Downloaded:", "Popular Artist:", "Top Listened:");
    /**
     * Parsed on the first setUp and kept for the rest of the class.
     */
    private static JsonObject catalog;

    @Before
    public void setUp() throws Exception {
        if (catalog == null) {
            catalog = new Gson().fromJson(new InputStreamReader(
                    getClass().getResourceAsStream("/musicapi/catalog.json"), StandardCharsets.UTF_8), JsonObject.class);
        }
        ApiConfig.clientId = "";
        Path config = Files.createTempFile("remote", ".json");
        Files.write(config, "{\"clientid\": \"test-client\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", config.toString());
        TestHost.freshToast();
        TestHost.boot();
    }

    @After
    public void tearDown() {
        System.clearProperty("remote.config");
    }

    @Test
    public void bottomTabsAndPagesFollowEachOther() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The main screen opens on the third of five tabs, index 2.
        assertEquals(2, pager.getCurrentItem());
        assertChecked(main, 2);
        tab(main, 0).performClick();
        // 50 ms of looper time lets the page change from the tab click, and its posted work,
        // finish.
        idle(50);
        assertEquals(0, pager.getCurrentItem());
        assertChecked(main, 0);
        assertTrue(shown(main) instanceof HomeFragment);
        // Moving the pager directly must move the checked tab as well.
        pager.setCurrentItem(3);
        idle(50);
        assertChecked(main, 3);
        assertTrue(shown(main) instanceof DownloadFragment);
    }

    @Test
    public void homeSectionsFollowPostionAfterLoadAndPull() throws Exception {
        MainActivity main = main();
        RecyclerView home = openHome(main);
        assertEquals(SECTIONS, sections(home));
        // Row 1 holds the ten tracks with the most downloads_week. They are compared as sets, so
        // order within the row is not checked.
        assertEquals(catalogTitles(t -> true, "downloads_week", 10), new HashSet<>(texts(row(home, 1))));
        assertEquals(catalogTitles(t -> true, "listens_week", 10), new HashSet<>(texts(row(home, 3))));
        // The Popular Artist row holds six artists.
        assertEquals(6, row(home, 2).getAdapter().getItemCount());

        ViewGroup refresh = main.findViewById(R.id.swipe_refresh);
        pull(refresh);
        // The pull shows the refresh indicator, child 0, until the reload ends and hides it.
        assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
        TestHost.waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        idle(50);
        assertEquals(SECTIONS, sections(home));
    }

    @Test
    public void bannerImagesArriveThoughTheCollectorRunsWhileTheyLoad() throws Exception {
        MainActivity main = main();
        RecyclerView home = openHome(main);
        List<View> images = new ArrayList<>();
        collect(home.getChildAt(0), R.id.bg_image, images);
        assertFalse(images.isEmpty());
        // Each poll forces a garbage collection before idling, so the wait ends only if some
        // banner image still gets its drawable while loads are in flight.
        TestHost.waitFor(() -> {
            System.gc();
            idle(10);
            return images.stream().anyMatch(v -> ((ImageView) v).getDrawable() != null);
        });
    }

    @Test
    public void homeWithoutAKeyShowsErrorAndEndsTheRefresh() throws Exception {
        // Without the property no client id is set, so loading fails: the refresh ends, an Error
        // toast shows and the list stays empty.
        System.clearProperty("remote.config");
        MainActivity main = main();
        tab(main, 0).performClick();
        ViewGroup refresh = main.findViewById(R.id.swipe_refresh);
        TestHost.waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        idle(200);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.home_rv)).getAdapter().getItemCount());
    }

    @Test
    public void moreButtonsOpenTheirCharts() throws Exception {
        MainActivity main = main();
        RecyclerView home = openHome(main);
        // Each entry is the row index, the expected list title and the catalog field the chart
        // sorts by; each chart shows 20 tracks.
        String[][] charts = {{"1", "Top Downloaded", "downloads_week"}, {"3", "Top Listened", "listens_week"}};
        for (String[] chart : charts) {
            home.getChildAt(Integer.parseInt(chart[0])).findViewById(R.id.more_tv).performClick();
            TrackListActivity list = open(main, TrackListActivity.class);
            assertEquals(chart[1], text(list.getWindow().getDecorView(), R.id.titlebar_title));
            assertEquals(catalogOrder(t -> true, chart[2], 20), texts(list.findViewById(R.id.rv)));
        }
    }

    @Test
    public void artistListLeadsToDetailAndPlayAll() throws Exception {
        MainActivity main = main();
        RecyclerView home = openHome(main);
        home.getChildAt(2).findViewById(R.id.more_tv).performClick();
        ArtistListActivity artists = open(main, ArtistListActivity.class);
        RecyclerView grid = artists.findViewById(R.id.rv);
        // The artist list shows every artist in the catalog.
        assertEquals(catalog.getAsJsonArray("artists").size(), grid.getAdapter().getItemCount());
        idle(50);
        TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.title_tv);
        String name = first.getText().toString();
        // The artist's id is looked up by its shown name, and the test fails if the catalog has no
        // such name.
        String id = artist(name);
        grid.getChildAt(0).performClick();
        ArtistDetailActivity detail = open(artists, ArtistDetailActivity.class);
        assertEquals(name, text(detail.getWindow().getDecorView(), R.id.titlebar_title));
        // The song bean is read from the tag on the first row's download button.
        MusicBean song = (MusicBean) ((RecyclerView) detail.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.download_iv).getTag();
        // downloadUrl is the server url, then the download path, the song id and .mp3.
        assertEquals(TestHost.server().url() + "mp3d.jamendo.com/download/" + song.id + ".mp3", song.downloadUrl);
        List<String> songs = catalogOrder(t -> t.get("artist_id").getAsString().equals(id), "popularity_total", 20);
        assertEquals(songs, texts(detail.findViewById(R.id.rv)));
        detail.findViewById(R.id.play_iv).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // Building the player from the play intent fills MusicManager. The playlist must be the
        // artist's top 20 by popularity_total, and the first of them must be playing.
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        List<SongInfo> playing = MusicManager.get().getPlayList();
        assertEquals(songs, playing.stream().map(SongInfo::getSongName).collect(Collectors.toList()));
        assertEquals(songs.get(0), MusicManager.get().getCurrPlayingMusic().getSongName());
    }

    @Test
    @Config(qualifiers = "w480dp-h480dp")
    public void artistDetailScrolledToItsEndAppendsTheNextPage() throws Exception {
        // A shorter screen lets the scroll reach the list's end. Artist 9 has 20 tracks on the
        // first page, and the next page brings the count to 22.
        MainActivity main = main();
        ArtistBean artist = new ArtistBean();
        artist.id = "9";
        artist.name = "Lowland Ensemble";
        ArtistDetailActivity.start(main, artist);
        RecyclerView songs = open(main, ArtistDetailActivity.class).findViewById(R.id.rv);
        assertEquals(20, songs.getAdapter().getItemCount());
        songs.scrollBy(0, 100000);
        // The scroll must trigger a load of the next page, which is awaited until the list holds
        // 22 items.
        TestHost.waitFor(() -> songs.getAdapter().getItemCount() == 22);
        assertEquals(catalogOrder(t -> t.get("artist_id").getAsInt() == 9, "popularity_total", 22), texts(songs));
    }

    @Test
    public void genreAndInstrumentTilesOpenTracksByTag() throws Exception {
        MainActivity main = main();
        tab(main, 1).performClick();
        idle(50);
        assertTrue(shown(main) instanceof GenreFragment);
        View genres = shown(main).getView();
        RecyclerView sections = genres.findViewById(R.id.rv);
        // The genre screen has two sections, each row listing a string array's labels in order.
        assertEquals("Genre:", text(sections.getChildAt(0), R.id.title_tv));
        assertEquals("Instrument:", text(sections.getChildAt(1), R.id.title_tv));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.genre)), texts(row(sections, 0)));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.instrument)), texts(row(sections, 1)));
        // Each tile gives its label, the tag it searches and the expected title; the genre title
        // keeps Rock capitalised, while the instrument title is guitar in lower case.
        String[][] tiles = {{"Rock", "rock", "Rock"}, {"Guitar", "guitar", "guitar"}};
        for (String[] tile : tiles) {
            ((View) find(genres, tile[0]).getParent()).performClick();
            TrackListActivity list = open(main, TrackListActivity.class);
            assertEquals(tile[2], text(list.getWindow().getDecorView(), R.id.titlebar_title));
            // Up to 30 tracks whose tags JSON contains the quoted tag, keeping the highest ids,
            // compared as a set.
            assertEquals(catalogTitles(t -> t.get("tags").toString().contains("\"" + tile[1] + "\""), "id", 30),
                    new HashSet<>(texts(list.findViewById(R.id.rv))));
        }
    }

    private static MainActivity main() {
        // setup runs the activity to resumed and visible before the 50 ms idle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        return main;
    }

    private static RecyclerView openHome(MainActivity main) throws InterruptedException {
        tab(main, 0).performClick();
        RecyclerView home = main.findViewById(R.id.home_rv);
        // Four adapter items means all four sections have loaded.
        TestHost.waitFor(() -> home.getAdapter().getItemCount() == 4);
        idle(50);
        return home;
    }

    /** Starts the activity the last click asked for and waits for its first list page. */
    private static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the last click asked for exactly this activity class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        if (rv != null) {
            // Only screens with a list wait, and they wait for its first item.
            TestHost.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        }
        idle(50);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View tab(MainActivity main, int index) {
        // The tab bar's first child holds the tab items in order, so index 0 is Home.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index);
    }

    private static void assertChecked(MainActivity main, int index) {
        int white = main.getResources().getColor(R.color.white);
        for (int i = 0; i < 5; i++) {
            TextView title = firstText(tab(main, i));
            // A tab counts as checked exactly when its first TextView is white; on failure the
            // message names the tab.
            assertEquals(title.getText() + " checked", i == index, title.getCurrentTextColor() == white);
        }
    }

    /**
     * The page with a true visible hint is the one the pager shows; null if there is none.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    private static void pull(ViewGroup view) {
        // Down at y 20, moves to 60 and 400, up at 400, all at x 100 and 20 ms apart: a 380 px
        // downward drag.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {20, 60, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static List<String> sections(RecyclerView home) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < home.getChildCount(); i++) {
            View child = home.getChildAt(i);
            // A row holding R.id.banner is reported as banner, and any other row by its title.
            out.add(child.findViewById(R.id.banner) != null ? "banner" : text(child, R.id.title_tv));
        }
        return out;
    }

    private static RecyclerView row(RecyclerView home, int index) {
        return home.getChildAt(index).findViewById(R.id.rv);
    }

    /** The title of every row of a list, each bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView rv) {
        // A fresh holder is made and bound for every position instead of reading laid-out
        // children, so rows scrolled off screen count too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView, R.id.title_tv));
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        // Searches depth first in child order and returns the first TextView it meets, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(View v, String text) {
        // Exact text match, searched depth first; null when no TextView has that text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View v, int id, List<View> out) {
        // Collects every view with the id, the root included, in depth-first order.
        if (v.getId() == id) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static String artist(String name) {
        for (JsonElement a : catalog.getAsJsonArray("artists")) {
            if (a.getAsJsonObject().get("name").getAsString().equals(name)) {
                return a.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no artist " + name);
    }

    /** Titles of the catalog's tracks that keep holds, highest order value first. */
    private static List<String> catalogOrder(Predicate<JsonObject> keep, String order, int limit) {
        List<JsonObject> tracks = new ArrayList<>();
        catalog.getAsJsonArray("tracks").forEach(t -> tracks.add(t.getAsJsonObject()));
        // Sorting on the negated value puts the largest first. The sort is stable, so ties keep
        // catalog order, and limit keeps only that many titles.
        return tracks.stream().filter(keep).sorted(Comparator.comparingLong(t -> -t.get(order).getAsLong()))
                .limit(limit).map(t -> t.get("name").getAsString()).collect(Collectors.toList());
    }

    /**
     * A set of the same titles, for rows whose order is not checked.
     */
    private static HashSet<String> catalogTitles(Predicate<JsonObject> keep, String order, int limit) {
        return new HashSet<>(catalogOrder(keep, order, limit));
    }
}
