package app.ui;

import androidx.fragment.app.g0_2;

import com.ralrario.netspeedindicator.activities.MainActivity;

/**
 * Calls refreshNavigation on the activity each time m() is invoked.
 */
public final class BackStackListener implements g0_2.l_2 {
    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void m() {
        activity.refreshNavigation();
    }
}
