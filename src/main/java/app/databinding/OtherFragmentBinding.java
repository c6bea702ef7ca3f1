/*
 * Binds the menu screen: seventeen entries held as plain View, plus the version text, all found
 * under one root in the private constructor that bind calls.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_other.
 */
public final class OtherFragmentBinding {
    public final View root;
    /**
     * Typed as View rather than a concrete widget, so the layout can use any view class under
     * these ids without a cast failing, and callers get only View methods such as click listeners
     * and visibility.
     */
    public final View recommended;
    public final View support;
    public final View usageMonitor;
    public final View wifiAnalyzer;
    public final View discover;
    public final View floatingBubbleChart;
    public final View floatingIndicator;
    public final View help;
    public final View settings;
    public final View shutDown;
    public final View whatsNew;
    public final View telegram;
    public final View translate;
    public final View beta;
    public final View twitter;
    public final View instagram;
    public final View share;
    /**
     * The one TextView here, so its id must name a TextView in the layout, or the assignment
     * throws ClassCastException.
     */
    public final TextView version;

    private OtherFragmentBinding(View root) {
        this.root = root;
        recommended = root.findViewById(R.id.recommended);
        support = root.findViewById(R.id.support);
        usageMonitor = root.findViewById(R.id.usage_monitor);
        wifiAnalyzer = root.findViewById(R.id.wifi_analyzer);
        discover = root.findViewById(R.id.discover);
        floatingBubbleChart = root.findViewById(R.id.floating_bubble_chart);
        floatingIndicator = root.findViewById(R.id.floating_indicator);
        help = root.findViewById(R.id.help);
        settings = root.findViewById(R.id.settings);
        shutDown = root.findViewById(R.id.shut_down);
        whatsNew = root.findViewById(R.id.whats_new);
        telegram = root.findViewById(R.id.telegram);
        translate = root.findViewById(R.id.translate);
        beta = root.findViewById(R.id.beta);
        twitter = root.findViewById(R.id.twitter);
        instagram = root.findViewById(R.id.instagram);
        share = root.findViewById(R.id.share);
        version = root.findViewById(R.id.version);
    }

    public static OtherFragmentBinding bind(View root) {
        return new OtherFragmentBinding(root);
    }
}
