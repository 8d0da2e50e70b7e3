/*
 * Checks that formatDuration turns seconds into zero-padded minutes and seconds with no hours
 * field: 185 is 3×60+5, giving 03:05, and 3725 gives 62:05.
 */
package base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {
    @Test
    public void secondsShowAsMinutesAndSeconds() {
        assertEquals("00:00", TimeUtil.formatDuration(0));
        assertEquals("00:59", TimeUtil.formatDuration(59));
        assertEquals("03:05", TimeUtil.formatDuration(185));
        assertEquals("62:05", TimeUtil.formatDuration(3725));
    }
}
