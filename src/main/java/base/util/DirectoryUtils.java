/*
 * Returns the suggested directory when it is non-null; otherwise it creates, if needed, a fixed
 * subdirectory under the internal files or cache directory and returns that. The base activity,
 * application and service getters use it so that callers receive a File instead of null.
 */
package base.util;

import android.content.Context;

import java.io.File;

public final class DirectoryUtils {
    public static File ensureFilesDir(File suggested, Context context) {
        if (suggested == null) {
            suggested = new File(context.getFilesDir(), "filesDirInternalWrap");
            if (!suggested.exists()) {
                suggested.mkdirs();
            }
        }
        return suggested;
    }

    public static File ensureCacheDir(File suggested, Context context) {
        if (suggested == null) {
            suggested = new File(context.getCacheDir(), "cacheDirInternalWrap");
            if (!suggested.exists()) {
                suggested.mkdirs();
            }
        }
        return suggested;
    }
}
