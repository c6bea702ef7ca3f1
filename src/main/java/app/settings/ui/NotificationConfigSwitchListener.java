/*
 * Saves the hide-when-not-connected toggle state as text under SettingsKeys.DISPLAY when its row
 * is pressed. It then sends ACTION_PASS_NOTIFICATION_CONFIG_NSI with no extras.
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

public final class NotificationConfigSwitchListener implements View.OnClickListener {

    private final GeneralSettingsBinding binding;
    private final SettingsFragment fragment;

    public NotificationConfigSwitchListener(GeneralSettingsBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        GeneralSettingsBinding binding = this.binding;
        SettingsFragment fragment = this.fragment;
        Boolean checked;

        // Clicks without a pressed row store and send nothing.
        if (binding.hideWhenNotConnected.isPressed()) {
            CompoundButton toggleSwitch = binding.hideWhenNotConnected.getToggleMaterialSwitch();
            if (toggleSwitch != null) {
                checked = toggleSwitch.isChecked();
            } else {
                checked = null;
            }

            SystemUtils preferenceStore = fragment.getPreferenceStore();
            // A null toggle switch leaves checked null, which String.valueOf turns into the text
            // "null"; otherwise "true" or "false" is stored.
            preferenceStore.writeFile(SettingsKeys.DISPLAY, String.valueOf(checked));

            Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
            Context context = fragment.hostActivity;
            // Throws if the fragment has no host activity; the write before it stays.
            Intrinsics.checkNotNull(context);

            context.sendBroadcast(intent);
        }

    }
}
