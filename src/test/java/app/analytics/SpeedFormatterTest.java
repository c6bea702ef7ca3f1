/*
 * Checks the text SpeedFormatter builds for speeds and sizes under a Robolectric application
 * context. The speed helper joins the three parts returned by formatSpeed with spaces, so each
 * expected string reads as value, unit and a short unit letter. formatSize and roundFloat are
 * checked directly.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SpeedFormatter formatter = new SpeedFormatter();

    private String speed(long interval, long bytes, boolean showBytes, boolean bits) {
        ArrayList result = formatter.formatSpeed(context, interval, bytes, showBytes, bits);
        return result.get(0) + " " + result.get(1) + " " + result.get(2);
    }

    @Test
    public void speedsAreScaledPerSecondInBinaryUnitsOrBits() {
        // 3 MiB in one second gives 3.0 MB/s; units step by 1024.
        assertEquals("3.0 MB/s M", speed(1000, 3L * 1024 * 1024, true, false));
        // 5000 bytes in 500 ms is 10000 B/s, about 9.77 KB/s, which is expected as 9 with no
        // decimals.
        assertEquals("9 KB/s K", speed(500, 5000, true, false));
        // Bits multiply the value by eight, so 3 MB/s becomes 24.0 Mb/s.
        assertEquals("24.0 Mb/s M", speed(1000, 3L * 1024 * 1024, true, true));
        assertEquals("500 B/s B", speed(1000, 500, true, false));
        // With showBytes false, 500 B/s stays in kilobytes, about 0.49, and reads 0.
        assertEquals("0 KB/s K", speed(1000, 500, false, false));
    }

    @Test
    public void sizesGetTwoDecimalsFromMegabytesOnAndTinyPlansRoundUp() {
        // 1536000 bytes is about 1.465 MiB, shown with the two decimals requested.
        assertEquals("1.46 MB", formatter.formatSize(context, 1536000, 2));
        assertEquals("512 B", formatter.formatSize(context, 512, 2));
        assertEquals("3.00 GB", formatter.formatSize(context, 3L * 1024 * 1024 * 1024, 2));
        // With false, roundFloat rounds 0.4 up to 1 at zero decimals; with true, 1.45 becomes 1.5
        // at one decimal.
        assertEquals(1f, formatter.roundFloat(0.4f, 0, false), 0f);
        assertEquals(1.5f, formatter.roundFloat(1.45f, 1, true), 0f);
    }
}
