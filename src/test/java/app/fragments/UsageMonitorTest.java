/*
 * Walks one data plan through the usage monitor: it is added with validation, saved to its file,
 * listed with usage taken from network stats, and then deleted after a confirmation. A
 * NetworkStatsService instance, registered with ShadowServiceManager under the network-stats name,
 * answers the app's usage queries. current idles the main looper before reading the container's
 * fragment, and list polls that fragment's recycler until its adapter is set.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.server.net.NetworkStatsService;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import app.base.SystemUtils;
import app.databinding.FragmentUsageMonitorEditBinding;
import app.plan.CardViewHolder;
import app.settings.SettingsKeys;
import app.usage.TimeRanges;

@RunWith(RobolectricTestRunner.class)
public class UsageMonitorTest {
    private MainActivity main;

    private Object current() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView list() throws InterruptedException {
        RecyclerView recycler = null;
        // Up to 50 tries, 50 ms apart, about 2.5 seconds in total, giving the screen time to set
        // its adapter.
        for (int i = 0; i < 50 && (recycler == null || recycler.getAdapter() == null); i++) {
            Thread.sleep(50);
            recycler = ((UsageMonitorFragment) current()).getBinding().recyclerView;
        }
        return recycler;
    }

    @Test
    public void aPlanIsAddedValidatedListedWithItsUsageAndDeleted() throws Exception {
        NetworkStatsService netstats = new NetworkStatsService();
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, netstats);
        // Keeps the sample inside the current week even when the week began less than a second
        // ago.
        long now = Math.max(TimeRanges.getWeekTime(), System.currentTimeMillis() - 1000);
        // Wi-Fi usage now: 384 MiB down and 128 MiB up, 512 MiB together.
        netstats.addUsage(10101, ConnectivityManager.TYPE_WIFI, now, 384L << 20, 128L << 20);
        // Mobile usage, which falls outside a Wi-Fi plan.
        netstats.addUsage(10101, ConnectivityManager.TYPE_MOBILE, now, 1L << 30, 0);
        // Wi-Fi usage one second before the week began, which falls outside a weekly period.
        netstats.addUsage(10101, ConnectivityManager.TYPE_WIFI, TimeRanges.getWeekTime() - 1000, 1L << 30, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showFragment(UsageMonitorFragment.class, true, null, "FragmentUsageMonitor");
        // No plans exist yet, so the list starts empty.
        assertEquals(0, list().getAdapter().getItemCount());

        shadowOf(main).clickMenuItem(R.id.action_add);
        FragmentUsageMonitorEditBinding form = ((AddPlanFragment) current()).getBinding();
        // Saving with no name shows the name error and keeps the form open.
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertEquals(main.getString(R.string.please_enter_valid_name), form.planName.getError().toString());
        assertTrue(current() instanceof AddPlanFragment);

        form.planName.setText("Home");
        form.planSize.setText("1.5");
        form.planSizeUnitGb.setChecked(true);
        form.durationWeekly.setChecked(true);
        form.isWifiSelected.setChecked(true);
        shadowOf(main).clickMenuItem(R.id.action_save);
        File plan = new File(SettingsKeys.USAGE_MONITOR_PATH, "Home");
        SystemUtils files = new SystemUtils();
        // 1.5 GB is stored in bytes: 1.5 × 1073741824 = 1610612736. readFileLine indexes 3 and 4
        // hold the period and the Wi-Fi flag.
        assertEquals(String.valueOf(1610612736L), files.readFileLine(plan.getPath(), 2));
        assertEquals("Weekly", files.readFileLine(plan.getPath(), 3));
        assertEquals("true", files.readFileLine(plan.getPath(), 4));

        RecyclerView recycler = list();
        assertEquals(1, recycler.getAdapter().getItemCount());
        // Measuring and laying out at 720 by 1280 binds the visible rows; before layout,
        // findViewHolderForAdapterPosition finds no holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        CardViewHolder card = (CardViewHolder) recycler.findViewHolderForAdapterPosition(0);
        assertNotNull(card);
        assertEquals("Home", card.planNameView.getText().toString());
        assertEquals("1.50 GB", card.planSizeView.getText().toString());
        // Only the Wi-Fi usage inside this week counts: 384 MiB + 128 MiB = 512.00 MB used, and
        // 1.50 GB − 0.50 GB = 1.00 GB left.
        assertEquals("512.00 MB", card.usedDataView.getText().toString());
        assertEquals("1.00 GB", card.remainingDataView.getText().toString());
        // The options button opens the card's details.
        card.optionsButton.performClick();
        assertEquals(View.VISIBLE, card.detailsView.getVisibility());

        card.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps the plan file; confirming on the second try deletes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plan.exists());
        card.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plan.exists());
    }
}
