package app.base;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

/**
 * Typed string list that also carries chart views and colour sets for its owner.
 */
public final class TypedStringList extends u8.a_2<String> {
    public final MonitorController owner;
    public final LineChart chart;
    public final int[] firstColors;
    public final int[] secondColors;
    public final int[] thirdColors;
    public final int[] fourthColors;
    public final TextView[] labels;
    public final MaterialButton button;

    public TypedStringList(MonitorController owner, LineChart chart, int[] firstColors, int[] secondColors, int[] thirdColors, int[] fourthColors, TextView[] textViews, MaterialButton materialButton) {
        this.owner = owner;
        this.chart = chart;
        this.firstColors = firstColors;
        this.secondColors = secondColors;
        this.thirdColors = thirdColors;
        this.fourthColors = fourthColors;
        this.labels = textViews;
        this.button = materialButton;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and strings go to the typed lookup; any other type is reported as absent.
        return (obj == null ? false : !(obj instanceof String)) ? false : super.contains((String) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Other types give -1 without reaching the typed lookup.
        return (obj == null ? false : !(obj instanceof String)) ? -1 : super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return (obj == null ? false : !(obj instanceof String)) ? -1 : super.lastIndexOf((String) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // Other types are left in place and false is returned.
        if (!(obj == null ? false : !(obj instanceof String))) {
            return super.remove((String) obj);
        }
        return false;
    }
}
