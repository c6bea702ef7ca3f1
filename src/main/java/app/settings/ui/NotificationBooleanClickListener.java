/*
 * Stores the user's bits-per-second choice as the text "true" or "false" under
 * SettingsKeys.SUMMARY, then sends a notification-config broadcast. The intent carries no extras,
 * so the new value travels only through the store write that comes first.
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

public final class NotificationBooleanClickListener implements View.OnClickListener {

    private final GeneralSettingsBinding binding;
    private final SettingsFragment fragment;

    public NotificationBooleanClickListener(GeneralSettingsBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = false;
        GeneralSettingsBinding binding = this.binding;
        SettingsFragment fragment = this.fragment;

        // Clicks while the row is not pressed are ignored: nothing is stored or sent.
        if (binding.useBitsPerSecond.isPressed()) {

            CompoundButton toggle = binding.useBitsPerSecond.getToggleMaterialSwitch();

            // A missing toggle switch counts as unchecked and stores "false".
            if (toggle != null && toggle.isChecked()) {
                checked = true;
            }

            SystemUtils preferenceStore;
            String key;

            if (checked) {
                preferenceStore = fragment.getPreferenceStore();
                key = SettingsKeys.SUMMARY;
                preferenceStore.writeFile(key, "true");
            } else {
                preferenceStore = fragment.getPreferenceStore();
                key = SettingsKeys.SUMMARY;
                preferenceStore.writeFile(key, "false");
            }

            Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
            Context context = fragment.hostActivity;
            // Throws NullPointerException if the fragment has no host activity; the value has
            // already been written by then.
            Intrinsics.checkNotNull(context);

            context.sendBroadcast(intent);
        }

    }
}
