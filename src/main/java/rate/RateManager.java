/*
 * Holds one lazily made instance and builds a two-button alert. The positive button sends the
 * store page of this package to IntentUtil.openUrl, and the negative one only closes the dialog.
 * The window type is set before show, so the dialog is added as an overlay rather than to an
 * activity's window.
 */
package rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import utils.IntentUtil;

/**
 * Asks the user to rate the app. The prompt is an overlay window, so an application context is
 * enough to show it; it needs the overlay permission the app asks for.
 */
public class RateManager {
    private static RateManager instance;

    public static RateManager getInstance() {
        if (instance == null) {
            instance = new RateManager();
        }
        return instance;
    }

    /**
     * The rate button opens the app's page in the store. Without the overlay permission the
     * window cannot be added, and nothing is shown.
     */
    public void showRateDialog(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please rate it in the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.openUrl(context, "market://details?id=" + context.getPackageName());
                    }
                })
                .setNegativeButton("Later", null)
                .create();
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used below
        // that level.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        // Any Throwable from show is swallowed, so a failed prompt never reaches the caller.
        try {
            dialog.show();
        } catch (Throwable ignore) {
        }
    }
}
