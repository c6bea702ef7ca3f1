package app.databinding;

import android.view.View;

/**
 * The remove-ads card of the stats screen.
 */
public final class RemoveAdsCardHolder {
    public final View root;
    public final View card;

    public RemoveAdsCardHolder(View root, View card) {
        this.root = root;
        this.card = card;
    }
}
