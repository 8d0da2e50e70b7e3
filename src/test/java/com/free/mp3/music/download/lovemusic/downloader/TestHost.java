/*
 * Prepares the Robolectric host before App.onCreate and helps tests share one JVM. boot() starts
 * the local music API server once, sets music.api, and shadows the process id, MediaPlayer
 * durations, overlay permission, storage state and storage permissions. It also binds
 * FileDownloader's service and hooks its message flow. The other helpers clear statics that
 * Robolectric keeps between tests (EventBus, ToastUtil's toast, chosen classes' fields), wait on
 * work from other threads, and track opened activities so closeAll() can destroy them newest
 * first.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run, done as Android and a user would: the app
 * runs as its main process, external storage is mounted, the user grants its permissions, FileDownloader's service is bound,
 * MediaPlayer knows each source's duration, and `music.api` points at the music API stand-in.
 * Test classes carry @LazyApplication(ON), so boot() runs before App.onCreate.
 */
public final class TestHost {
    /**
     * Every MediaPlayer source reports this 3000 ms duration, with a 50 ms preparation delay.
     */
    public static final int SONG_MS = 3000;
    /**
     * Started once per JVM and reused by every test.
     */
    private static MusicApiServer server;
    /**
     * Controllers in opening order, which closeAll() walks backwards.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestHost() {
    }

    public static App boot() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = MusicApiServer.start(0);
        }
        // Set on every boot because a test such as SourcesTest may change it.
        System.setProperty("music.api", server.url());
        // build/bin/java starts the JVM with the package name as argv[0]
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 50));
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileDownloader binds this service (no filedownloader.properties asks for the shared one)
        Class<? extends Service> type = FileDownloadService.SeparateProcessService.class;
        // The running service's binder is registered for its component, so the app's bindService
        // connects to this instance.
        Service service = Robolectric.setupService(type);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                service.onBind(new Intent(app, type)));
        // one process here (on a phone the service runs in :filedownloader): the new service took
        // the flow from FileDownloader's gate, set once per JVM
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return app;
    }

    /** Call before boot(): ToastUtil keeps its Toast in a static made with an earlier test's App, whose toasts no test sees. */
    public static void freshToast() throws ReflectiveOperationException {
        // Setting the static to null lets ToastUtil create a new Toast for the current App.
        java.lang.reflect.Field toast = base.util.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** As a device with animations off: animators end at once (the player's endless disc would run the clock). */
    public static void animationsOff() {
        // Calls ValueAnimator's static setDurationScale with 0.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    /** Robolectric keeps statics between tests: drops earlier tests' EventBus subscribers (live activities) and sticky events. */
    public static void freshEventBus() throws ReflectiveOperationException {
        // A null default instance makes the next EventBus.getDefault() build a new bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** For tests that download: room on external storage (Robolectric's StatFs reports none). */
    public static void storageRoom() {
        // Registers 1 << 20 = 1048576 total, free and available blocks for the external storage
        // directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    public static MusicApiServer server() {
        return server;
    }

    /** Runs the main looper until done holds (HTTP and downloads answer from other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 15000 ms deadline. The condition is checked after each idle, so one that is already
        // true returns without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep lets HTTP and download threads make progress between idles.
            Thread.sleep(20);
        }
    }

    /** Saves the static fields of types; the Runnable puts them back (Robolectric keeps statics between tests). */
    public static Runnable keepStatics(Class<?>... types) throws IllegalAccessException {
        Map<Field, Object> saved = new HashMap<>();
        for (Class<?> type : types) {
            for (Field f : type.getDeclaredFields()) {
                // Final statics are skipped because reflection cannot set them.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    saved.put(f, f.get(null));
                }
            }
        }
        // The saved values are references, so a collection mutated in place through a static is
        // not restored.
        return () -> saved.forEach((f, value) -> {
            try {
                f.set(null, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Starts an activity (intent may be null) that closeAll() destroys. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Registered before setup so that closeAll() can destroy it.
        return keep(Robolectric.buildActivity(type, intent)).setup().get();
    }

    /** Registers an activity's controller for closeAll(). */
    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Destroys what open() started, newest first, as leaving the app would (for @After). */
    public static void closeAll() {
        // Newest first, so an activity is destroyed before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
            }
        }
        opened.clear();
    }
}
