/*
 * Wraps a call to e() on one snackbar as a Runnable, so that call can be handed to anything that
 * runs Runnables, such as a Handler.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarShowRunnable implements Runnable {

    public final BaseTransientBottomBar snackbar;

    public SnackbarShowRunnable(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void run() {
        snackbar.e();
    }
}
