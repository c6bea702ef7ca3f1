/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
 * There is no ad server: every load fails with "no fill" unless a test's own call to MobileAds.setFill
 * says otherwise. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: once loaded it takes its size's height; nothing is drawn in it. */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (adListener == null) {
                return;
            }
            if (MobileAds.hasFill() && adSize != null && adSize != AdSize.INVALID) {
                setMinimumHeight(adSize.getHeightInPixels(getContext()));
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
