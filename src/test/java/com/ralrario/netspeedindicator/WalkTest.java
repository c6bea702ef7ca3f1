/*
 * Walks the app's navigation the way a new user would and checks every screen reached through the
 * fragment container and the toolbar title. It fakes an overlay permission, a connected Wi-Fi
 * network and empty scan results, so screens that need them can open. The walk visits the overflow
 * menu entries, then each bottom-navigation tab, then each entry on the Other screen, and last the
 * two screens opened from Settings. Each side trip ends with a back press, and the next step
 * depends on the screen that press returns to.
 */
package com.ralrario.netspeedindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrario.netspeedindicator.activities.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import app.fragments.HelpFragment;
import app.fragments.OtherFragment;
import app.fragments.PingTestFragment;
import app.fragments.RecommendedAppsFragment;
import app.fragments.SpeedTestFragment;
import app.fragments.StatsFragment;
import app.fragments.SupportFragment;
import app.fragments.UsageMonitorFragment;
import app.fragments.WifiAnalyzerFragment;
import app.settings.ui.DataUsageFragment;
import app.settings.ui.FloatingIndicatorFragment;
import app.settings.ui.PermissionManagerFragment;
import app.settings.ui.SettingsFragment;
import ui.appusage.FragmentAppUsage;

/** A new user's walk: the start, each top screen, and each screen that Other and Settings open. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {
    private MainActivity main;

    /**
     * Idles first so any pending fragment transaction has committed before the container is read.
     */
    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Fails with the actual fragment's simple name when the screen is wrong. The title only has to
     * start with the expected string, so a title with extra text after it still passes.
     */
    private void shows(Class<?> screen, int title) {
        Fragment fragment = current();
        assertTrue(fragment.getClass().getSimpleName(), screen.isInstance(fragment));
        assertTrue(main.collapsingToolbar.getTitle().toString().startsWith(main.getString(title)));
    }

    /**
     * Idles first so views of a screen just opened exist before the lookup, and presses before
     * clicking as a touch would.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.findViewById(id);
        view.setPressed(true);
        view.performClick();
    }

    @Test
    public void everyScreenOpensFromItsEntry() {
        ShadowSettings.setCanDrawOverlays(true);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent next = StartTest.splash(new Intent(Intent.ACTION_MAIN));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The active network and the Wi-Fi scan results are set only after the activity exists,
        // because they are set on the activity's own system services.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        shadowOf(main.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(new ArrayList<>());
        shows(StatsFragment.class, R.string.stats);

        // Each row pairs a menu item id with the title string its screen shows; menuScreens holds
        // the expected fragment at the same index.
        int[][] menu = {{R.id.action_help, R.string.help}, {R.id.action_support, R.string.support}, {R.id.action_recommend, R.string.recommended_apps}};
        Class<?>[] menuScreens = {HelpFragment.class, SupportFragment.class, RecommendedAppsFragment.class};
        for (int i = 0; i < menu.length; i++) {
            shadowOf(main).clickMenuItem(menu[i][0]);
            shows(menuScreens[i], menu[i][1]);
            // Back from each menu screen must return to Stats, so every iteration starts from the
            // same screen.
            main.getOnBackPressedDispatcher().onBackPressed();
            shows(StatsFragment.class, R.string.stats);
        }

        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // The tabs are visited in this order so that the last one selected is Other, which the
        // loop after this one starts from.
        int[][] tops = {{R.id.nav_speed_test, R.string.speed_test}, {R.id.nav_ping_test, R.string.ping_test},
                {R.id.nav_app_usage, R.string.app_usage}, {R.id.nav_stats, R.string.stats}, {R.id.nav_other, R.string.other}};
        Class<?>[] topScreens = {SpeedTestFragment.class, PingTestFragment.class, FragmentAppUsage.class, StatsFragment.class, OtherFragment.class};
        for (int i = 0; i < tops.length; i++) {
            navigation.setSelectedItemId(tops[i][0]);
            shows(topScreens[i], tops[i][1]);
        }

        // Each row is {view id, fragment class, title string}. Object arrays let one table mix ids
        // and classes, which is why the loop casts and unboxes.
        Object[][] fromOther = {{R.id.recommended, RecommendedAppsFragment.class, R.string.recommended_apps},
                {R.id.support, SupportFragment.class, R.string.support}, {R.id.usage_monitor, UsageMonitorFragment.class, R.string.usage_monitor},
                {R.id.wifi_analyzer, WifiAnalyzerFragment.class, R.string.wifi_analyzer},
                {R.id.floating_indicator, FloatingIndicatorFragment.class, R.string.floating_indicator},
                {R.id.help, HelpFragment.class, R.string.help}, {R.id.settings, SettingsFragment.class, R.string.settings}};
        for (Object[] entry : fromOther) {
            tap((Integer) entry[0]);
            shows((Class<?>) entry[1], (Integer) entry[2]);
            main.getOnBackPressedDispatcher().onBackPressed();
            shows(OtherFragment.class, R.string.other);
        }

        // Settings is opened again; back from the indicator setup screen returns to Settings,
        // where the permission manager entry is tapped.
        tap(R.id.settings);
        tap(R.id.indicator_setup);
        shows(DataUsageFragment.class, R.string.indicator_setup);
        main.getOnBackPressedDispatcher().onBackPressed();
        tap(R.id.permission_manager);
        shows(PermissionManagerFragment.class, R.string.permission_manager);
    }
}
