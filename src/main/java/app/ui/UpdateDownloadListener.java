/*
 * Listens for in-app update progress and prompts the user from the main activity once an update
 * has been downloaded.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

/**
 * Handles install state updates. On status 11 it shows a snackbar with no time limit, whose
 * Install action runs MenuClickListener kind 0, which completes the update.
 */
public final class UpdateDownloadListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public UpdateDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        // Every other install status is ignored, so the prompt appears only after the download
        // completes, not while it runs.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            Log.d("nsi", "An update has been downloaded");
            // The snackbar is anchored to the fragment container, from which Snackbar.make finds a
            // parent to attach to.
            View view = activity.findViewById(R.id.fragment_container);
            String message = activity.getString(R.string.net_speed_indicator_update);
            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is
            // tapped.
            Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(activity.getString(R.string.install), new MenuClickListener(activity, 0))
                    .show();
        }
    }
}
