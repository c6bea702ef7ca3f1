/*
 * Sends the user to the system usage access settings screen when they switch usage access on. The
 * screen is launched through the fragment's activity-result launcher, and switching the setting
 * off does nothing.
 */
package app.settings.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class UsageAccessSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final PermissionManagerFragment fragment;

    public UsageAccessSwitchListener(PermissionManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PermissionManagerFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        
        // Only react when the user turns the switch on
        if (isChecked && buttonView.isPressed()) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            
            try {
                // The outgoing intent is tagged with requestCode 1, and a null launcher throws. A
                // device without this settings screen throws ActivityNotFoundException, which is
                // only logged, so the switch stays on.
                intent.putExtra("requestCode", 1);
                ActivityResultLauncher<Intent> launcher = fragment.getOverlayPermissionLauncher();
                Intrinsics.checkNotNull(launcher);
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
