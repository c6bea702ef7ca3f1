/*
 * Collects the app usage screen's views under one root: the list, the permission prompt and its
 * grant control, the state and progress views, and three total-usage texts. It is built only
 * through bind or inflate, and every lookup runs once, so the fields keep the same views for the
 * binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_app_usage.
 */
public final class FragmentAppUsageBinding {
    public final View root;
    public final RecyclerView recycler;
    public final View overflowPermissionLayout;
    public final View grantPermission;
    public final View currentState;
    public final View progressLayout;
    public final TextView wifiTotalUsage;
    public final TextView dataTotalUsage;
    public final TextView totalUsage;

    /**
     * findViewById returns null when no descendant carries the id, so any field here is null if
     * the inflated layout lacks it.
     */
    private FragmentAppUsageBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
        overflowPermissionLayout = root.findViewById(R.id.overflow_permission_layout);
        grantPermission = root.findViewById(R.id.grant_permission);
        currentState = root.findViewById(R.id.current_state);
        progressLayout = root.findViewById(R.id.progress_layout);
        wifiTotalUsage = root.findViewById(R.id.wifi_total_usage);
        dataTotalUsage = root.findViewById(R.id.data_total_usage);
        totalUsage = root.findViewById(R.id.total_usage);
    }

    public static FragmentAppUsageBinding bind(View root) {
        return new FragmentAppUsageBinding(root);
    }

    public static FragmentAppUsageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_app_usage, parent, attach));
    }
}
