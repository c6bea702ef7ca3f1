/*
 * Groups the stats screen's views into one object of final fields, including nested holders for
 * the speed card, the two usage cards, the remove-ads card and the tip card. Unlike the
 * layout-specific bindings, it takes every view through its public constructor and runs no
 * lookups, so whoever creates it must first find each view and build each nested binding.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of R.layout.fragment_main, the stats screen.
 */
public final class FragmentMainBinding {
    public final ConstraintLayout root;
    public final RemoveAdsCardHolder cardRemoveAds;
    public final TipCardHolder cardTelegram;
    public final TextView connectionType;
    public final ConstraintLayout constraintInsideScroll;
    /**
     * dataUsage and wifiUsage share one binding class, so the two cards expose the same set of
     * views and only the field tells them apart.
     */
    public final UsageStatsBinding dataUsage;
    public final TextView interfaces;
    public final BandwidthChartBinding layoutBandwidthChart;
    public final MaterialButton permissionManager;
    public final MaterialCardView permissionManagerLayout;
    public final TextView simInfo;
    public final UsageStatsBinding wifiUsage;

    public FragmentMainBinding(ConstraintLayout root, RemoveAdsCardHolder cardRemoveAds, TipCardHolder cardTelegram,
                               TextView connectionType, ConstraintLayout constraintInsideScroll, UsageStatsBinding dataUsage,
                               TextView interfaces, BandwidthChartBinding layoutBandwidthChart, MaterialButton permissionManager,
                               MaterialCardView permissionManagerLayout, TextView simInfo, UsageStatsBinding wifiUsage) {
        this.root = root;
        this.cardRemoveAds = cardRemoveAds;
        this.cardTelegram = cardTelegram;
        this.connectionType = connectionType;
        this.constraintInsideScroll = constraintInsideScroll;
        this.dataUsage = dataUsage;
        this.interfaces = interfaces;
        this.layoutBandwidthChart = layoutBandwidthChart;
        this.permissionManager = permissionManager;
        this.permissionManagerLayout = permissionManagerLayout;
        this.simInfo = simInfo;
        this.wifiUsage = wifiUsage;
    }
}
