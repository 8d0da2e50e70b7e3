/*
 * Static helpers over the app's default SharedPreferences, which each method fetches through
 * App.getInstance(). Each getter and setter pair reads and writes one key: two long values, a Gson
 * JSON copy of the download list, and a set of boolean flags. Setters use apply(), so the new
 * value is visible to later reads at once while the disk write happens in the background.
 * DownloadManager loads the stored list in its constructor and saves it again when a download
 * completes or fails.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ItemTypes {

    /**
     * Two item kinds; nothing in this class reads them.
     */
    public enum ItemType {
        ITEM_VIDEO,
        ITEM_AD
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static long getOpenCount() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getLong("opencount", 0L);
    }

    /**
     * Other keys are left unchanged; only "opencount" is replaced.
     */
    public static void setOpenCount(long count) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putLong("opencount", count).apply();
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    public static long getOpenTime() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getLong("opentime", 0L);
    }

    public static void setOpenTime(long time) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putLong("opentime", time).apply();
    }

    /**
     * Kept only in memory, not in preferences, so it starts at 0 in every new process.
     */
    public static int downloadCount = 0;

    /**
     * Returns null rather than an empty list when the key is missing or holds an empty string,
     * which is why DownloadManager's constructor checks for null. Each call parses new MusicBean
     * objects, so changing the returned list does not change what is stored until setDownloadList
     * is called.
     */
    public static List<MusicBean> getDownloadList() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        if (TextUtils.isEmpty(pref.getString("download", "")))
            return null;
        // The anonymous TypeToken subclass keeps the element type List<MusicBean> at runtime;
        // without it Gson could not know to build MusicBean elements.
        return new Gson().fromJson(pref.getString("download", ""), new TypeToken<List<MusicBean>>() {
        }.getType());
    }

    /**
     * Locks the list passed in while serialising it, and DownloadManager's error handler locks the
     * same list while removing entries, so those two steps do not overlap. A null argument throws
     * NullPointerException at the lock.
     */
    public static void setDownloadList(List<MusicBean> downloadList) {
        synchronized (downloadList) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            pref.edit().putString("download", new Gson().toJson(downloadList)).apply();
        }
    }

    /**
     * Reads false until setReferrer stores a value.
     */
    public static boolean isReferrer() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("getreferrer", false);
    }

    public static void setReferrer(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("getreferrer", value).apply();
    }

    public static boolean isCanReferrer() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // This flag and needguide default to true; every other flag here reads false until it
        // is set.
        return pref.getBoolean("canreferrer", true);
    }

    public static void setCanReferrer(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("canreferrer", value).apply();
    }

    /**
     * Reads false until setSuper stores a value.
     */
    public static boolean isSuper() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("super", false);
    }

    public static void setSuper(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("super", value).apply();
    }

    /**
     * This getter, and the app_crazy, app_small and app_wj getters below it, each read false until
     * the matching setter stores a value.
     */
    public static boolean isAppSound() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("app_sound", false);
    }

    public static void setAppSound(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("app_sound", value).apply();
    }

    public static boolean isAppCrazy() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("app_crazy", false);
    }

    public static void setAppCrazy(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("app_crazy", value).apply();
    }

    public static boolean isAppSmall() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("app_small", false);
    }

    public static void setAppSmall(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("app_small", value).apply();
    }

    public static boolean isAppWj() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return pref.getBoolean("app_wj", false);
    }

    public static void setAppWj(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("app_wj", value).apply();
    }

    public static boolean needsGuide() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // Like canreferrer, this flag reads true until it is set.
        return pref.getBoolean("needguide", true);
    }

    public static void setNeedsGuide(boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        pref.edit().putBoolean("needguide", value).apply();
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value jumps if the device clock is changed.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
