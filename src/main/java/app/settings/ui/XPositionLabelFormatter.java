/*
 * Formats a position slider's label as the x_position string filled with a whole number. The value
 * argument is ignored: the label shows the position given at construction, cut toward zero, e.g.
 * 42.9 shows 42.
 */
package app.settings.ui;

import android.content.Context;

import com.google.android.material.slider.LabelFormatter;
import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

public final class XPositionLabelFormatter implements LabelFormatter {

    private final FloatingIndicatorFragment fragment;
    private final float position;

    public XPositionLabelFormatter(FloatingIndicatorFragment fragment, float position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final String getFormattedValue(float value) {
        FloatingIndicatorFragment fragment = this.fragment;
        float position = this.position;
        Context context = fragment.hostActivity;
        // Needs a host activity; without one the label lookup throws NullPointerException.
        Intrinsics.checkNotNull(context);
        return context.getString(R.string.x_position, String.valueOf((int) position));
    }
}
