/*
 * Checks that MainActivity's search box, its keyboard search action and its hot tags start
 * OKActivity with the query in the "keyy" extra, and that an empty query only shows a toast. Each
 * test gets a fresh MainActivity that tearDown destroys.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Must run before boot(), because ToastUtil would otherwise keep a Toast made with an
        // earlier App.
        TestHost.freshToast();
        TestHost.boot();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work MainActivity posted while starting, so the tag views exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    /**
     * Consumes the next started intent; null when nothing has been started since the last call.
     */
    private Intent next() {
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return intent;
    }

    /**
     * Reset first so that an old toast is never returned; the 200 ms of clock let a posted toast
     * show.
     */
    private String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void typedQueryAndHotTagOpenTheSourceTabsAndEmptyQueryOnlyPrompts() {
        EditText box = main.get().findViewById(R.id.search_ev);
        box.setText("Paper");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent typed = next();
        assertEquals(OKActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("Paper", typed.getStringExtra("keyy"));

        ViewGroup tags = main.get().findViewById(R.id.tagView);
        // The third tag is "Shallow"; clicking it both fills the box and starts a search.
        tags.getChildAt(2).performClick();
        assertEquals("Shallow", box.getText().toString());
        assertEquals("Shallow", next().getStringExtra("keyy"));
        shadowOf(Looper.getMainLooper()).idle();

        box.setText("");
        // The button and the keyboard action show different messages for the same empty box.
        assertEquals("Please input Query Keywords",
                toastAfter(() -> main.get().findViewById(R.id.search_tv).performClick()));
        assertEquals("Please input Search Key",
                toastAfter(() -> box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)));
        // Neither empty search started an activity.
        assertNull(next());
    }
}
