/*
 * Starts a ten-packet ping to the address typed on the ping test screen when the run button is
 * clicked. It checks connectivity first and the destination field second, and shows a toast and
 * returns when either check fails. Otherwise it shows the chart and current value, resets the five
 * result labels to zero and disables the button. It then hands the shell command to libsu's Shell
 * along with a TypedStringList that receives the output and the result. The counters passed to
 * that list are one-element arrays, so the list can change them in place across its callbacks.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.MonitorController;
import app.base.SystemUtils;
import app.base.TypedStringList;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.ralrario.netspeedindicator.R;
import app.databinding.PingTestBinding;
import com.topjohnwu.superuser.Shell;
import kotlin.jvm.internal.Intrinsics;


public final class PingTestClickListener implements View.OnClickListener {

    public final PingTestFragment owner;
    public final PingTestBinding panel;

    public PingTestClickListener(PingTestFragment owner, PingTestBinding panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Toast toast;
        PingTestFragment this$0 = owner;
        PingTestBinding this_apply = panel;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        MonitorController pingHelper = this$0.pingHelper;
        Intrinsics.checkNotNull(pingHelper);
        if (pingHelper.isNetworkConnected()) {
            SystemUtils pingRunner = this$0.getPingRunner();
            Activity activity = this$0.hostActivity;
            Intrinsics.checkNotNull(activity);
            // Runs before the empty-destination check, so the keyboard closes even when the toast
            // follows.
            pingRunner.hideKeyboard(activity, this$0.requireView());
            if (!Intrinsics.areEqual(String.valueOf(this_apply.destination.getText()), "")) {
                this_apply.pingCurrent.setVisibility(View.VISIBLE);
                this_apply.lineChart.setVisibility(View.VISIBLE);
                MonitorController helper = this$0.pingHelper;
                Intrinsics.checkNotNull(helper);
                String destination = String.valueOf(this_apply.destination.getText());
                LineChart lineChart = this_apply.lineChart;
                Intrinsics.checkNotNullExpressionValue(lineChart, "lineChart");
                MaterialButton runTestButton = this_apply.runTest;
                Intrinsics.checkNotNullExpressionValue(runTestButton, "runTest");
                // Index 0 to 4 hold current, min, max, average and packet loss; the resets below
                // and the TypedStringList created later both receive them in this order.
                TextView[] mutableListOf = {this_apply.pingCurrent, this_apply.pingMin, this_apply.pingMax, this_apply.pingAverage, this_apply.packetLoss};
                mutableListOf[0].setText(helper.context.getString(R.string.ping_current, helper.context.getString(R.string.ms, 0)));
                mutableListOf[1].setText(helper.context.getString(R.string.ping_min, helper.context.getString(R.string.ms, 0)));
                mutableListOf[2].setText(helper.context.getString(R.string.ping_max, helper.context.getString(R.string.ms, 0)));
                mutableListOf[3].setText(helper.context.getString(R.string.ping_avg, helper.context.getString(R.string.ms, 0)));
                // Packet loss uses the value-and-unit pattern with "0" and "%" instead of the ms
                // pattern used for the four timing labels.
                mutableListOf[4].setText(helper.context.getString(R.string.packet_lost, helper.context.getString(R.string.value_and_unit, "0", "%")));
                // Single-element arrays act as mutable boxes that the callback object can update
                // after this method has returned.
                int[] counter = {0};
                int[] packetsReceived = {0};
                int[] accumulator = {0};
                runTestButton.setText(helper.context.getString(R.string.running));
                // The button is disabled here and passed to TypedStringList; nothing in this
                // method enables it again.
                runTestButton.setEnabled(false);
                TypedStringList callback = new TypedStringList(helper, lineChart, counter, packetsReceived, accumulator, new int[]{1}, mutableListOf, runTestButton);
                // the destination is quoted so the shell treats it as a single argument
                String[] commandLines = new String[]{"ping -c 10 '" + destination.replace("'", "'\\''") + "'"};
                // A destination of a'b becomes the argument 'a'\''b': the quote closes, an escaped
                // quote is added and the quote reopens, so the shell still sees one word. submit
                // runs the command asynchronously, with the same object collecting output lines
                // and receiving the result.
                Shell.cmd(commandLines).to(callback).submit(callback);
                return;
            }
            Context context = this$0.hostActivity;
            Intrinsics.checkNotNull(context);
            // Reached only with a connection but an empty destination field; nothing is started.
            toast = Toast.makeText(context, context.getString(R.string.please_add_destination_url_or_ip), 1);
            toast.show();
            return;
        }
        Context context = this$0.hostActivity;
        Intrinsics.checkNotNull(context);
        // Reached when isNetworkConnected() is false; no keyboard hiding or field check happens in
        // that case.
        toast = Toast.makeText(context, context.getString(R.string.not_connected), 0);
        toast.show();
    }
}
