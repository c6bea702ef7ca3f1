/*
 * Checks the two floating overlays the app adds through the window manager. The overlays are the
 * speed indicator, driven from FloatingIndicatorFragment, and the bubble chart, opened from the
 * Other screen. Setup grants the overlay permission, builds MainActivity and starts
 * NetStatsService, so speed values flow to the overlays. The overlay helper runs two seconds of
 * simulated time and then scans the window manager's views for one holding a given id, returning
 * null when none does. The tests show each switch or button adding, reshaping or removing its
 * window.
 */
package floating.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.services.NetStatsService;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.fragments.OtherFragment;
import app.settings.ui.FloatingIndicatorFragment;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void startTheServiceAndTheApp() {
        // The permission is granted before the activity and the service are built.
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(NetStatsService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles two simulated seconds before looking, so adds, removals and speed updates have landed.
     * It returns the first window view containing the id, or null.
     */
    private View overlay(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The shadow of the window manager keeps the list of views added to it, which is where
        // overlay windows appear.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        for (View view : views) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.findViewById(id);
        view.setPressed(true);
        view.performClick();
    }

    @Test
    public void theFloatingIndicatorShowsTheSpeedAndFollowsItsSettings() {
        main.showFragment(FloatingIndicatorFragment.class, true, null, "FragmentFloatingIndicator");
        // The indicator window must not exist until the enable switch is tapped.
        assertNull(overlay(R.id.indicator_holder));
        tap(R.id.enabled_switch);
        View indicator = overlay(R.id.indicator_holder);
        assertNotNull(indicator);
        assertTrue(((TextView) indicator.findViewById(R.id.download_text)).getText().toString().startsWith("↓ "));
        LinearLayout holder = indicator.findViewById(R.id.indicator_holder);
        // The indicator holder starts vertical; the single-line switch makes it horizontal and
        // stores "1" under show_in_single_line.
        assertEquals(LinearLayout.VERTICAL, holder.getOrientation());
        tap(R.id.single_line_switch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LinearLayout.HORIZONTAL, holder.getOrientation());
        assertEquals("1", main.settingsDatabase.getString("show_in_single_line", "0"));
        assertTrue(((MaterialSwitch) main.findViewById(R.id.enabled_switch)).isChecked());
        // Tapping the enable switch again removes the indicator window.
        tap(R.id.enabled_switch);
        assertNull(overlay(R.id.indicator_holder));
    }

    @Test
    public void theBubbleChartOpensDrawsTheSpeedAndCloses() {
        main.showFragment(OtherFragment.class, false, null, "");
        // The bubble opens collapsed; open_button swaps to the expanded container with the chart.
        tap(R.id.floating_bubble_chart);
        View bubble = overlay(R.id.root_container);
        assertNotNull(bubble);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.collapse_view).getVisibility());
        bubble.findViewById(R.id.open_button).performClick();
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.expanded_container).getVisibility());
        LineChart chart = bubble.findViewById(R.id.line_chart);
        // Data set 0 holds 10 entries, and the one at index 9 has x value 9.
        assertEquals(10, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(9f, chart.getData().getDataSetByIndex(0).getEntryForIndex(9).getX(), 0f);
        // close_button only collapses the bubble again; close_btn removes its window entirely.
        bubble.findViewById(R.id.close_button).performClick();
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.collapse_view).getVisibility());
        bubble.findViewById(R.id.close_btn).performClick();
        assertNull(overlay(R.id.root_container));
    }
}
