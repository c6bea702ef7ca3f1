package app.plan;

import f2.z_2;

public final class UsagePlan {
    public String planName;
    public String planSize;
    public String planDuration;
    public String isWifiSelected;
    public String isMobileSelected;
    public String isRenewal;
    public String usedData;
    public String remainingData;

    /**
     * Parameter order puts remainingData before usedData, unlike the field order. planName and
     * planDuration are the only two not passed to z_2.e.
     */
    public UsagePlan(String planName, String planSize, String planDuration, String isWifiSelected, String isMobileSelected, String isRenewal, String remainingData, String usedData) {
        z_2.e(planSize, "planSize");
        z_2.e(isWifiSelected, "isWifiSelected");
        z_2.e(isMobileSelected, "isMobileSelected");
        z_2.e(isRenewal, "isRenewal");
        z_2.e(remainingData, "remainingData");
        z_2.e(usedData, "usedData");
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
