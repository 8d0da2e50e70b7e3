/*
 * Shared steps for search tests: serve a remote config, open MainActivity, search, pick a source
 * tab and read its list. Every activity built here is registered with TestHost.keep, so finish()
 * can destroy all of them and clear remote.config. tab() and titles() return live views that tests
 * poll with TestHost.waitFor.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The user's path to search results: remote config, the main screen, a search, a source tab. */
final class SearchFlow {
    /**
     * Key/value pairs without braces, so tests can append more pairs with a comma; startMain adds
     * the braces.
     */
    static final String KEYS = "\"clientid\":\"jam-id\",\"sound_id\":\"sound-id\"";

    private SearchFlow() {
    }

    /** Serves json as the remote config, then opens the main screen, which fetches it and the QQ key. */
    static MainActivity startMain(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{" + json + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", file.getPath());
        ApiConfig.apiKey = ""; // as in a new process: the QQ key comes from the setting call (or its cache)
        MainActivity main = keep(Robolectric.buildActivity(MainActivity.class)).setup().get();
        // Returns only after the setting call has filled apiKey, so searches made next have the
        // key.
        TestHost.waitFor(() -> !ApiConfig.apiKey.isEmpty());
        return main;
    }

    /**
     * Registers the controller so that finish() destroys the activity.
     */
    static <T extends android.app.Activity> ActivityController<T> keep(ActivityController<T> c) {
        return TestHost.keep(c);
    }

    /** Destroys what the test opened, as leaving the app would, and drops the remote config. */
    static void finish() {
        TestHost.closeAll();
        System.clearProperty("remote.config");
        // Runs work posted during the destroys before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the query and clicks search_tv; the resulting OKActivity is built from the intent
     * MainActivity started.
     */
    static OKActivity search(MainActivity main, String query) {
        ((EditText) main.findViewById(R.id.search_ev)).setText(query);
        main.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return keep(Robolectric.buildActivity(OKActivity.class, shadowOf(main).getNextStartedActivity())).setup().get();
    }

    /** Selects tab i of the source tabs and returns its page. */
    static OkFragment tab(OKActivity ok, int i) {
        ViewPager pager = ok.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // A FragmentPagerAdapter tags page i as "android:switcher:<pager id>:<i>". Selecting the
        // page first makes sure its fragment exists.
        return (OkFragment) ok.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The song titles the list shows on screen. */
    static List<String> titles(View page) {
        // Only rows currently laid out as children are read, and children without a title_tv are
        // skipped.
        RecyclerView rv = page.findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }
}
