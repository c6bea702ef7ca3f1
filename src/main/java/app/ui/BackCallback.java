/*
 * Handles back navigation for the main activity through the AndroidX back dispatcher: it pops a
 * fragment if any are stacked, and otherwise needs two presses to leave. The exitPressedOnce flag
 * lives on the activity and is shared with the scheduled ActivityTask.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import tasks.ActivityTask;

public final class BackCallback extends androidx.activity.OnBackPressedCallback {
    public final MainActivity activity;

    public BackCallback(MainActivity activity) {
        // Passing true registers the callback as enabled, so it intercepts back from the start.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else if (!activity.exitPressedOnce && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // First press on the last screen only warns; a second press within 2 seconds exits.
            activity.exitPressedOnce = true;
            Toast.makeText(activity, activity.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes the task run on the UI thread.
            handler.postDelayed(new ActivityTask(activity, 1), 2000L);
        } else {
            activity.finish();
        }
    }
}
