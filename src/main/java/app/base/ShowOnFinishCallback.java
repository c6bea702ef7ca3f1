/*
 * Full-screen callback for the controller's interstitial ad that hides the content view while the
 * ad is on screen and restores it when the ad is dismissed or fails to show. Those two endings
 * also clear interstitialAd and call loadInterstitialAd. Showing calls loadInterstitialAd only if
 * interstitialAd is already null. A null content view skips the visibility change but not the
 * reload.
 */
package app.base;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ShowOnFinishCallback extends FullScreenContentCallback {
    public final BannerAdController controller;

    public ShowOnFinishCallback(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        View view = this.controller.getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        BannerAdController bannerAdController = this.controller;
        bannerAdController.interstitialAd = null;
        bannerAdController.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        View view = this.controller.getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        BannerAdController bannerAdController = this.controller;
        bannerAdController.interstitialAd = null;
        bannerAdController.loadInterstitialAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        View view = this.controller.getContentView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        BannerAdController bannerAdController = this.controller;
        // Unlike the other two callbacks, interstitialAd is not cleared here.
        if (bannerAdController.interstitialAd == null) {
            bannerAdController.loadInterstitialAd();
        }
    }
}
