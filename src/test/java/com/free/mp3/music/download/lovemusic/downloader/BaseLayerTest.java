/*
 * Each test drives real screens under Robolectric. tabs writes the ApiConfig statics, opens a new
 * OKActivity and lists its ViewPager pages as title=type, read from each fragment's type argument;
 * setUp keeps those statics and tearDown restores them. Probe records the BaseFragment hooks in
 * call order, and page adds one to a new OKActivity with a chosen visible hint. The circle test
 * draws real pixels in native graphics mode, and the rate test follows the prompt through to the
 * started intent.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import base.BaseFragment;
import base.util.ImageUtil;

import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import rate.RateManager;

/** The rules screens rest on: OKActivity's sources per country switch, BaseFragment's lazy load and binding, the circle cut, the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BaseLayerTest {
    private App app;
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        app = TestHost.boot();
        restore = TestHost.keepStatics(ApiConfig.class);
    }

    @After
    public void tearDown() {
        TestHost.closeAll();
        restore.run();
    }

    private static OKActivity search() {
        return TestHost.open(OKActivity.class, new Intent().putExtra("keyy", "rain"));
    }

    /** The source tabs as title=type, with the country switches, vipActive, isFour and the QQ key set. */
    private static String tabs(boolean sound, boolean small, boolean vip, boolean four, String key) {
        // The statics are set before search(), because the activity builds its pages from them
        // when it opens.
        ApiConfig.soundCountryOpen = sound;
        ApiConfig.smallCountryOpen = small;
        ApiConfig.vipActive = vip;
        ApiConfig.isFour = four;
        ApiConfig.apiKey = key;
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) search().findViewById(R.id.viewpager)).getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.getPageTitle(i) + "=" + adapter.getItem(i).getArguments().getInt("type"));
        }
        return String.join(", ", tabs);
    }

    @Test
    public void countrySwitchesPickTheSources() {
        // With sound on, an empty key drops the Source 5=4 tab. With sound off, the Sounds tab
        // goes and type 4 leads as Source 4. With small off too, type 1 moves from last place to
        // second.
        assertEquals("Sounds=3, Source 5=4, Source 1=5, Source 2=6", tabs(true, true, false, false, "k"));
        assertEquals("Sounds=3, Source 1=5, Source 2=6", tabs(true, true, false, false, ""));
        assertEquals("Source 4=4, Source 1=5, Source 2=6, Source 3=1", tabs(false, true, false, false, "k"));
        assertEquals("Source 4=4, Source 1=1, Source 2=5, Source 3=6", tabs(false, false, false, false, "k"));
    }

    @Test
    public void vipTabsFollowIsFour() {
        // vipActive with isFour gives the same pages as no vip. An empty key again drops the type
        // 4 tab, and isFour false leaves only types 1 and 2.
        assertEquals("Source 4=4, Source 1=1, Source 2=5, Source 3=6", tabs(false, false, true, true, "k"));
        assertEquals("Source 1=1, Source 2=5, Source 3=6", tabs(false, false, true, true, ""));
        assertEquals("Source 1=1, Source 2=2", tabs(false, false, true, false, "k"));
    }

    /**
     * Records each hook's name in calls; bindViews still calls super, so BaseFragment's own
     * binding runs too.
     */
    public static class Probe extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override protected int getLayoutId() { return 0; }
        @Override protected void initParams() { calls.add("initParams"); }
        @Override protected void bindViews(View view) { super.bindViews(view); calls.add("bindViews"); }
        @Override protected void initListeners() { calls.add("initListeners"); }
        @Override protected void initState() { calls.add("initState"); }
        @Override protected void initData() { calls.add("initData"); }
        @Override protected void onLazyLoad() { calls.add("onLazyLoad"); }
        @Override protected void onVisible() { calls.add("onVisible"); }
    }

    private static Probe page(boolean visible) {
        Probe probe = new Probe();
        probe.setUserVisibleHint(visible);
        // The hint is set before the add, and commitNow creates the view synchronously, so calls
        // is complete when page returns.
        search().getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        return probe;
    }

    @Test
    public void hiddenPageLoadsOnItsFirstVisibleHintOnly() {
        Probe probe = page(false);
        // A hidden page runs the five set-up hooks but not onLazyLoad. The first true hint adds
        // onLazyLoad and onVisible, a false hint adds nothing, and a later true hint adds only
        // onVisible.
        assertEquals("[initParams, bindViews, initListeners, initState, initData]", probe.calls.toString());
        probe.calls.clear();
        probe.setUserVisibleHint(true);
        probe.setUserVisibleHint(false);
        probe.setUserVisibleHint(true);
        assertEquals("[onLazyLoad, onVisible, onVisible]", probe.calls.toString());
    }

    @Test
    public void visibleHintBeforeTheViewLoadsOnceTheViewExists() {
        // A true hint given before the view exists defers onLazyLoad until after initData, and
        // onVisible is not called.
        assertEquals("[initParams, bindViews, initListeners, initState, initData, onLazyLoad]", page(true).calls.toString());
    }

    @Test
    public void aViewMadeAgainIsBoundAndGetsItsListeners() {
        Probe probe = page(true);
        probe.calls.clear();
        // Detach destroys the view and attach makes it again; only bindViews and initListeners
        // repeat, and the other set-up hooks do not.
        probe.getFragmentManager().beginTransaction().detach(probe).commitNow();
        probe.getFragmentManager().beginTransaction().attach(probe).commitNow();
        assertEquals("[bindViews, initListeners]", probe.calls.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCircleCutFromAWideImageShowsItsMiddle() {
        // A 200×100 red image with a green stripe at x 90–109. The circle's centre is green only
        // if the square is cut from the middle, x 50–149; a cut from x 0 would centre on red at x
        // 50.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        for (int x = 90; x < 110; x++) {
            for (int y = 0; y < 100; y++) wide.setPixel(x, y, Color.GREEN);
        }
        Bitmap circle = ImageUtil.toCircleBitmap(wide);
        assertEquals(Color.GREEN, circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2));
    }

    @Test
    public void ratePromptFromTheApplicationOpensTheStorePage() {
        // The application context is passed, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        RateManager.getInstance().showRateDialog(app);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
