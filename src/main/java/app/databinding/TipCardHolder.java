/*
 * Holds the tip card's root, its action and dismiss views and the tip text, all set once by the
 * constructor; it looks nothing up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The dismissable tip card of the stats screen.
 */
public final class TipCardHolder {
    public final View root;
    public final View actionButton;
    public final View dismissButton;
    public final TextView tip;

    public TipCardHolder(View root, View actionButton, View dismissButton, TextView tip) {
        this.root = root;
        this.actionButton = actionButton;
        this.dismissButton = dismissButton;
        this.tip = tip;
    }
}
