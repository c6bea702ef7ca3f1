/*
 * Runs the ping screen, opened through the ping_test shortcut extra. open builds MainActivity with
 * that extra, idles so the fragment is in place, checks the toolbar title and returns the
 * fragment's binding. The tests then press the run button and read the readouts.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.databinding.PingTestBinding;

@RunWith(RobolectricTestRunner.class)
public class PingTestFragmentTest {
    private MainActivity main;

    private PingTestBinding open() {
        Intent intent = new Intent().putExtra("shortcut_action", "ping_test");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PingTestFragment fragment = (PingTestFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(main.getString(R.string.ping_test), main.collapsingToolbar.getTitle().toString());
        return fragment.getBinding();
    }

    @Test
    public void pingFillsTheReadoutsAndChartThenEnablesRunAgain() throws Exception {
        PingTestBinding binding = open();
        binding.destination.setText("localhost");
        binding.runTest.performClick();
        // The button stays disabled while a run is in progress.
        assertFalse(binding.runTest.isEnabled());
        // Waits at most 30 seconds, sleeping 100 ms and idling the main looper on each turn, so
        // that results posted from the ping work are applied.
        long end = System.currentTimeMillis() + 30000;
        while (!binding.runTest.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(binding.runTest.isEnabled());
        assertEquals(main.getString(R.string.run_again), binding.runTest.getText().toString());
        // A finished run leaves 10 chart entries, and x starts at 1, not 0.
        assertEquals(10, binding.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1f, binding.lineChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0f);
        // For localhost, the loss line is expected to read 0%.
        assertEquals(main.getString(R.string.packet_lost, "0%"), binding.packetLoss.getText().toString());
    }

    @Test
    public void emptyDestinationAndNoConnectionAreRefused() {
        PingTestBinding binding = open();
        binding.runTest.performClick();
        // An empty destination is refused with a toast, and the button stays enabled.
        assertEquals(main.getString(R.string.please_add_destination_url_or_ip), ShadowToast.getTextOfLatestToast());
        assertTrue(binding.runTest.isEnabled());
        // Clearing the active network makes the connection check fail even when a destination is
        // set.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        binding.destination.setText("localhost");
        binding.runTest.performClick();
        assertEquals(main.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertTrue(binding.runTest.isEnabled());
    }
}
