/*
 * Moves from the splash screen to the main activity once the splash animation finishes; start and
 * repeat events are ignored.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;

import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.activities.SplashScreen;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public SplashAnimationListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public final void onAnimationEnd(android.view.animation.Animation animation) {
        try {
            // The 500 ms pause runs on the thread that delivers the animation callback; if it is
            // interrupted, the trace is printed and the switch goes ahead anyway.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(splash, MainActivity.class);
        // Forward any extras the splash screen was started with.
        Bundle extras = splash.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        splash.startActivity(intent);
        // Finishing the splash removes it from the task, so back from the main activity does not
        // return to it.
        splash.finish();
    }

    @Override
    public final void onAnimationRepeat(android.view.animation.Animation animation) {
    }

    @Override
    public final void onAnimationStart(android.view.animation.Animation animation) {
    }
}
