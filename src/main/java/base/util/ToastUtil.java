/*
 * Shows toasts through one shared Toast, created on the main thread by init. Each show call stores
 * its text and duration in static fields, then reposts showRunnable on the main looper with a 100
 * ms delay, replacing any pending post. init must run before any show call, because handler and
 * appContext stay null until then.
 */
package base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;
    private static Handler handler = null;
    private static Context appContext;
    private static int     duration     = Toast.LENGTH_LONG;
    private static String  message = null;
    
    /**
     * Reads the static fields when it runs, not when it was posted, so it shows the latest text
     * and duration.
     */
    private static final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.setDuration(duration);
                toast.setText(message);
                toast.show();
            }
        }
    };
    
    public static void init(final Context context) {
        appContext = context.getApplicationContext();
        // Skips setup once the toast exists. A second call made before the first posted runnable
        // has run creates a new handler and a second toast.
        if (toast == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper because a Toast needs a looper thread.
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    // Only the latest message is shown; earlier pending ones are dropped
    private static void showToast(int duration, String msg) {
        // Null or empty messages are ignored, so a pending toast is left as it is.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.duration = duration;
            message = msg;
            handler.removeCallbacks(showRunnable);
            handler.postDelayed(showRunnable, 100);
        }
    }

    public static void showShort(String msg) {
        showToast(Toast.LENGTH_SHORT, msg);
    }

    public static void showLongResource(int resID) {
        // The resource is resolved with the application context saved by init.
        showToast(Toast.LENGTH_LONG, appContext.getString(resID));
    }

    public static void showLong(String msg) {
        showToast(Toast.LENGTH_LONG, msg);
    }
}
