package app.ui;

import androidx.fragment.app.FragmentManager;

import com.ralrario.netspeedindicator.activities.MainActivity;

/**
 * Calls refreshNavigation on the activity each time the back stack changes.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        activity.refreshNavigation();
    }
}
