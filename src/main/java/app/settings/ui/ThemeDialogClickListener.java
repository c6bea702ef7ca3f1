/*
 * Applies the pick from the three-item theme dialog. It shows the chosen mode's name as the theme
 * row's summary and passes a night-mode value to the fragment's ThemeHelper. The which index
 * follows the item order built by ThemeDialogOpener: 0 light, 1 dark, 2 follow system.
 */
package app.settings.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrario.netspeedindicator.R;
import app.databinding.GeneralSettingsBinding;

import app.analytics.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

// Theme dialog
public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {

    private final GeneralSettingsBinding binding;
    private final SettingsFragment fragment;

    public ThemeDialogClickListener(GeneralSettingsBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        GeneralSettingsBinding binding = this.binding;
        SettingsFragment fragment = this.fragment;

        // Any index outside 0 to 2 changes neither the summary nor the theme.
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    Context context = fragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    binding.selectTheme.setSummary(context.getString(R.string.follow_system));
                    ThemeHelper themeHelper = fragment.getThemeHelper();
                    // The summary is set before this check. So with no ThemeHelper, the row names
                    // the new choice while the theme is left as it was.
                    if (themeHelper != null) {
                        // The values passed are 1 for item 0, 2 for item 1 and -1 for item 2.
                        themeHelper.setNightMode(-1);
                    }
                }
            } else {
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                binding.selectTheme.setSummary(context.getString(R.string.dark_mode));
                ThemeHelper themeHelper = fragment.getThemeHelper();
                if (themeHelper != null) {
                    themeHelper.setNightMode(2);
                }
            }
        } else {
            Context context = fragment.hostActivity;
            Intrinsics.checkNotNull(context);
            binding.selectTheme.setSummary(context.getString(R.string.light_mode));
            ThemeHelper themeHelper = fragment.getThemeHelper();
            if (themeHelper != null) {
                themeHelper.setNightMode(1);
            }
        }

    }
}
