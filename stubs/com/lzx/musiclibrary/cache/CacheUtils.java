// Stand-in for the lzx MusicLibrary class of this name: the external storage path.
package com.lzx.musiclibrary.cache;

import android.os.Environment;

public class CacheUtils {
    public static String getStorageDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
