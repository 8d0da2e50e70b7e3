// Stand-in for the Firebase Remote Config class of this name: fetch() reads the JSON object file named by the
// system property remote.config (unset: no values) on the main looper and completes its Task (the real
// play-services-tasks); activateFetched() makes those values the ones served. Absent keys give "", false and 0.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private JSONObject active = new JSONObject();
    private JSONObject fetched;
    private long fetchTime;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // Stored only to be returned by getInfo. Developer mode changes no fetch behaviour here,
        // unlike the SDK, where it allows more frequent fetches.
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fetched != null && System.currentTimeMillis() - fetchTime < cacheExpirationSeconds * 1000) {
                    task.setResult(null);
                    return;
                }
                String path = System.getProperty("remote.config");
                try {
                    fetched = path == null ? new JSONObject()
                            : new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                    fetchTime = System.currentTimeMillis();
                    task.setResult(null);
                } catch (Exception e) {
                    Log.w("FirebaseRemoteConfig", "fetch failed: " + path, e);
                    task.setException(e);
                }
            }
        });
        return task.getTask();
    }

    public synchronized boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    /**
     * There is no setDefaults here, so an absent key always gives the fixed default. The SDK would
     * first use the in-app defaults.
     */
    public synchronized String getString(String key) {
        return active.optString(key, "");
    }

    public synchronized boolean getBoolean(String key) {
        return active.optBoolean(key, false);
    }

    public synchronized long getLong(String key) {
        return active.optLong(key, 0);
    }
}
