/*
 * Saves the don't-update-when-screen-off toggle as "true" or "false" under SettingsKeys.ENABLED
 * when its row is pressed. It then sends ACTION_PASS_NOTIFICATION_CONFIG_NSI with no extras.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.base.SystemUtils;
import app.settings.SettingsKeys;

import app.databinding.GeneralSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationToggleClickListener implements View.OnClickListener {

    private final GeneralSettingsBinding binding;
    private final SettingsFragment fragment;

    public NotificationToggleClickListener(GeneralSettingsBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {

        GeneralSettingsBinding binding = this.binding;
        SettingsFragment fragment = this.fragment;

        // Clicks without a pressed row write and send nothing.
        if (binding.dontUpdateWhenScreenOff.isPressed()) {

            boolean checked = false;

            CompoundButton toggleSwitch = binding.dontUpdateWhenScreenOff.getToggleMaterialSwitch();

            // A missing toggle switch falls back to false, so this class only ever stores "true"
            // or "false", never "null".
            if (toggleSwitch != null && toggleSwitch.isChecked()) {
                checked = true;
            }

            SystemUtils preferenceStore = fragment.getPreferenceStore();
            preferenceStore.writeFile(SettingsKeys.ENABLED, String.valueOf(checked));

            Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
            Context context = fragment.hostActivity;
            // A fragment without a host activity throws here, after the value was written but
            // before any broadcast.
            Intrinsics.checkNotNull(context);

            context.sendBroadcast(intent);
        }

    }
}
