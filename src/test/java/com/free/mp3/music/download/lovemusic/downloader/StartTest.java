/*
 * Checks that the splash screen finishes itself and starts MainActivity once 3300 ms of clock have
 * passed, and that the main screen's pager then has five pages.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestHost.boot();
    }

    @Test
    public void splashLeadsToTheMainScreen() {
        SplaActivity splash = Robolectric.setupActivity(SplaActivity.class);
        // 3300 ms is enough clock for the splash to start MainActivity; Start uses the same value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The main screen's pager id is viewPager, not the viewpager used in OKActivity.
        assertEquals(5, pager.getAdapter().getCount());
    }
}
