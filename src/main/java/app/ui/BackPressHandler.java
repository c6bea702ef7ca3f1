/*
 * Applies the same back rules through the platform OnBackInvokedCallback. A stacked fragment is
 * popped; otherwise the first press warns, and a later press finishes the activity while
 * exitPressedOnce is still set. The flag lives on the activity, so it is shared with any other
 * back handler and with the posted ActivityTask.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import tasks.ActivityTask;

public final class BackPressHandler implements OnBackInvokedCallback {
    public final MainActivity activity;

    public BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else if (!activity.exitPressedOnce && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // First press on the last screen only warns; a second press within 2 seconds exits.
            activity.exitPressedOnce = true;
            Toast.makeText(activity, activity.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(activity, 1), 2000L);
        } else {
            activity.finish();
        }
    }
}
