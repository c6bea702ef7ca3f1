/*
 * Finds the ping test screen's views under one root: the destination input, five result texts for
 * current, minimum, maximum, average and packet loss, the run button and the chart. It is built
 * only through bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_ping_test.
 */
public final class PingTestBinding {
    public final View root;
    public final EditText destination;
    public final TextView pingCurrent;
    public final TextView pingMin;
    public final TextView pingMax;
    public final TextView pingAverage;
    public final TextView packetLoss;
    public final MaterialButton runTest;
    public final LineChart lineChart;

    /**
     * A null root makes the first lookup throw NullPointerException; a missing child id leaves
     * only that field null.
     */
    private PingTestBinding(View root) {
        this.root = root;
        destination = root.findViewById(R.id.destination);
        pingCurrent = root.findViewById(R.id.ping_current);
        pingMin = root.findViewById(R.id.ping_min);
        pingMax = root.findViewById(R.id.ping_max);
        pingAverage = root.findViewById(R.id.ping_average);
        packetLoss = root.findViewById(R.id.packet_loss);
        runTest = root.findViewById(R.id.run_test);
        lineChart = root.findViewById(R.id.line_chart);
    }

    public static PingTestBinding bind(View root) {
        return new PingTestBinding(root);
    }
}
