/*
 * Wraps the usage monitor screen's root and its one RecyclerView, found once by id when bind runs;
 * a missing id leaves recyclerView null.
 */
package app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_usage_monitor.
 */
public final class RecyclerBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private RecyclerBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static RecyclerBinding bind(View root) {
        return new RecyclerBinding(root);
    }
}
