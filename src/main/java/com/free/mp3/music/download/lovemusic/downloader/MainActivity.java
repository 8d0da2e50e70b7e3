/*
 * Main screen: a five-tab bottom bar linked to a ViewPager, plus a rotate-ad banner. bindViews
 * starts ad loading, binds the views and builds the tabs. initData fetches an API key, counts
 * launches and decides whether the banner is shown. Sticky EventBus handlers count finished
 * downloads, which triggers the rate dialog, and open the play page. The public static flags let
 * other classes check whether this activity has started or been destroyed.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdManager;
import base.BaseActivity;
import base.util.PermissionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.IntentUtil;

import com.daldanix.audience.view.RotateAD;
import com.daldanix.config.RemoteConfigManager;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.PlayPageEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.q.SettingBean;
import com.free.mp3.music.download.lovemusic.downloader.views.SpecialTab;
import com.free.mp3.music.download.lovemusic.downloader.views.SpecialTabRound;
import com.free.mp3.music.download.lovemusic.downloader.player.PlayPageLauncher;

import java.util.Date;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rate.RateManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    /**
     * Only set to true, in initData; nothing in this class resets it to false.
     */
    public static boolean isActive;
    public static boolean isDestroyed = false;

    private long launchCount;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    PageNavigationView tab;

    @BindView(R.id.roate_ad_v)
    RotateAD rotateAdView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // This first init runs before any key is known. initData calls init again once the
        // settings request returns a key.
        AdManager.getInstance().init(this);
        // The load is posted 500 ms later, so the show call below runs before this load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().abTestEnabled) {
                    AdManager.getInstance().loadSecondInterstitial(MainActivity.this, null);
                } else {
                    AdManager.getInstance().loadInterstitial(MainActivity.this, null);
                }
            }
        }, 500);
        if (AdManager.getInstance().abTestEnabled) {
            AdManager.getInstance().showInterstitial(this);
        } else {
            AdManager.getInstance().showSecondInterstitial(this);
        }

        // The ViewPager and tab fields are null until this bind, so the tab setup must come after
        // it.
        ButterKnife.bind(this);

        // Five tabs. The third one, index 2, uses the round style for Search.
        NavigationController navigationController = tab.custom()
                .addItem(createTab(R.drawable.ic_home_un, R.drawable.ic_home, "Home"))
                .addItem(createTab(R.drawable.ic_genre_un, R.drawable.ic_genre, "Genres"))
                .addItem(createRoundTab(R.drawable.ic_search_un, R.drawable.ic_search,"Search"))
                .addItem(createTab(R.drawable.ic_downloaded_un, R.drawable.ic_downloaded, "Downloading"))
                .addItem(createTab(R.drawable.ic_local_un, R.drawable.ic_local, "Local"))
                .build();

        // The page count equals the tab count, and the offscreen limit equals it too, so all five
        // pages stay alive. Page 2 is selected before linking, so the screen opens on Search.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount()));
        viewPager.setOffscreenPageLimit(navigationController.getItemCount());
        viewPager.setCurrentItem(2);
        navigationController.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The guide flag is cleared one second after launch, not at once.
        if (ItemTypes.needsGuide()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ItemTypes.setNeedsGuide(false);
                }
            }, 1000);
        }

        // On a successful reply with a non-empty key, the key goes into ApiConfig.apiKey and
        // AdManager is initialized again. A failure or an empty key leaves apiKey as it was.
        // OKActivity only adds its type-4 tab when apiKey is non-empty.
        ServiceFactory.createQqMusicBaseService(OKGOInterface.class)
                .getSetting().enqueue(new Callback<SettingBean>() {
            @Override
            public void onResponse(Call<SettingBean> call, Response<SettingBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().key)) {
                        ApiConfig.apiKey = response.body().key;
                        AdManager.getInstance().init(MainActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingBean> call, Throwable t) {
            }
        });

        isActive = true;
        isDestroyed = false;
        // Adds one to the stored launch count and saves it. Example: stored 0 gives 1, so the
        // first-open time is recorded in milliseconds; stored 4 gives 5 and the time is left
        // alone.
        launchCount = ItemTypes.getOpenCount();
        launchCount += 1;
        ItemTypes.setOpenCount(launchCount);
        if (launchCount == 1) {
            ItemTypes.setOpenTime(new Date().getTime());
        }
        // Reads RemoteConfigManager.rotateAd once, as it stands now. A fetch that finishes later
        // does not show or hide the banner until initData runs again.
        updateRotateAd();
    }

    /**
     * Sticky, so the most recent DownloadEvent posted before subscription is delivered too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DownloadEvent event) {
        // Only status 2 counts. A sound-channel download shows the rate dialog every time. Any
        // other download shows it only when the count reaches exactly 2. Example: non-sound
        // downloads 1, 2, 3 give no dialog, then a dialog, then none.
        if (event.status == 2) {
            ItemTypes.downloadCount ++;
            if (event.bean.channel == MusicBean.CHANNEL_SOUND) {
                // The application instance is used as the context. It is non-null because
                // onMainProcess has run in the main process.
                RateManager.getInstance().showRateDialog(App.getInstance());
            } else {
                if (ItemTypes.downloadCount == 2) {
                    RateManager.getInstance().showRateDialog(App.getInstance());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Exceptions from the base onResume are swallowed, so the permission check still runs.
        try {
            super.onResume();
        } catch (Throwable e) {
        }
        // Request code 10001 must match the case handled in onRequestPermissionsResult.
        if (PermissionHelper.checkPermissions(this, 10001)) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10001:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every PlayPageEvent opens the play page, including a sticky one delivered when the
     * subscription is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PlayPageEvent eventBean) {
        PlayPageLauncher.start(this);
    }

    /**
     * Builds a standard tab with grey unchecked text and white checked text. createRoundTab does
     * the same for the round middle tab.
     */
    private BaseTabItem createTab(int unselectedResId, int selectedResId, String title) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(unselectedResId, selectedResId, title);
        mainTab.setTextDefaultColor(getResources().getColor(R.color.color_656A82));
        mainTab.setTextCheckedColor(getResources().getColor(R.color.white));
        return mainTab;
    }

    private BaseTabItem createRoundTab(int unselectedResId, int selectedResId, String title) {
        SpecialTabRound mainTab = new SpecialTabRound(this);
        mainTab.initialize(unselectedResId, selectedResId, title);
        mainTab.setTextDefaultColor(getResources().getColor(R.color.color_656A82));
        mainTab.setTextCheckedColor(getResources().getColor(R.color.white));
        return mainTab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing downloadCount restarts the rate-dialog count, so the "second download" rule
        // applies again in the next MainActivity.
        AdManager.getInstance().reset();
        ItemTypes.downloadCount = 0;
        isDestroyed = true;
    }

    /**
     * The banner is shown only when ads are enabled and rotateAd is non-empty; otherwise it is
     * hidden. A click opens the URL and hides the banner.
     */
    private void updateRotateAd() {
        if (rotateAdView != null) {
            if (AdManager.getInstance().adsEnabled && !TextUtils.isEmpty(RemoteConfigManager.rotateAd)) {
                rotateAdView.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rotateAd is read at click time, so a value fetched after the banner
                        // appeared changes the URL that opens.
                        IntentUtil.openUrl(MainActivity.this, RemoteConfigManager.rotateAd);
                        if (rotateAdView != null) {
                            rotateAdView.setVisibility(View.GONE);
                        }
                    }
                });
                rotateAdView.setVisibility(View.VISIBLE);
            } else {
                rotateAdView.setVisibility(View.GONE);
            }
        }
    }

}
