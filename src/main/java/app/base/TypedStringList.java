/*
 * CallbackList calls onAddElement for each line the shell adds, and onResult runs once the command
 * finishes. A line is tested against the reply pattern, then the summary, then the loss pattern,
 * and only the first match acts. labels must hold at least five views, in the order current,
 * minimum, maximum, average, loss, and the chart must already contain a first data set.
 */
package app.base;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.button.MaterialButton;
import com.ralrario.netspeedindicator.R;
import com.topjohnwu.superuser.CallbackList;
import com.topjohnwu.superuser.Shell;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the ping's output line by line: each reply fills the current, min, max and average readouts and
 * the chart, the summary fills the loss (and the exact min, average and max); when the run ends, Run is
 * enabled again. The counters are shared with the caller: replies seen, replies received, the sum of
 * their times in ms, and 1 while the chart still holds its placeholder points.
 */
public final class TypedStringList extends CallbackList<String> implements Shell.ResultCallback {
    /**
     * Matches a reply's time such as "time=12.4 ms" or "time<1ms"; group 1 is the number.
     */
    private static final Pattern REPLY = Pattern.compile("time[=<]([0-9.]+) ?ms");
    /**
     * From "3 packets transmitted, 3 received, 0% packet loss", group 1 is "0".
     */
    private static final Pattern LOSS = Pattern.compile("([0-9.]+)% packet loss");
    /**
     * From "= 10.1/12.3/15.0/1.2 ms", groups 1 to 3 are min, average and max; the trailing slash
     * requires a fourth value, which is never read.
     */
    private static final Pattern SUMMARY = Pattern.compile("= ([0-9.]+)/([0-9.]+)/([0-9.]+)/");

    public final MonitorController owner;
    public final LineChart chart;
    public final int[] counter;
    public final int[] packetsReceived;
    public final int[] accumulator;
    public final int[] placeholders;
    public final TextView[] labels;
    public final MaterialButton button;

    public TypedStringList(MonitorController owner, LineChart chart, int[] counter, int[] packetsReceived, int[] accumulator, int[] placeholders, TextView[] textViews, MaterialButton materialButton) {
        this.owner = owner;
        this.chart = chart;
        this.counter = counter;
        this.packetsReceived = packetsReceived;
        this.accumulator = accumulator;
        this.placeholders = placeholders;
        this.labels = textViews;
        this.button = materialButton;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and Strings reach the list; any other type answers false without a lookup, and
        // indexOf, lastIndexOf and remove below do the same with -1 or false.
        return (obj == null ? false : !(obj instanceof String)) ? false : super.contains((String) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        return (obj == null ? false : !(obj instanceof String)) ? -1 : super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return (obj == null ? false : !(obj instanceof String)) ? -1 : super.lastIndexOf((String) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj == null ? false : !(obj instanceof String))) {
            return super.remove((String) obj);
        }
        return false;
    }

    private String ms(float value) {
        // Rounds half up to whole milliseconds before formatting: 12.4 gives 12, and 12.5 gives
        // 13.
        return owner.context.getString(R.string.ms, Math.round(value));
    }

    @Override
    public void onAddElement(String line) {
        Matcher reply = REPLY.matcher(line);
        Matcher loss = LOSS.matcher(line);
        Matcher summary = SUMMARY.matcher(line);
        if (reply.find()) {
            float time = Float.parseFloat(reply.group(1));
            // Both counters rise together here, and counter is also the x value of the new chart
            // point.
            counter[0]++;
            packetsReceived[0]++;
            // Times are summed after rounding, so 12.4 and 13.6 add 12 + 14 = 26, and the average
            // shows 13.
            accumulator[0] += Math.round(time);
            LineData data = chart.getData();
            ILineDataSet set = data.getDataSetByIndex(0);
            // The first real reply empties the placeholder points so they don't affect the chart
            // or the min and max read from it.
            if (placeholders[0] == 1) {
                while (set.getEntryCount() > 0) {
                    set.removeFirst();
                }
                placeholders[0] = 0;
            }
            set.addEntry(new Entry(counter[0], time));
            // Must run before getYMin and getYMax below, since it recomputes the bounds they
            // return.
            data.notifyDataChanged();
            chart.notifyDataSetChanged();
            labels[0].setText(owner.context.getString(R.string.ping_current, ms(time)));
            labels[1].setText(owner.context.getString(R.string.ping_min, ms(data.getYMin())));
            labels[2].setText(owner.context.getString(R.string.ping_max, ms(data.getYMax())));
            // packetsReceived was just incremented, so the division is never by zero.
            labels[3].setText(owner.context.getString(R.string.ping_avg, ms((float) accumulator[0] / packetsReceived[0])));
        } else if (summary.find()) {
            labels[1].setText(owner.context.getString(R.string.ping_min, ms(Float.parseFloat(summary.group(1)))));
            labels[3].setText(owner.context.getString(R.string.ping_avg, ms(Float.parseFloat(summary.group(2)))));
            labels[2].setText(owner.context.getString(R.string.ping_max, ms(Float.parseFloat(summary.group(3)))));
        } else if (loss.find()) {
            labels[4].setText(owner.context.getString(R.string.packet_lost, owner.context.getString(R.string.value_and_unit, loss.group(1), "%")));
        }
    }

    /** The run ended, with or without replies: Run can be tapped again. */
    @Override
    public void onResult(Shell.Result result) {
        // A run with no reply at all, such as one to an unreachable host, shows 100% loss even if
        // a loss line was parsed.
        if (packetsReceived[0] == 0) {
            labels[4].setText(owner.context.getString(R.string.packet_lost, owner.context.getString(R.string.value_and_unit, "100", "%")));
        }
        button.setText(owner.context.getString(R.string.run_again));
        button.setEnabled(true);
    }
}
