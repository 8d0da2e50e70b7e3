/*
 * Keeps app settings in static fields that other classes read, and fills them from two sources in
 * order. init first copies the values cached in the default SharedPreferences into those fields,
 * shows an update prompt if one is cached, and calls onPreferencesLoaded. It then sets up Firebase
 * Remote Config and starts a fetch. When the fetch completes, the callback writes the remote
 * values back to preferences, updates the static fields and calls onRemoteConfigFetched. The fetch
 * callback uses the preferences and remoteConfig fields, which only init assigns, so init must run
 * first.
 */
package com.daldanix.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldanix.DefaultPlatforms;
import com.free.mp3.music.download.lovemusic.downloader.DownloadManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

/**
 * @ClassName: RemoteConfigManager
 */
public class RemoteConfigManager {
    /**
     * volatile makes the double-checked locking in getInstance work: without it, another thread
     * could see a reference to an object that is not fully built.
     */
    private static volatile RemoteConfigManager instance = null;

    /**
     * MainActivity reads this to decide whether to show its rotate banner and which URL to open.
     * An empty value hides the banner.
     */
    public static String rotateAd = "";
    public static String pubName = "";

    /**
     * Stays true until a stored or fetched "isturn" value replaces it.
     */
    public static boolean isTurn = true;

    private FirebaseRemoteConfig remoteConfig;
    private SharedPreferences preferences;
    private ConfigListener configListener;


    /**
     * The null check is repeated inside the lock, so two threads that both pass the outer check
     * still create only one instance.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only "isturn" and falls back to the current value when the key is absent. Any
     * exception, such as one from a null context, is swallowed and isTurn keeps its value.
     */
    public void loadSwitch(Context context) {
        try {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context.getApplicationContext());
            isTurn = sp.getBoolean("isturn", isTurn);
        } catch (Throwable th) {
        }
    }

    /**
     * A null context returns before the listener is stored, so there is no callback and no fetch.
     */
    public void init(Context context, ConfigListener listener) {
        if (context == null) return;
        configListener = listener;
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        try {
            // Each key falls back to the current DefaultPlatforms value, so a fresh install keeps
            // the built-in defaults.
            DefaultPlatforms.nativePlatform = preferences.getLong("n_platform", DefaultPlatforms.nativePlatform);
            DefaultPlatforms.otherPlatform = preferences.getLong("o_platform", DefaultPlatforms.otherPlatform);
            String update = preferences.getString("update", "");
            if (!TextUtils.isEmpty(update)) {
                // A malformed value skips only the prompt, not the values below.
                try {
                    UpdateBean updateBean = new Gson().fromJson(update, UpdateBean.class);
                    DownloadManager.getInstance().showUpdate(context, updateBean);
                } catch (Throwable ignore) {
                }
            }
            // Both branches leave rotateAd equal to the stored string, or empty when the key is
            // missing. A value set earlier in the process is therefore replaced, not kept.
            String storedRotateAd = preferences.getString("rotate_ad", "");
            if (!TextUtils.isEmpty(storedRotateAd)) {
                rotateAd = storedRotateAd;
            } else {
                rotateAd = "";
            }
            String storedPubName = preferences.getString("pub_name", "");
            if (!TextUtils.isEmpty(storedPubName)) {
                pubName = storedPubName;
            } else {
                pubName = "";
            }
            isTurn = preferences.getBoolean("isturn", isTurn);
            // Runs only if nothing above threw. A failure while reading preferences skips this
            // callback but not the fetch below.
            if (configListener != null) {
                configListener.onPreferencesLoaded(preferences);
            }
        } catch (Throwable e) {
        }
        // This is outside the try block, so the fetch starts even when loading the cached values
        // failed.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettings(settings);
        fetchConfig();
    }

    private void fetchConfig() {
        // 3600 s is used only when developer mode is off. init always turns developer mode on, so
        // through init the expiration is 0 and every call goes to the server.
        long cacheExpiration = 3600; // 1 hour in seconds
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                // Values are activated only on success. On failure the getters below still return
                // the previously activated values or the defaults, and those are written to
                // preferences anyway.
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
                // A 0 from getLong, which is what Firebase returns for a missing key, keeps the
                // current DefaultPlatforms value. DefaultPlatforms itself is not changed here, so
                // a new platform value takes effect only at the next init.
                preferences.edit()
                        .putLong("n_platform", remoteConfig.getLong("n_platform") == 0 ? DefaultPlatforms.nativePlatform : remoteConfig.getLong("n_platform"))
                        .apply();
                preferences.edit()
                        .putLong("o_platform", remoteConfig.getLong("o_platform") == 0 ? DefaultPlatforms.otherPlatform : remoteConfig.getLong("o_platform"))
                        .apply();
                // The strings are written even when empty. An empty "rotate_ad" or "pub_name"
                // therefore clears the cached value for the next launch, while the in-memory field
                // below is left as it is.
                preferences.edit().putString("update", remoteConfig.getString("update")).apply();
                preferences.edit().putString("rotate_ad", remoteConfig.getString("rotate_ad")).apply();
                preferences.edit().putString("pub_name", remoteConfig.getString("pub_name")).apply();
                preferences.edit().putBoolean("isturn", remoteConfig.getBoolean("isturn")).apply();
                if (!TextUtils.isEmpty(remoteConfig.getString("rotate_ad"))) {
                    rotateAd = remoteConfig.getString("rotate_ad");
                }
                if (!TextUtils.isEmpty(remoteConfig.getString("pub_name"))) {
                    pubName = remoteConfig.getString("pub_name");
                }
                // This is assigned unconditionally. A missing key reads as false, which turns the
                // switch off.
                isTurn = remoteConfig.getBoolean("isturn");
                if (configListener != null) {
                    configListener.onRemoteConfigFetched(preferences, remoteConfig);
                }
            }
        });
    }

    /**
     * onPreferencesLoaded fires synchronously inside init. onRemoteConfigFetched fires from the
     * fetch completion, whether or not the fetch succeeded.
     */
    public interface ConfigListener {
        void onPreferencesLoaded(SharedPreferences preferences);

        void onRemoteConfigFetched(SharedPreferences preferences, FirebaseRemoteConfig remoteConfig);
    }
}
