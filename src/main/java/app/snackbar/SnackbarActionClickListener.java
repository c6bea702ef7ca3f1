/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 treats primary as a snackbar and
 * secondary as the action's listener; any other kind treats them as the settings screen's binding
 * and fragment. The casts in onClick rely on the constructor getting objects that match the kind,
 * or a ClassCastException is thrown at click time.
 */
package app.snackbar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.settings.SettingsKeys;

import app.databinding.GeneralSettingsBinding;

import app.settings.ui.SettingsFragment;

public final class SnackbarActionClickListener implements View.OnClickListener {

    public final Object primary;
    public final Object secondary;
    /**
     * Selects the branch in onClick; only 0 is tested, so every other value takes the settings
     * path.
     */
    public final int kind;

    public SnackbarActionClickListener(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                onClick((Snackbar) primary, (View.OnClickListener) secondary, view);
                break;
            default:
                GeneralSettingsBinding binding = (GeneralSettingsBinding) primary;
                SettingsFragment fragment = (SettingsFragment) secondary;
                // Only react to clicks made by the user, not to programmatic changes.
                if (binding.useHighPriorityNotification.isPressed()) {
                    CompoundButton toggleMaterialSwitch = binding.useHighPriorityNotification.getToggleMaterialSwitch();
                    Boolean checked = toggleMaterialSwitch != null ? Boolean.valueOf(toggleMaterialSwitch.isChecked())
                            : null;
                    // String.valueOf on the Boolean stores "true" or "false", or "null" when the
                    // switch is absent.
                    fragment.getPreferenceStore().writeFile(SettingsKeys.NOTIFICATION_TOGGLE, String.valueOf(checked));
                    // The broadcast carries no extras and is sent only after the new value has
                    // been stored.
                    Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
                    Context context = fragment.hostActivity;
                    context.sendBroadcast(intent);
                }
                break;
        }
    }

    private void onClick(Snackbar snackbar1, View.OnClickListener onClickListener, View view) {
        BaseTransientBottomBar baseTransientBottomBar = snackbar1;
        View.OnClickListener onClickListener1 = onClickListener;
        // The wrapped listener runs first and the snackbar is dismissed after, so one tap both
        // performs the action and closes the bar.
        onClickListener1.onClick(view);
        baseTransientBottomBar.dismiss();
    }
}
