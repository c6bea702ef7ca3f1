/*
 * Plain holder for one plan's display values, all kept as strings, including three flags that
 * ItemAdapter treats as set only when they equal "true".
 */
package app.plan;

import kotlin.jvm.internal.Intrinsics;

public final class UsagePlan {
    public String planName;
    public String planSize;
    public String planDuration;
    /**
     * The flag fields hold text, not booleans; any value other than "true" counts as off.
     */
    public String isWifiSelected;
    public String isMobileSelected;
    public String isRenewal;
    public String usedData;
    public String remainingData;

    /**
     * Parameter order puts remainingData before usedData, unlike the field order. planName and
     * planDuration are the only two not null-checked.
     */
    public UsagePlan(String planName, String planSize, String planDuration, String isWifiSelected, String isMobileSelected, String isRenewal, String remainingData, String usedData) {
        // Each check throws at construction if its argument is null, so these six fields start out
        // non-null, though being public they can still be reassigned later.
        Intrinsics.checkNotNullParameter(planSize, "planSize");
        Intrinsics.checkNotNullParameter(isWifiSelected, "isWifiSelected");
        Intrinsics.checkNotNullParameter(isMobileSelected, "isMobileSelected");
        Intrinsics.checkNotNullParameter(isRenewal, "isRenewal");
        Intrinsics.checkNotNullParameter(remainingData, "remainingData");
        Intrinsics.checkNotNullParameter(usedData, "usedData");
        this.planName = planName;
        this.planSize = planSize;
        this.planDuration = planDuration;
        this.isWifiSelected = isWifiSelected;
        this.isMobileSelected = isMobileSelected;
        this.isRenewal = isRenewal;
        this.remainingData =  remainingData;
        this.usedData = usedData;
    }
}
