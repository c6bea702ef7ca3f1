package tasks;

import com.ralrario.netspeedindicator.activities.MainActivity;

/**
 * Delayed work posted by MainActivity's back handlers; kind 1 ends the "press again to exit" window.
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.exitPressedOnce = false;
        }
    }
}
