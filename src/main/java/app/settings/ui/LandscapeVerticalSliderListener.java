/*
 * Sends the vertical landscape offset picked on a slider to broadcast receivers and relabels the
 * slider with it. Only changes made by the user act; changes made in code do nothing.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

// Landscape screen y slider
public final class LandscapeVerticalSliderListener implements Slider.OnChangeListener {

    private final FloatingIndicatorFragment settingsFragment;

    public LandscapeVerticalSliderListener(FloatingIndicatorFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        Slider slider = (Slider) source;

        FloatingIndicatorFragment fragment = this.settingsFragment;

        Intrinsics.checkNotNullParameter(slider, "slider");

        if (fromUser) {
            // A fresh formatter is built on each change because YPositionLabelFormatter shows the
            // value captured here, not the value it is asked to format.
            slider.setLabelFormatter(new YPositionLabelFormatter(fragment, value));
            slider.performHapticFeedback(0);

            Intent intent = new Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI");
            // The float is cut toward zero before sending, e.g. 12.6 is sent as 12. A null host
            // activity then throws before the broadcast goes out.
            intent.putExtra("landscape_screen_move_vertically", (int) value);

            Context context = fragment.hostActivity;
            Intrinsics.checkNotNull(context);
            context.sendBroadcast(intent);
        }

    }
}
