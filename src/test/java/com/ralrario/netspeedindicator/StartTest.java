/*
 * Checks the start-up path. The splash must finish and start MainActivity, carrying the launch
 * intent's extras. That intent must open the stats screen or the screen a shortcut asks for. Back
 * on the last screen must warn first and exit only on a quick second press. The static splash
 * helper is package-visible, and WalkTest uses it too.
 */
package com.ralrario.netspeedindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.activities.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.SpeedTestFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Runs the splash until it hands on; returns the intent it started, extras included. */
    static Intent splash(Intent launch) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Two seconds of simulated time are enough for the splash's delayed start; after them it
        // must be finishing and have started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashOpensMainActivityOnItsFirstScreen() {
        Intent next = splash(new Intent(Intent.ACTION_MAIN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(main.getString(R.string.stats), main.collapsingToolbar.getTitle().toString());
    }

    @Test
    public void speedTestShortcutOpensTheSpeedTest() {
        // The shortcut extra has to survive the hand-off, and MainActivity built from it must open
        // SpeedTestFragment.
        Intent next = splash(new Intent(Intent.ACTION_VIEW).putExtra("shortcut_action", "speed_test"));
        assertEquals("speed_test", next.getStringExtra("shortcut_action"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SpeedTestFragment);
    }

    @Test
    public void backOnTheLastScreenWarnsThenExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only arms the exit flag and leaves the activity running.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.exitPressedOnce);
        assertTrue(!main.isFinishing());
        // After three simulated seconds the flag has been cleared again, so the next press only
        // re-arms it. A second press right after that one finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!main.exitPressedOnce);
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
