/*
 * Finds the plan editor's views under one root: name and size inputs, Wi-Fi, mobile and renewal
 * toggles, the remaining-data and used-data rows, and radio buttons for size unit and duration.
 * Fields are final and set once in the private constructor, which bind and inflate call.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_usage_monitor_edit.
 */
public final class FragmentUsageMonitorEditBinding {
    public final View root;
    public final EditText planName;
    public final EditText planSize;
    /**
     * Declared as CompoundButton, so the layout may put any checkable button subclass under these
     * ids, and code using them gets only the shared checked-state methods.
     */
    public final CompoundButton isWifiSelected;
    public final CompoundButton isMobileSelected;
    public final CompoundButton isRenewal;
    public final View layoutRemainingData;
    public final TextView remainingData;
    public final View layoutUsedData;
    public final TextView usedData;
    /**
     * The radio buttons are held one by one rather than as a group, so the chosen unit, MB or GB,
     * and the chosen duration are read from each button's own checked state.
     */
    public final RadioButton planSizeUnitMb;
    public final RadioButton planSizeUnitGb;
    public final RadioButton durationDaily;
    public final RadioButton durationWeekly;
    public final RadioButton durationMonthly;

    private FragmentUsageMonitorEditBinding(View root) {
        this.root = root;
        planName = root.findViewById(R.id.plan_name);
        planSize = root.findViewById(R.id.plan_size);
        isWifiSelected = root.findViewById(R.id.is_wifi_selected);
        isMobileSelected = root.findViewById(R.id.is_mobile_selected);
        isRenewal = root.findViewById(R.id.is_renewal);
        layoutRemainingData = root.findViewById(R.id.layout_remaining_data);
        remainingData = root.findViewById(R.id.remaining_data);
        layoutUsedData = root.findViewById(R.id.layout_used_data);
        usedData = root.findViewById(R.id.used_data);
        planSizeUnitMb = root.findViewById(R.id.plan_size_unit_mb);
        planSizeUnitGb = root.findViewById(R.id.plan_size_unit_gb);
        durationDaily = root.findViewById(R.id.duration_daily);
        durationWeekly = root.findViewById(R.id.duration_weekly);
        durationMonthly = root.findViewById(R.id.duration_monthly);
    }

    public static FragmentUsageMonitorEditBinding bind(View root) {
        return new FragmentUsageMonitorEditBinding(root);
    }

    public static FragmentUsageMonitorEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_usage_monitor_edit, parent, attach));
    }
}
