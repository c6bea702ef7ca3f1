/*
 * Full-screen callback for the controller's rewarded ad: dismissal or a failure to show clears
 * rewardedAd, and only a failure also calls loadRewardedAd right away. Showing the ad changes
 * nothing.
 */
package app.base;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class HideOnFinishCallback extends FullScreenContentCallback {
    public final BannerAdController controller;

    public HideOnFinishCallback(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.controller.rewardedAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        BannerAdController bannerAdController = this.controller;
        bannerAdController.rewardedAd = null;
        bannerAdController.loadRewardedAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
