/*
 * Mirrors the fade-in listener for the exit animation. When the animator starts, the content views
 * fade from opaque to transparent at once, with no delay; when it ends, e() is called on the
 * snackbar.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarFadeOutListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public final int duration;

    public SnackbarFadeOutListener(BaseTransientBottomBar snackbar, int duration) {
        this.snackbar = snackbar;
        this.duration = duration;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentCallback contentCallback = snackbar.j;
        // Only the fade length is read here; the fade starts with the animator rather than being
        // timed to end with it.
        int fadeDuration = snackbar.b;
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) contentCallback;
        long fadeMillis = fadeDuration;
        long delayMillis = 0;
        contentLayout.r.setAlpha(1.0F);
        contentLayout.r.animate().alpha(0.0F).setDuration(fadeMillis).setInterpolator(contentLayout.t)
                .setStartDelay(delayMillis).start();
        // As on entry, a hidden second view is not animated.
        if (contentLayout.s.getVisibility() == View.VISIBLE) {
            contentLayout.s.setAlpha(1.0F);
            contentLayout.s.animate().alpha(0.0F).setDuration(fadeMillis).setInterpolator(contentLayout.t)
                    .setStartDelay(delayMillis).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.e();
    }
}
