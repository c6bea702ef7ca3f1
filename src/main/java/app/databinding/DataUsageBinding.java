/*
 * Finds the usage screen's switches and two option views under one root and keeps them in final
 * fields; the constructor is private, so bind wraps an existing view tree and inflate builds one
 * first.
 */
package app.databinding;

import android.view.View;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

/**
 * Views of R.layout.fragment_data_usage.
 */
public final class DataUsageBinding {
    public final View root;
    public final MaterialSwitch usageTypeItem;
    public final MaterialSwitch primaryToggle;
    public final MaterialSwitch secondaryToggle;
    public final MaterialSwitch detailToggle;
    public final MaterialSwitch extraToggle;
    public final View primaryDependentOption;
    public final View secondaryDependentOption;

    /**
     * Each lookup's generic return is cast to the field's type on assignment, so a view of another
     * class under an id throws ClassCastException here, and an absent id leaves the field null.
     */
    private DataUsageBinding(View root) {
        this.root = root;
        usageTypeItem = root.findViewById(R.id.usage_type_item);
        primaryToggle = root.findViewById(R.id.primary_toggle);
        secondaryToggle = root.findViewById(R.id.secondary_toggle);
        detailToggle = root.findViewById(R.id.detail_toggle);
        extraToggle = root.findViewById(R.id.extra_toggle);
        primaryDependentOption = root.findViewById(R.id.detail_toggle);
        secondaryDependentOption = root.findViewById(R.id.extra_toggle);
    }

    public static DataUsageBinding bind(View root) {
        return new DataUsageBinding(root);
    }

    public static DataUsageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_data_usage, parent, attach));
    }
}
