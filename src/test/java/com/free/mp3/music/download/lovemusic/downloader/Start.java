/*
 * Runs the app in Robolectric from the splash screen to the main screen: it advances the clock
 * past the splash delay and opens MainActivity with the intent the splash started. It then loops
 * the main looper while HTTP answers arrive, prints the visible texts of each screen, and draws
 * the main window into target/main-screen.png. NATIVE graphics mode makes the drawing produce real
 * pixels.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start program (README): boots the app in Robolectric from its manifest, follows the launcher
 * SplaActivity to MainActivity, prints each screen it reaches with its visible texts and writes
 * target/main-screen.png. Run by name: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        TestHost.boot();
        System.out.println("music API stand-in at " + TestHost.server().url());
        Activity splash = Robolectric.setupActivity(SplaActivity.class);
        print(splash);
        // Moves the clock 3300 ms, past the splash delay, the same amount StartTest relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the screen's first HTTP answers come from the stand-in on other threads
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        print(main);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the target directory must exist in the working directory.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen written to " + png.getAbsolutePath());
    }

    /**
     * Prints one line such as "== MainActivity: a | b".
     */
    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    /**
     * Depth-first over the view tree: a hidden view skips its whole subtree, and empty texts are
     * left out.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
