/*
 * Converts dp to pixels with the application context's display metrics. init must run first, or
 * dpToPx fails on a null context. For example, 8 dp at density 2.0 gives 16 px.
 */
package base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static float dpToPx(float dpValue) {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }
}
