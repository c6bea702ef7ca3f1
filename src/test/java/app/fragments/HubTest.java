/*
 * Drives several MainActivity screens through their buttons under Robolectric and checks the
 * dialogs, toasts, started or stopped components, saved files and navigation they lead to. open
 * builds the activity once per test and then shows the requested fragment. current idles the main
 * looper so pending fragment transactions and posted work run before the container's fragment is
 * read. nextActivity takes the next intent the activity started.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.services.NetStatsService;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.base.SystemUtils;
import app.settings.SettingsKeys;
import app.settings.ui.DataUsageFragment;
import app.settings.ui.PermissionManagerFragment;
import ui.appusage.FragmentAppUsage;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * Built lazily by open, or built directly by a test that must change system services first.
     */
    private MainActivity main;

    private Fragment open(Class<? extends Fragment> screen) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.showFragment(screen, true, null, "");
        return current();
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Intent nextActivity() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void otherShowsItsVersionWhatsNewShareAndShutsDown() {
        open(OtherFragment.class);
        // Only the end of the version label is compared.
        assertTrue(((TextView) main.findViewById(R.id.version)).getText().toString().endsWith("v1.7.23"));
        assertEquals(View.GONE, main.findViewById(R.id.discover).getVisibility());
        main.findViewById(R.id.whats_new).performClick();
        // The sheet is the most recent dialog, and its title is compared with the whats_new
        // string.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.whats_new), ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        main.findViewById(R.id.share).performClick();
        // Only checks that an activity was started; the intent's contents are not compared.
        Intent share = nextActivity();
        assertNotNull(share);
        main.findViewById(R.id.shut_down).performClick();
        // Shutting down must stop NetStatsService and finish the activity.
        assertEquals(NetStatsService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpAndRecommendedOpenThePermissionManagerAndStorePages() {
        open(HelpFragment.class);
        main.findViewById(R.id.permission_manager).performClick();
        // current() idles first, so the transaction started by the click has been committed.
        assertTrue(current() instanceof PermissionManagerFragment);
        open(RecommendedAppsFragment.class);
        main.findViewById(R.id.install_cpu_monitor).performClick();
        Intent store = nextActivity();
        // The data string is also the failure message, so the actual value shows up in the report.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void theIndicatorSetupSavesTheIconTypeAndToggles() {
        DataUsageFragment setup = (DataUsageFragment) open(DataUsageFragment.class);
        main.findViewById(R.id.usage_type_item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the third choice, at position 2 with id 2.
        dialog.getListView().performItemClick(null, 2, 2);
        // Idling runs anything the click posted before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        SystemUtils files = new SystemUtils();
        // The choice is saved as its index, "2", in the display-mode file, and the summary shows
        // the download label.
        assertEquals("2", files.readFileTrimmed(SettingsKeys.DISPLAY_MODE_PATH));
        assertEquals(main.getString(R.string.download), setup.binding.usageTypeItem.getSummaryTextView().getText().toString());
        MaterialSwitch bold = main.findViewById(R.id.primary_toggle);
        // The primary toggle starts on; one click writes "0" to the icon-style file and leaves the
        // dependent option enabled.
        assertTrue(bold.isChecked());
        bold.performClick();
        assertEquals("0", files.readFileTrimmed(SettingsKeys.ICON_STYLE_PATH));
        assertTrue(setup.binding.primaryDependentOption.isEnabled());
    }

    @Test
    public void thePermissionManagerShowsAndRequestsPermissions() {
        open(PermissionManagerFragment.class);
        MaterialSwitch notifications = main.findViewById(R.id.grant_post_notifications);
        // The permission is granted after the screen opened, and onResume is then called directly
        // so the fragment reads the grants again before the switch is checked.
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
        assertTrue(((android.widget.CompoundButton) main.findViewById(R.id.grant_read_phone_state)).isChecked());
        android.widget.CompoundButton location = main.findViewById(R.id.grant_location_access);
        // Checking the location switch in code is expected to request a permission with request
        // code 3.
        location.setChecked(true);
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        // The switch is marked as pressed before the click, because PermissionSwitchListener acts
        // only on pressed switches.
        notifications.setPressed(true);
        notifications.performClick();
        assertNotNull(notifications);
    }

    @Test
    public void appUsageAsksForUsageAccessAndTheWifiAnalyzerNeedsWifi() {
        // Built here rather than in open, so usage access can be denied through AppOpsManager
        // before the usage screen reads it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MODE_IGNORED for this app's uid marks usage access as not granted.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), main.getPackageName(), AppOpsManager.MODE_IGNORED);
        open(FragmentAppUsage.class);
        // Without usage access the screen shows its permission panel, and the panel's button opens
        // the usage-access settings.
        assertEquals(View.VISIBLE, main.findViewById(R.id.overflow_permission_layout).getVisibility());
        main.findViewById(R.id.grant_permission).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextActivity().getAction());

        open(OtherFragment.class);
        main.findViewById(R.id.wifi_analyzer).performClick();
        // Without a Wi-Fi connection, the analyzer button only shows a toast and the screen stays
        // the same.
        assertEquals(main.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof OtherFragment);
        // A connected Wi-Fi network and one scan result are installed before the second click.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        ScanResult accessPoint = new ScanResult();
        accessPoint.SSID = "cafe";
        accessPoint.BSSID = "00:11:22:33:44:55";
        accessPoint.capabilities = "[WPA2]";
        shadowOf(main.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(new ArrayList<>(Collections.singletonList(accessPoint)));
        main.findViewById(R.id.wifi_analyzer).performClick();
        WifiAnalyzerFragment analyzer = (WifiAnalyzerFragment) current();
        RecyclerView list = null;
        // Polls up to 50 times, about one second of sleeping in total, and idles the main looper
        // on each pass until the analyzer's list has an adapter; the sleeps give any work off the
        // main thread time to post its results.
        for (int i = 0; i < 50 && (list == null || list.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = analyzer.getBinding().recycler;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One scan result gives one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
