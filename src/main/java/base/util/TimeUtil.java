/*
 * Formats second counts as clock text with a fixed US locale, so the digits stay ASCII.
 */
package base.util;

import java.util.Locale;

public class TimeUtil {
    /**
     * Seconds as minutes and seconds, each at least two digits. For example, 185 gives "03:05".
     */
    public static String formatDuration(int seconds) {
        // Minutes never roll into hours, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
