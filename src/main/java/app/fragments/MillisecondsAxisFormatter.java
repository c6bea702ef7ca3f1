/*
 * Labels chart axis values as milliseconds for the chart library's ValueFormatter. Each float is
 * cut to an int toward zero, so 12.9 shows as 12 and -0.5 as 0. The value is placed into the ms
 * string resource, looked up through the context of the view given at construction.
 */
package app.fragments;

import android.view.View;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class MillisecondsAxisFormatter extends ValueFormatter {

    public final View view;

    public MillisecondsAxisFormatter(View view) {
        super();
        this.view = view;
    }

    @Override
    public final String getFormattedValue(float value) {
        String s = view.getContext().getString(R.string.ms, Integer.valueOf((int)value));
        Intrinsics.checkNotNullExpressionValue(s, "view.context.getString(R.string.ms, value.toInt())");
        return s;
    }
}
