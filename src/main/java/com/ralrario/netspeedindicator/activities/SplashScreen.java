/*
 * Shows the splash layout and fades its logo from fully transparent to opaque over 800 ms. The
 * listener, which is given this activity, acts on the animation's events.
 */
package com.ralrario.netspeedindicator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralrario.netspeedindicator.R;

import app.ui.SplashAnimationListener;

/**
 * The launcher: fades the logo in, then SplashAnimationListener opens MainActivity.
 */
public class SplashScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(800L);
        // The listener is set before the animation starts, so no event is missed.
        animation.setAnimationListener(new SplashAnimationListener(this));
        findViewById(R.id.splash_logo).startAnimation(animation);
    }
}
