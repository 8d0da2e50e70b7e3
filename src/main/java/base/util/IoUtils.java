/*
 * Closes any Closeable resource in a cleanup path without letting the close itself throw.
 */
package base.util;

import java.io.Closeable;

public final class IoUtils {
    /**
     * A null argument and any error while closing are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
