/*
 * Holds the live speed card's views in final fields, set once by the constructor from views the
 * caller has already found; the class does no lookup or inflation of its own.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The live speed card of the stats screen.
 */
public final class BandwidthChartBinding {
    public final TextView downloadUnit;
    public final TextView downloadValue;
    public final LineChart lineChart;
    public final LinearLayout noConnectionLayout;
    public final TextView uploadUnit;
    public final TextView uploadValue;

    /**
     * Arguments go straight into the fields, in the same order, with no checks, so a null argument
     * leaves that field null.
     */
    public BandwidthChartBinding(TextView downloadUnit, TextView downloadValue, LineChart lineChart,
                                 LinearLayout noConnectionLayout, TextView uploadUnit, TextView uploadValue) {
        this.downloadUnit = downloadUnit;
        this.downloadValue = downloadValue;
        this.lineChart = lineChart;
        this.noConnectionLayout = noConnectionLayout;
        this.uploadUnit = uploadUnit;
        this.uploadValue = uploadValue;
    }
}
