/*
 * Opens the theme chooser when the theme row is clicked. It lists the light, dark and
 * follow-system names from string resources and hands the pick to ThemeDialogClickListener. The
 * dialog uses a plain item list, so it closes on a pick.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralrario.netspeedindicator.R;
import app.databinding.GeneralSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

// Theme
public final class ThemeDialogOpener implements View.OnClickListener {

    private final SettingsFragment fragment;
    private final GeneralSettingsBinding binding;

    public ThemeDialogOpener(SettingsFragment fragment, GeneralSettingsBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {

        SettingsFragment fragment = this.fragment;
        GeneralSettingsBinding binding = this.binding;

        int titleRes = R.string.set_theme;
        // The order of these three entries must match ThemeDialogClickListener, which reads index
        // 0, 1 and 2 as light, dark and follow system. Any reordering here needs the same change
        // there.
        CharSequence[] items = new CharSequence[3];
        Context context = fragment.hostActivity;
        // Each lookup needs a host activity; a null one throws NullPointerException before any
        // dialog is built.
        Intrinsics.checkNotNull(context);
        items[0] = context.getString(R.string.light_mode);

        context = fragment.hostActivity;
        Intrinsics.checkNotNull(context);
        items[1] = context.getString(R.string.dark_mode);

        context = fragment.hostActivity;
        Intrinsics.checkNotNull(context);
        items[2] = context.getString(R.string.follow_system);

        Activity activity = fragment.hostActivity;
        Intrinsics.checkNotNull(activity);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

        Context titleContext = fragment.hostActivity;
        Intrinsics.checkNotNull(titleContext);
        String title = titleContext.getString(titleRes);
        
        builder.setTitle(title).setItems(items, new ThemeDialogClickListener(binding, fragment)).show();
    }
}
