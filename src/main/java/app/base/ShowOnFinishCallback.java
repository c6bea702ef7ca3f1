package app.base;

import android.view.View;

import androidx.fragment.app.v_2;

public final class ShowOnFinishCallback extends v_2 {
    public final BannerAdController controller;

    public ShowOnFinishCallback(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void k() {
        View view = this.controller.contentView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        BannerAdController bannerAdController = this.controller;
        bannerAdController.primaryAd = null;
        bannerAdController.loadPrimaryAd();
    }

    @Override
    public final void o(k3.a_2 error) {
        View view = this.controller.contentView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        BannerAdController bannerAdController = this.controller;
        bannerAdController.primaryAd = null;
        bannerAdController.loadPrimaryAd();
    }

    @Override
    public final void w() {
        View view = this.controller.contentView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        BannerAdController bannerAdController = this.controller;
        if (bannerAdController.primaryAd == null) {
            bannerAdController.loadPrimaryAd();
        }
    }
}
