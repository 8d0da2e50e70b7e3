/*
 * Runtime permission checks for storage and for drawing over other apps. Each check returns at
 * once, and when something is missing it starts the system flow, whose answer comes later through
 * the activity's callbacks.
 */
package base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /** Request code of the overlay settings screen; the caller's onActivityResult handles it. */
    public static final int REQUEST_OVERLAY = 779;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when every storage permission is granted. Otherwise the missing ones are requested
     * with requestCode, and the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Activity activity, int requestCode) {
        // Only the permissions not yet granted are collected, so if READ is granted and WRITE is
        // not, the request asks for WRITE alone.
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Returning false tells the caller to wait for the permission result callback rather than
        // proceed.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Whether the app may draw over other apps (always below API 23). When it may not and the
     * context is an activity, the overlay settings screen is opened for REQUEST_OVERLAY.
     */
    public static boolean checkOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, and the short-circuit keeps it from
        // being called on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return true;
        }
        // A plain context cannot start an activity for a result, so no settings screen opens and
        // the caller only gets false.
        if (context instanceof Activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY);
        }
        return false;
    }
}
