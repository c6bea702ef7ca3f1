/*
 * Finds one support card's title, description, price and period texts under that card's root;
 * FragmentSupportBinding calls bind once for each card.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.card_support (one card of the support screen).
 */
public final class SupportCardBinding {
    public final View root;
    public final TextView title;
    public final TextView description;
    public final TextView price;
    public final TextView period;

    /**
     * Lookups search only below this root, so four cards with the same child ids each get their
     * own views.
     */
    private SupportCardBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
        price = root.findViewById(R.id.price);
        period = root.findViewById(R.id.period);
    }

    public static SupportCardBinding bind(View root) {
        return new SupportCardBinding(root);
    }
}
