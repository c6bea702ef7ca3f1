/*
 * Feeds the main stats screen with broadcasts shaped like the service's updates and checks the
 * live readouts, the bandwidth chart and the usage cards. info builds an
 * ACTION_PASS_INFO_TO_ACTIVITY_NSI intent whose service_data bundle holds string speeds, units,
 * connection details and usage totals. Only the download text and today's Wi-Fi total vary between
 * calls; both byte speeds are always "2048".
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.FragmentMainBinding;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {
    private static Intent info(String download, String todayWifi) {
        Bundle data = new Bundle();
        for (String key : new String[]{"download_speed_in_bytes", "upload_speed_in_bytes"}) {
            // The chart plots these byte values, so each point added by these broadcasts is
            // expected at y 2048.
            data.putString(key, "2048");
        }
        data.putString("download_speed", download);
        data.putString("download_speed_unit", "KB/s");
        data.putString("upload_speed", "2");
        data.putString("upload_speed_unit", "KB/s");
        data.putLong("time_used", 1000L);
        data.putString("network_type", "Wi-Fi");
        data.putString("wifi_ssid", "home");
        for (String key : new String[]{"today_data_received", "today_data_sent", "today_total_data", "today_wifi_received",
                "today_wifi_sent", "monthly_data_received", "monthly_data_sent", "monthly_total_data", "monthly_wifi_received",
                "monthly_wifi_sent", "monthly_total_wifi"}) {
            data.putString(key, "1 MB");
        }
        // Varied on each call so a test can tell which broadcast the card is showing.
        data.putString("today_total_wifi", todayWifi);
        return new Intent("ACTION_PASS_INFO_TO_ACTIVITY_NSI").putExtra("service_data", data);
    }

    @Test
    public void theServiceBroadcastFillsTheLiveValuesTheChartAndTheUsageCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StatsFragment stats = (StatsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentMainBinding binding = stats.getBinding();
        // The entry count is taken before the broadcasts, so the check does not depend on how many
        // points the chart starts with.
        int points = binding.layoutBandwidthChart.lineChart.getData().getDataSetByIndex(0).getEntryCount();
        main.sendBroadcast(info("1", "3 MB"));
        main.sendBroadcast(info("2", "4 MB"));
        // Both broadcasts are delivered in this single idle. The later values are expected on
        // screen, and the chart is expected to hold one more entry than before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", binding.layoutBandwidthChart.downloadValue.getText().toString());
        // The connection line combines network_type with the SSID in parentheses.
        assertEquals("Wi-Fi (home)", binding.connectionType.getText().toString());
        assertEquals("4 MB", binding.wifiUsage.todayTotal.getText().toString());
        assertEquals(points + 1, binding.layoutBandwidthChart.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(2048f, binding.layoutBandwidthChart.lineChart.getData().getDataSetByIndex(0)
                .getEntryForIndex(points).getY(), 0f);

        // The extended data stats stay hidden until the data-usage card is tapped.
        assertEquals(View.GONE, binding.dataUsage.dataStatsExtended.getVisibility());
        binding.dataUsage.card.performClick();
        assertEquals(View.VISIBLE, binding.dataUsage.dataStatsExtended.getVisibility());
    }

    @Test
    public void theChartKeepsThirtyPointsAndTheTipCardStaysDismissed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StatsFragment stats = (StatsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentMainBinding binding = stats.getBinding();
        // Each broadcast is idled on its own, so all 40 are applied one at a time.
        for (int i = 0; i < 40; i++) {
            main.sendBroadcast(info(String.valueOf(i), "1 MB"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After 40 updates the chart holds 31 entries with the last at x 30, so older points are
        // dropped rather than the list growing.
        assertEquals(31, binding.layoutBandwidthChart.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(30f, binding.layoutBandwidthChart.lineChart.getData().getDataSetByIndex(0).getEntryForIndex(30).getX(), 0f);

        // The dismissal has to outlive the activity: a freshly built MainActivity must also show
        // the card hidden.
        binding.cardTelegram.dismissButton.performClick();
        assertEquals(View.GONE, binding.cardTelegram.root.getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor advances the looper clock by 100 ms so the new activity's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StatsFragment reopened = (StatsFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.GONE, reopened.getBinding().cardTelegram.root.getVisibility());
        assertTrue(reopened.getBinding().cardRemoveAds.root.getVisibility() == View.GONE);
    }
}
