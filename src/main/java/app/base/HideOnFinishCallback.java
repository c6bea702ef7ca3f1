package app.base;

import androidx.fragment.app.v_2;

public final class HideOnFinishCallback extends v_2 {
    public final BannerAdController controller;

    public HideOnFinishCallback(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    /**
     * Clears the used ad without loading another here.
     */
    @Override
    public final void k() {
        this.controller.secondaryAd = null;
    }

    @Override
    public final void o(k3.a_2 error) {
        BannerAdController bannerAdController = this.controller;
        bannerAdController.secondaryAd = null;
        bannerAdController.loadSecondaryAd();
    }

    @Override
    public final void w() {
    }
}
