/*
 * Tests the settings screen end to end: each test opens SettingsFragment in a new MainActivity,
 * taps switches, and checks where the value lands. Values land in files read back with
 * SystemUtils, in the config broadcast, in the app's shared preferences, and in the context
 * wrapper. Reopening with a new activity proves the switches are drawn from the stored values
 * rather than from leftover view state. The boot test then runs BootReceiver directly, so the
 * stored preference is shown to decide whether NetStatsService starts.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.services.BootReceiver;
import com.ralrario.netspeedindicator.services.NetStatsService;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.SystemUtils;
import app.settings.SettingsKeys;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    /**
     * Builds a fresh MainActivity on every call, so a second call shows a screen with no view
     * state from the first. Idling the main looper lets the fragment transaction finish before the
     * fragment is looked up in R.id.fragment_container.
     */
    private SettingsFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showFragment(SettingsFragment.class, true, null, "FragmentSettings");
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Marks the row pressed before clicking, so the click carries the pressed state a real touch
     * would have.
     */
    private static void tap(MaterialSwitch row) {
        row.setPressed(true);
        row.performClick();
    }

    @Test
    public void aSwitchIsSavedWhereTheServiceReadsItAndShownWhenReopened() {
        SettingsFragment settings = open();
        // The bits-per-second switch starts off; after one tap, "true" must be in the binary-units
        // file.
        MaterialSwitch row = main.findViewById(R.id.use_bits_per_second);
        assertFalse(row.isChecked());
        tap(row);
        SystemUtils files = new SystemUtils();
        assertEquals("true", files.readFileTrimmed(SettingsKeys.BINARY_UNITS_PATH));
        // Only the most recent broadcast is checked: the tap must end by sending the
        // notification-config action.
        assertEquals("ACTION_PASS_NOTIFICATION_CONFIG_NSI", shadowOf(main.getApplication()).getBroadcastIntents()
                .get(shadowOf(main.getApplication()).getBroadcastIntents().size() - 1).getAction());
        tap(main.findViewById(R.id.hide_when_not_connected));
        // The "hide when not connected" switch is stored under FOREGROUND_PATH; the key name and
        // the switch differ, and the test keeps them as they are.
        assertEquals("true", files.readFileTrimmed(SettingsKeys.FOREGROUND_PATH));
        MaterialSwitch screenOff = main.findViewById(R.id.dont_update_when_screen_off);
        // This switch starts on, so one tap stores "false".
        assertTrue(screenOff.isChecked());
        tap(screenOff);
        assertEquals("false", files.readFileTrimmed(SettingsKeys.UPDATES_PAUSED_PATH));

        // A new activity replaces the old one here, so the checked states below can only come from
        // what was saved. show_bs_and_bps was never tapped in this test but must read as checked.
        open();
        assertTrue(((MaterialSwitch) main.findViewById(R.id.use_bits_per_second)).isChecked());
        assertFalse(((MaterialSwitch) main.findViewById(R.id.dont_update_when_screen_off)).isChecked());
        assertTrue(((MaterialSwitch) main.findViewById(R.id.show_bs_and_bps)).isChecked());
    }

    @Test
    public void forceEnglishIsSavedAndTheRecreatedScreenIsEnglish() {
        open();
        // Before the switch is set, wrap returns the very same Application instance, showing that
        // no locale override is applied.
        assertSame(main.getApplication(), app.util.ContextUtils.wrap(main.getApplication()));
        tap(main.findViewById(R.id.force_english));
        assertEquals("true", new SystemUtils().readFileTrimmed(SettingsKeys.FORCE_ENGLISH));
        // After the tap, wrapping yields a context whose first locale is en-US.
        Context wrapped = app.util.ContextUtils.wrap(main.getApplication());
        assertEquals("en", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("US", wrapped.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    @Test
    public void startOnBootIsKeptAndTheBootReceiverFollowsIt() {
        open();
        MaterialSwitch boot = main.findViewById(R.id.start_measuring_on_boot);
        // Start-on-boot is on by default; one tap stores false under "start_on_devices_boot" in
        // "app_preferences".
        assertTrue(boot.isChecked());
        tap(boot);
        assertFalse(main.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("start_on_devices_boot", true));
        // getNextStartedService removes each entry it returns, so this empty loop drains every
        // service start queued so far. The assertions below then see only what BootReceiver
        // starts.
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
        }
        new BootReceiver().onReceive(main.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the preference false, the boot broadcast must start no service.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        // Turning the switch back on makes the same boot broadcast start NetStatsService.
        tap(boot);
        new BootReceiver().onReceive(main.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(NetStatsService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
