/*
 * Two static helpers start a view intent or a share intent from any Context. Both add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since the platform will not start an
 * activity from another kind of context without it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
    /**
     * Opens url in the app that handles it (a browser, or the store for market:// links). A
     * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. Failures are swallowed.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Offers text to the apps that can send it, through the system chooser.
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is what gets started, so the flag goes on it rather than on the send intent.
        Intent chooser = Intent.createChooser(intent, "Share");
        if (!(context instanceof Activity)) {
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike openUrl, nothing is caught here, so an exception from startActivity reaches the
        // caller.
        context.startActivity(chooser);
    }
}
