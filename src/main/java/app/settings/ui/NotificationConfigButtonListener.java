/*
 * Saves the show-bits-and-bytes toggle state as text under SettingsKeys.DISPLAY_CONFIG when the
 * user presses its row. It then sends ACTION_PASS_NOTIFICATION_CONFIG_NSI with no extras.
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

public final class NotificationConfigButtonListener implements View.OnClickListener {

    private final GeneralSettingsBinding binding;
    private final SettingsFragment fragment;

    public NotificationConfigButtonListener(GeneralSettingsBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GeneralSettingsBinding binding = this.binding;
        SettingsFragment fragment = this.fragment;
        // Boxed so that a missing toggle switch can be held as null.
        Boolean checked;

        String key;
        if (binding.showBsAndBps.isPressed()) {
            CompoundButton toggleSwitch = binding.showBsAndBps.getToggleMaterialSwitch();
            if (toggleSwitch != null) {
                checked = toggleSwitch.isChecked();
            } else {
                checked = null;
            }

            // String.valueOf on a null Boolean gives the text "null". So with no toggle switch the
            // stored value is "null", not "true" or "false".
            SystemUtils preferenceStore = fragment.getPreferenceStore();
            key = SettingsKeys.DISPLAY_CONFIG;
            // This writes DISPLAY_CONFIG, a different key from DISPLAY in
            // NotificationConfigSwitchListener.
            preferenceStore.writeFile(key, String.valueOf(checked));

            Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
            Context context = fragment.hostActivity;
            // A null host activity throws here, after the write has been made.
            Intrinsics.checkNotNull(context);

            context.sendBroadcast(intent);
        }
    }
}
