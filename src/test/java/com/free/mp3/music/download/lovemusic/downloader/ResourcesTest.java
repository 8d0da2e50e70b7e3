/*
 * Checks that every file in src/main/res/layout inflates under AppTheme, and that the genre and
 * instrument name arrays each have a loadable drawable for every entry.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcesTest {
    @Test
    public void everyLayoutInflatesAndEveryTileHasArt() throws Exception {
        TestHost.boot();
        // Layouts are inflated through a themed context so that theme attributes resolve as they
        // would in an activity.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The shared state layout must contain the error view that other tests click to retry.
        assertNotNull(inflater.inflate(R.layout.common_state_layout, new FrameLayout(context), false)
                .findViewById(R.id.common_state_error_ll));
        // The path is relative to the working directory, so the test must run from the module
        // root.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            // Maps a file name to its R.layout field by reflection. A file with no matching field
            // throws NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            assertNotNull(name, inflater.inflate(id, new FrameLayout(context), false));
        }
        String[][] names = {context.getResources().getStringArray(R.array.genre),
                context.getResources().getStringArray(R.array.instrument)};
        int[] art = {R.array.genreResource, R.array.instrumentResource};
        // names[i] and art[i] describe the same list, so their lengths must match, one drawable
        // per name.
        for (int i = 0; i < art.length; i++) {
            TypedArray drawables = context.getResources().obtainTypedArray(art[i]);
            assertEquals(names[i].length, drawables.length());
            for (int j = 0; j < drawables.length(); j++) {
                assertNotNull(names[i][j], drawables.getDrawable(j));
            }
            drawables.recycle();
        }
    }
}
