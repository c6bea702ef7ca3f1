/*
 * Builds the x_position label from the position captured at construction, not from the value the
 * slider passes in. A position of 15.7 is cut toward zero and shown as 15.
 */
package app.settings.ui;

import android.content.Context;

import com.google.android.material.slider.LabelFormatter;
import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

// Landscape screen x slider
public final class XPositionLabelFormatterAlt implements LabelFormatter {

    private final FloatingIndicatorFragment fragment;
    private final float position;

    public XPositionLabelFormatterAlt(FloatingIndicatorFragment fragment, float position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final String getFormattedValue(float value) {
        FloatingIndicatorFragment fragment = this.fragment;
        float position = this.position;
        Context context = fragment.hostActivity;
        // Throws NullPointerException when the fragment has no host activity at the moment the
        // label is drawn.
        Intrinsics.checkNotNull(context);
        return context.getString(R.string.x_position, String.valueOf((int) position));
    }
}
