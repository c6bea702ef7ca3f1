/*
 * Calls e() on the given snackbar when the animator it is attached to finishes; the adapter's
 * empty defaults cover the other animator events, so start, cancel and repeat do nothing.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarShowEndListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public final int duration;

    public SnackbarShowEndListener(BaseTransientBottomBar snackbar, int duration) {
        this.snackbar = snackbar;
        this.duration = duration;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.e();
    }
}
