/*
 * Starts the app the way the launcher does and records the first screen. SplashScreen is built
 * from a launcher intent and its main looper is run for two seconds. The activity it started is
 * then used to build MainActivity, which is made visible. The decor view is laid out at a fixed
 * pixel size, its title and visible texts are printed, and the drawn screen is saved as a PNG.
 */
package com.ralrario.netspeedindicator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.server.net.NetworkStatsService;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.activities.SplashScreen;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The app's start under Robolectric, its host here (README): the launcher intent opens SplashScreen, which
 * hands on to MainActivity; prints the screen's title and visible texts and writes target/start.png. The host's
 * network-usage service is the stand-in in stubs/, with no records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Registers a network-stats binder under NETWORK_STATS_SERVICE, so the app's usage queries
        // find a service to call.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new NetworkStatsService());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Two seconds of simulated time let the splash run its delayed hand-off and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = main.getWindow().getDecorView();
        // 720 by 1280 pixels at xhdpi (2x) is exactly the 360 by 640 dp screen set in the @Config
        // qualifiers. EXACTLY forces that size on the decor view.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Screen: " + main.collapsingToolbar.getTitle());
        printTexts(root);
        // ARGB_8888 keeps full colour; draw paints the laid-out tree into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG goes to target/ relative to the working directory, and FileOutputStream throws
        // if that folder does not exist. The quality argument 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }

    /**
     * Walks the view tree depth first and prints every non-empty TextView. A view that is not
     * VISIBLE stops the walk below it, so texts inside hidden or gone containers are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
