/*
 * Fades in the content that comes with a snackbar's entry animation. When that animator starts,
 * the content views are made transparent and faded in; when it ends, f() is called on the
 * snackbar.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarFadeInListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public SnackbarFadeInListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentCallback contentCallback = snackbar.j;
        int animationDuration = snackbar.c;
        int fadeDuration = snackbar.a;
        // The content callback must be a SnackbarContentLayout; any other implementation fails
        // this cast.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) contentCallback;
        long fadeMillis = fadeDuration;
        // The fade starts so that it ends together with the slide-in animation.
        long delayMillis = animationDuration - fadeDuration;
        contentLayout.r.setAlpha(0.0F);
        contentLayout.r.animate().alpha(1.0F).setDuration(fadeMillis).setInterpolator(contentLayout.t)
                .setStartDelay(delayMillis).start();
        // The second view is faded only while visible; otherwise its alpha is left unchanged.
        if (contentLayout.s.getVisibility() == View.VISIBLE) {
            contentLayout.s.setAlpha(0.0F);
            contentLayout.s.animate().alpha(1.0F).setDuration(fadeMillis).setInterpolator(contentLayout.t)
                    .setStartDelay(delayMillis).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.f();
    }
}
