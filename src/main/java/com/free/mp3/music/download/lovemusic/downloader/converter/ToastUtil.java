/*
 * Shows a short toast through the application instance and swallows any Throwable, so a call never
 * throws.
 */
package com.free.mp3.music.download.lovemusic.downloader.converter;

import android.widget.Toast;

import com.free.mp3.music.download.lovemusic.downloader.App;

public class ToastUtil {
    public static void showShort(String s) {
        try {
            Toast.makeText(App.getInstance(), s, Toast.LENGTH_SHORT).show();
        } catch (Throwable th) {
        }
    }
}
