/*
 * Singleton that loads and shows interstitial, banner and rewarded ads through RewardedAdManager,
 * and copies remote configuration into ApiConfig statics. Each interstitial and banner slot keeps
 * its own list of AdverWrapper platform/placement pairs and a cursor: a load tries the wrapper at
 * the cursor and, on failure, advances the cursor and retries, so it only moves forward until
 * reset puts it back at zero. The constructor picks each cursor's start from
 * PlatformConfig.otherPlatform, while init later overwrites PlatformConfig and registers a
 * listener that fills ApiConfig from cached preferences and from fetched Firebase Remote Config
 * values. Interstitials are held in public fields between load and show, and each show consumes
 * its ad once.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.daldanix.AdsInitializer;
import com.daldanix.PlatformConfig;
import com.daldanix.RewardedAdManager;
import com.daldanix.audience.ads.RewardedAdListener;
import com.daldanix.audience.ads.interstitial.InterstitialAd;
import com.daldanix.audience.ads.interstitial.InterstitialAdListener;
import com.daldanix.audience.ads.banner.BannerAd;
import com.daldanix.audience.ads.banner.BannerAdListener;
import com.daldanix.audience.bean.AdverWrapper;
import com.daldanix.config.RemoteConfigManager;
import com.free.mp3.music.download.lovemusic.downloader.App;
import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.model.RewardEvent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;

public class AdManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile AdManager instance;
    /**
     * Read by nextNativeAd and getNativeAdCount, which fall back to null and 0 while it is null.
     */
    private NativeAdsManager nativeAdsManager;

    /**
     * Set by loadInterstitial when an ad loads and cleared by showInterstitial, by a failed load
     * and by reset; showInterstitial acts only while it is non-null.
     */
    public InterstitialAd primaryInterstitial;
    /**
     * Same role as primaryInterstitial, for the second interstitial chain.
     */
    public InterstitialAd secondaryInterstitial;
    /**
     * Callback for both interstitial chains; onFailed fires once per failed wrapper, so a caller
     * may get onFailed before a later onLoaded from the next platform.
     */
    public interface InterstitialListener {
        void onLoaded(InterstitialAd interstitial);
        void onFailed();
    }
    /**
     * Callback for both banner chains; only loads and clicks are reported, never failures.
     */
    public interface BannerListener {
        void onLoaded(BannerAd bannerAd);
        void onClicked();
    }
    /**
     * Starts true and stays true unless RemoteConfigManager.isTurn is set when the singleton is
     * built, in which case the constructor sets it at random.
     */
    public boolean abTestEnabled = true;
    public boolean adsEnabled = true;

    private AdManager() {
        // isTurn is read right after this call, so it reflects whatever loadSwitch has set.
        RemoteConfigManager.getInstance().loadSwitch(App.getInstance());
        if (RemoteConfigManager.isTurn) {
            Random random = new Random();
            // nextInt(2) yields 0 or 1, so randomNumber is 1 or 2; 1 is odd and enables the test
            // and 2 disables it, giving each case about even odds.
            int randomNumber = random.nextInt(2) + 1;
            if(randomNumber%2 == 1){
                abTestEnabled = true;
            } else {
                abTestEnabled = false;
            }
        }
        // Instance field initializers run before this body, so these lists already exist even
        // though they are declared further down; clear leaves each list holding exactly the
        // entries added here.
        interstitialWrappers.clear();
        interstitialIndex = 0;
        // Each AdverWrapper pairs a platform code with a placement id, and list order is the
        // fallback order used after a failure.
        interstitialWrappers.add(new AdverWrapper(2L, AdIds.facebookPlacement1));
        interstitialWrappers.add(new AdverWrapper(1L, "YOUR_ADMOB_INTERSTITIAL_ID_1"));
        // Start at the first wrapper that matches the default platform
        for(int i=0; i<interstitialWrappers.size(); i++) {
            // Example: if otherPlatform is 1, interstitialIndex becomes 1, so a failure there
            // moves it to 2 and the chain ends without trying the entry at index 0; with no match
            // the index stays 0.
            if(interstitialWrappers.get(i).platform == PlatformConfig.otherPlatform) {
                interstitialIndex = i;
                break;
            }
        }
        secondInterstitialWrappers.clear();
        secondInterstitialIndex = 0;
        secondInterstitialWrappers.add(new AdverWrapper(2L, AdIds.facebookPlacement2));
        secondInterstitialWrappers.add(new AdverWrapper(1L, "YOUR_ADMOB_INTERSTITIAL_ID_2"));
        for(int i=0; i<secondInterstitialWrappers.size(); i++) {
            if(secondInterstitialWrappers.get(i).platform == PlatformConfig.otherPlatform) {
                secondInterstitialIndex = i;
                break;
            }
        }
        bannerWrappers.clear();
        bannerIndex = 0;
        // Banner lists put platform 1 first, the reverse of the interstitial lists, so with
        // otherPlatform 2 the banner chains start at index 1 and have no fallback left after one
        // failure.
        bannerWrappers.add(new AdverWrapper(1L, "YOUR_ADMOB_BANNER_ID_1"));
        bannerWrappers.add(new AdverWrapper(2L, AdIds.facebookPlacement3));
        for(int i=0; i<bannerWrappers.size(); i++) {
            if(bannerWrappers.get(i).platform == PlatformConfig.otherPlatform) {
                bannerIndex = i;
                break;
            }
        }
        secondBannerWrappers.clear();
        secondBannerIndex = 0;
        secondBannerWrappers.add(new AdverWrapper(1L, "YOUR_ADMOB_BANNER_ID_2"));
        secondBannerWrappers.add(new AdverWrapper(2L, AdIds.facebookPlacement4));
        for(int i=0; i<secondBannerWrappers.size(); i++) {
            if(secondBannerWrappers.get(i).platform == PlatformConfig.otherPlatform) {
                secondBannerIndex = i;
                break;
            }
        }
    }
    /**
     * Writes the shared PlatformConfig statics that the constructor matches wrappers against.
     */
    private void setDefaultPlatforms(long nativePlatform, long otherPlatform) {
        PlatformConfig.nativePlatform = nativePlatform;
        PlatformConfig.otherPlatform = otherPlatform;
    }

    /**
     * Lazily builds the singleton with double-checked locking; the constructor runs on the first
     * call, so start indices use PlatformConfig.otherPlatform as it stands then.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Being an instance method, this runs after the constructor has already chosen start indices,
     * so the platforms 2 and 2 set here do not move them. The listener's two callbacks fill
     * ApiConfig, one from cached preferences and the other from fetched remote values.
     */
    public void init(final Context context) {
        AdsInitializer.enabled = true;
        setDefaultPlatforms(2L, 2L);
        RemoteConfigManager.getInstance().init(context, new RemoteConfigManager.ConfigListener() {
            @Override
            public void onPreferencesLoaded(SharedPreferences sSettings) {
                // Reads the app's default preferences, not the sSettings argument that
                // onRemoteConfigFetched writes to.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                // Any exception is swallowed, so fields assigned before the failure keep their new
                // values and the rest keep their previous ones.
                try {
                    // These three only replace ApiConfig values when non-blank, so built-in ids
                    // survive a missing cached key.
                    String clientId = sharedPreferences.getString("clientid", "");
                    String apiKey = sharedPreferences.getString("apikey", "");
                    String soundId = sharedPreferences.getString("sound_id", "");
                    // Defaults used when a key was never stored: small_country_open true, the
                    // other flags false, pay and openversion blank.
                    ApiConfig.smallCountryOpen = sharedPreferences.getBoolean("small_country_open", true);
                    ApiConfig.soundCountryOpen = sharedPreferences.getBoolean("sound_country_open", false);
                    ApiConfig.crazyCountryOpen = sharedPreferences.getBoolean("crazy_country_open", false);
                    ApiConfig.isFour = sharedPreferences.getBoolean("is_four", false);
                    ApiConfig.showSearchBanner = sharedPreferences.getBoolean("show_search_banner", false);
                    ApiConfig.showDownloadBanner = sharedPreferences.getBoolean("show_download_banner", false);
                    ApiConfig.loadingAd = sharedPreferences.getBoolean("loadingad", false);
                    ApiConfig.pay = sharedPreferences.getString("pay", "");
                    ApiConfig.wjCountryOpen = sharedPreferences.getBoolean("wj_country_open", false);
                    ApiConfig.openVersion = sharedPreferences.getString("openversion", "");
                    // With end time and current time both positive, vipActive becomes endTime <=
                    // now, e.g. 1000 against now 1500 gives true and against 500 gives false; 0
                    // leaves vipActive unchanged and -1 forces false.
                    long endTime = sharedPreferences.getLong("end_time", 0);
                    if(endTime > 0 && ItemTypes.getCurrentTime() > 0) {
                        if(endTime <= ItemTypes.getCurrentTime()) {
                            ApiConfig.vipActive = true;
                        } else {
                            ApiConfig.vipActive = false;
                        }
                    }
                    if(endTime == -1) {
                        ApiConfig.vipActive = false;
                    }
                    if(!TextUtils.isEmpty(clientId)) {
                        ApiConfig.clientId = clientId;
                    }
                    if(!TextUtils.isEmpty(apiKey)) {
                        ApiConfig.apiKey = apiKey;
                    }
                    if(!TextUtils.isEmpty(soundId)) {
                        ApiConfig.soundId = soundId;
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onRemoteConfigFetched(SharedPreferences sSettings, FirebaseRemoteConfig mFirebaseRemoteConfig) {
                // For string keys a blank remote value stores the current ApiConfig value instead,
                // so a missing remote key does not blank the cache; each edit().apply() is its own
                // asynchronous write.
                sSettings.edit().putString("clientid",
                        TextUtils.isEmpty(mFirebaseRemoteConfig.getString("clientid")) ? ApiConfig.clientId : mFirebaseRemoteConfig.getString("clientid")).apply();
                sSettings.edit().putString("apikey",
                        TextUtils.isEmpty(mFirebaseRemoteConfig.getString("apikey")) ? ApiConfig.apiKey : mFirebaseRemoteConfig.getString("apikey")).apply();
                sSettings.edit().putString("sound_id",
                        TextUtils.isEmpty(mFirebaseRemoteConfig.getString("sound_id")) ? ApiConfig.soundId : mFirebaseRemoteConfig.getString("sound_id")).apply();
                // Booleans and end_time are stored exactly as fetched, with no fallback to the
                // previous value.
                sSettings.edit().putBoolean("small_country_open", mFirebaseRemoteConfig.getBoolean("small_country_open")).apply();
                sSettings.edit().putBoolean("sound_country_open", mFirebaseRemoteConfig.getBoolean("sound_country_open")).apply();
                sSettings.edit().putBoolean("crazy_country_open", mFirebaseRemoteConfig.getBoolean("crazy_country_open")).apply();
                sSettings.edit().putBoolean("is_four", mFirebaseRemoteConfig.getBoolean("is_four")).apply();
                sSettings.edit().putLong("end_time", mFirebaseRemoteConfig.getLong("end_time")).apply();
                sSettings.edit().putBoolean("show_search_banner", mFirebaseRemoteConfig.getBoolean("show_search_banner")).apply();
                sSettings.edit().putBoolean("show_download_banner", mFirebaseRemoteConfig.getBoolean("show_download_banner")).apply();
                sSettings.edit().putString("pay",
                        TextUtils.isEmpty(mFirebaseRemoteConfig.getString("pay")) ? ApiConfig.pay : mFirebaseRemoteConfig.getString("pay")).apply();
                sSettings.edit().putBoolean("loadingad", mFirebaseRemoteConfig.getBoolean("loadingad")).apply();
                sSettings.edit().putBoolean("wj_country_open", mFirebaseRemoteConfig.getBoolean("wj_country_open")).apply();
                // Memory follows the same non-blank rule for clientid, apikey and sound_id, but
                // pay and openVersion below are copied even when blank, so memory can differ from
                // what was just cached.
                if(!TextUtils.isEmpty(mFirebaseRemoteConfig.getString("clientid"))) {
                    ApiConfig.clientId = mFirebaseRemoteConfig.getString("clientid");
                }
                if(!TextUtils.isEmpty(mFirebaseRemoteConfig.getString("apikey"))) {
                    ApiConfig.apiKey = mFirebaseRemoteConfig.getString("apikey");
                }
                if(!TextUtils.isEmpty(mFirebaseRemoteConfig.getString("sound_id"))) {
                    ApiConfig.soundId = mFirebaseRemoteConfig.getString("sound_id");
                }
                ApiConfig.pay = mFirebaseRemoteConfig.getString("pay");
                ApiConfig.loadingAd = mFirebaseRemoteConfig.getBoolean("loadingad");
                ApiConfig.smallCountryOpen = mFirebaseRemoteConfig.getBoolean("small_country_open");
                ApiConfig.soundCountryOpen = mFirebaseRemoteConfig.getBoolean("sound_country_open");
                ApiConfig.crazyCountryOpen = mFirebaseRemoteConfig.getBoolean("crazy_country_open");
                ApiConfig.wjCountryOpen = mFirebaseRemoteConfig.getBoolean("wj_country_open");
                ApiConfig.isFour = mFirebaseRemoteConfig.getBoolean("is_four");
                ApiConfig.showSearchBanner = mFirebaseRemoteConfig.getBoolean("show_search_banner");
                ApiConfig.showDownloadBanner = mFirebaseRemoteConfig.getBoolean("show_download_banner");
                sSettings.edit().putString("openversion",
                        TextUtils.isEmpty(mFirebaseRemoteConfig.getString("openversion")) ? ApiConfig.openVersion : mFirebaseRemoteConfig.getString("openversion")).apply();
                ApiConfig.openVersion = mFirebaseRemoteConfig.getString("openversion");
                // Same vipActive rule as the cached path, applied to the fetched end_time.
                long endTime = mFirebaseRemoteConfig.getLong("end_time");
                if(endTime > 0 && ItemTypes.getCurrentTime() > 0) {
                    if(endTime <= ItemTypes.getCurrentTime()) {
                        ApiConfig.vipActive = true;
                    } else {
                        ApiConfig.vipActive = false;
                    }
                }
                if(endTime == -1) {
                    ApiConfig.vipActive = false;
                }
            }
        });
    }

    /**
     * Returns every chain to index 0, the first wrapper rather than the otherPlatform match chosen
     * by the constructor, and drops held interstitials so the show methods do nothing until a new
     * load succeeds.
     */
    public void reset() {
        RewardedAdManager.getInstance().reset();
        bannerIndex = 0;
        secondInterstitialIndex = 0;
        interstitialIndex = 0;
        secondBannerIndex = 0;
        secondaryInterstitial = null;
        primaryInterstitial = null;
    }

    /**
     * Fallback chain for the primary interstitial; interstitialIndex points at the wrapper the
     * next load tries and only grows until reset.
     */
    private ArrayList<AdverWrapper> interstitialWrappers = new ArrayList<>();
    private int interstitialIndex = 0;
    public void loadInterstitial(final Context context, final InterstitialListener listener) {
        // Returns without calling the listener once the chain is exhausted, so callers get no
        // callback for a load that never starts.
        if(AdFlags.isDisabled() || interstitialIndex > interstitialWrappers.size()-1) {
            return ;
        }
        // The index is not advanced on success, so a later call after a successful load requests
        // the same wrapper again.
        RewardedAdManager.getInstance().createInterstitialAd(context, interstitialWrappers.get(interstitialIndex).platform, interstitialWrappers.get(interstitialIndex).placementId, new InterstitialAdListener() {
            @Override
            public void onLoaded(InterstitialAd interstitialAd) {
                primaryInterstitial = interstitialAd;
                if(listener != null) {
                    listener.onLoaded(interstitialAd);
                }
            }

            @Override
            public void onClicked(InterstitialAd interstitialAd) {
            }

            @Override
            public void onFailed(InterstitialAd interstitialAd, Object o) {
                // Clearing here also drops any earlier unshown ad, so a show after a failure does
                // nothing.
                primaryInterstitial = null;
                if(listener != null) {
                    listener.onFailed();
                }
                // Fall back to the next platform in the list
                interstitialIndex++;
                // Example with two wrappers from index 0: the first fails, index becomes 1 and it
                // retries; the second fails, index becomes 2 and it stops, and later calls return
                // at the guard until reset.
                if(interstitialIndex < interstitialWrappers.size()) {
                    loadInterstitial(context, listener);
                }
            }
        });
    }
    /**
     * Consumes the loaded ad once: shown only when ApiConfig.loadingAd is true, otherwise
     * destroyed unseen; either way the field is cleared, so a second call does nothing.
     */
    public void showInterstitial(final Context context) {
        if(primaryInterstitial != null) {
            if(ApiConfig.loadingAd) {
                primaryInterstitial.show(context);
            } else {
                primaryInterstitial.destroy();
            }
            primaryInterstitial = null;
        }
    }


    /**
     * Second interstitial chain with the same rules as the primary one but its own list, index and
     * held ad, so the two advance independently.
     */
    private ArrayList<AdverWrapper> secondInterstitialWrappers = new ArrayList<>();
    private int secondInterstitialIndex = 0;
    public void loadSecondInterstitial(final Context context, final InterstitialListener listener) {
        if(AdFlags.isDisabled() || secondInterstitialIndex > secondInterstitialWrappers.size()-1) {
            return ;
        }
        RewardedAdManager.getInstance().createInterstitialAd(context, secondInterstitialWrappers.get(secondInterstitialIndex).platform, secondInterstitialWrappers.get(secondInterstitialIndex).placementId, new InterstitialAdListener() {
            @Override
            public void onLoaded(InterstitialAd interstitialAd) {
                secondaryInterstitial = interstitialAd;
                if(listener != null) {
                    listener.onLoaded(interstitialAd);
                }
            }

            @Override
            public void onClicked(InterstitialAd interstitialAd) {
            }

            @Override
            public void onFailed(InterstitialAd interstitialAd, Object o) {
                secondaryInterstitial = null;
                if(listener != null) {
                    listener.onFailed();
                }
                secondInterstitialIndex++;
                if(secondInterstitialIndex < secondInterstitialWrappers.size()) {
                    loadSecondInterstitial(context, listener);
                }
            }
        });
    }
    /**
     * Same show-or-destroy rule as showInterstitial, applied to secondaryInterstitial.
     */
    public void showSecondInterstitial(final Context context) {
        if(secondaryInterstitial != null) {
            if(ApiConfig.loadingAd) {
                secondaryInterstitial.show(context);
            } else {
                secondaryInterstitial.destroy();
            }
            secondaryInterstitial = null;
        }
    }


    /**
     * Banner chain; loaded banners are handed to the listener and not kept here, so there is no
     * show method.
     */
    private ArrayList<AdverWrapper> bannerWrappers = new ArrayList<>();
    private int bannerIndex = 0;
    public void loadBanner(final Context context, final BannerListener listener) {
        if(AdFlags.isDisabled() || bannerIndex > bannerWrappers.size()-1) {
            return ;
        }
        RewardedAdManager.getInstance().createBannerAd(context, bannerWrappers.get(bannerIndex).platform, bannerWrappers.get(bannerIndex).placementId, new BannerAdListener() {
            @Override
            public void onLoaded(BannerAd bannerAd) {
                if(listener != null) {
                    listener.onLoaded(bannerAd);
                }
            }

            @Override
            public void onClicked(BannerAd bannerAd) {
                if(listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onFailed(BannerAd bannerAd, Object o) {
                // Failures advance silently, and the listener hears nothing when the chain runs
                // out.
                bannerIndex++;
                if(bannerIndex < bannerWrappers.size()) {
                    loadBanner(context, listener);
                }
            }
        });
    }


    /**
     * Second banner chain with its own list and index, otherwise identical to loadBanner.
     */
    private ArrayList<AdverWrapper> secondBannerWrappers = new ArrayList<>();
    private int secondBannerIndex = 0;
    public void loadSecondBanner(final Context context, final BannerListener listener) {
        if(AdFlags.isDisabled() || secondBannerIndex > secondBannerWrappers.size()-1) {
            return ;
        }
        RewardedAdManager.getInstance().createBannerAd(context, secondBannerWrappers.get(secondBannerIndex).platform, secondBannerWrappers.get(secondBannerIndex).placementId, new BannerAdListener() {
            @Override
            public void onLoaded(BannerAd bannerAd) {
                if(listener != null) {
                    listener.onLoaded(bannerAd);
                }
            }

            @Override
            public void onClicked(BannerAd bannerAd) {
                if(listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onFailed(BannerAd bannerAd, Object o) {
                secondBannerIndex++;
                if(secondBannerIndex < secondBannerWrappers.size()) {
                    loadSecondBanner(context, listener);
                }
            }
        });
    }

    /**
     * Uses one fixed unit with no platform fallback and no AdFlags check; a reward posts a
     * RewardEvent on the default EventBus for any subscriber.
     */
    public void loadRewardedAd(Activity activity) {
        RewardedAdManager.getInstance().loadRewardedAd(activity, "YOUR_ADMOB_REWARDED_ID", new RewardedAdListener() {
            @Override
            public void onRewarded() {
                EventBus.getDefault().post(new RewardEvent());
            }
        });
    }
    /**
     * This and the rewarded calls below forward straight to RewardedAdManager; AdManager keeps no
     * rewarded state of its own.
     */
    public void showRewardedAd() {
        RewardedAdManager.getInstance().showRewardedAd();
    }

    public boolean isRewardedAdReady() {
        return RewardedAdManager.getInstance().isRewardedAdLoaded();
    }

    public void resumeRewardedAd(Context context) {
        RewardedAdManager.getInstance().resumeRewardedAd(context);
    }
    public void pauseRewardedAd(Context context) {
        RewardedAdManager.getInstance().pauseRewardedAd(context);
    }

    public void destroyRewardedAd(Context context) {
        RewardedAdManager.getInstance().destroyRewardedAd(context);
    }

    /**
     * Returns null while nativeAdsManager is unset, so callers must handle a missing ad.
     */
    public NativeAd nextNativeAd() {
        if(nativeAdsManager != null) {
            return nativeAdsManager.nextNativeAd();
        }
        return null;
    }
    /**
     * Counts unique ads from nativeAdsManager, or 0 when it is unset.
     */
    public int getNativeAdCount() {
        if(nativeAdsManager != null) {
            return nativeAdsManager.getUniqueNativeAdCount();
        }
        return 0;
    }
}
