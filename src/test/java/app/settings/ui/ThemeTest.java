/*
 * Checks the theme picker: choosing the second entry in the settings dialog stores night mode 2 in
 * "app_preferences", switches AppCompat to MODE_NIGHT_YES, and makes a reopened settings screen
 * show the dark-mode summary. The default night mode is reset by hand before reopening, so the new
 * activity is built without a pending night-mode recreation.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.services.BootReceiver;
import com.ralrario.netspeedindicator.services.NetStatsService;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.base.SystemUtils;
import app.settings.SettingsKeys;

/**
 * A night-mode switch recreates every live activity, so this runs in a sandbox of its own (native graphics)
 * where no other test's activities are alive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    private MainActivity main;

    /**
     * Builds a new MainActivity and opens settings in it; idling commits the fragment transaction
     * before the lookup.
     */
    private SettingsFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showFragment(SettingsFragment.class, true, null, "FragmentSettings");
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theThemeDialogSetsTheModeAndItsSummary() {
        open();
        main.findViewById(R.id.select_theme).performClick();
        // The click on select_theme opens the picker as an AlertDialog; ShadowDialog hands back
        // the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 and id 1 select the second entry; idling runs the work the choice posts.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value 2 is the same number as AppCompatDelegate.MODE_NIGHT_YES.
        assertEquals(2, main.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getInt("night_mode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Restores the system-following default before reopening, so the mode set above does not
        // carry into the new activity. The summary checked next must then come from the stored
        // preference.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        open();
        assertEquals(main.getString(R.string.dark_mode), ((MaterialSwitch) main.findViewById(R.id.select_theme)).getSummaryTextView().getText().toString());
    }

}
