/*
 * Serves two click behaviours picked by mode. Mode 0 saves the start-on-boot toggle to shared
 * preferences; any other mode shows one view and hides another. The Object fields are cast by
 * mode: callers must pass a GeneralSettingsBinding and a SettingsFragment for mode 0, and two
 * Views otherwise, or ClassCastException follows.
 */
package app.settings.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.databinding.GeneralSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {

    private final Object first;
    private final Object second;
    private final int mode;

    public ToggleClickListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0: {

                boolean toggle = false;
                GeneralSettingsBinding binding = (GeneralSettingsBinding) this.first;
                SettingsFragment fragment = (SettingsFragment) this.second;

                // Clicks while the row is not pressed are ignored.
                if (!binding.startMeasuringOnBoot.isPressed()) {
                    return;
                }

                CompoundButton toggleSwitch = binding.startMeasuringOnBoot.getToggleMaterialSwitch();
                if (toggleSwitch != null && toggleSwitch.isChecked()) {
                    toggle = true;
                }

                SharedPreferences preferences = fragment.getAppPreferences();
                Intrinsics.checkNotNull(preferences);
                // apply updates memory at once and writes to disk in the background. A missing
                // toggle switch stores false, and a null preferences object throws.
                preferences.edit().putBoolean("start_on_devices_boot", toggle).apply();

            }
            break;

            default: {

                View shownView = (View) this.first;
                View hiddenView = (View) this.second;

                // Either view may be null; only the non-null ones change.
                if (shownView != null) {
                    shownView.setVisibility(View.VISIBLE);
                }

                if (hiddenView != null) {
                    hiddenView.setVisibility(View.GONE);
                }

            }
            break;
        }

    }
}
