/*
 * Handles a batch of purchase updates for the main activity: each settled purchase is acknowledged
 * if needed, and the banner ad container is hidden.
 */
package app.ui;

import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ralrario.netspeedindicator.activities.MainActivity;

import app.base.BannerAdController;

import java.util.List;

public final class PurchaseAcknowledger {
    public final MainActivity activity;

    public PurchaseAcknowledger(MainActivity activity) {
        this.activity = activity;
    }

    public final void processPurchases(BillingResult billingResult, List list) {
        // Response code 0 is the billing library's OK code; a failed result or a null list leaves
        // everything unchanged.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // Every state other than PENDING passes. For a list of one pending and one
                // purchased item, only the second is acknowledged and hides the banner.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    View adContainer = null;
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        // Purchases that are already acknowledged skip this call but still hide
                        // the banner below.
                        activity.billingClient.acknowledgePurchase(params, BillingResultLogger.instance);
                    }
                    BannerAdController bannerAdController = activity.bannerAdController;
                    if (bannerAdController != null) {
                        adContainer = bannerAdController.bannerContainer;
                    }
                    // With no controller or no container, there is nothing to hide for this
                    // purchase.
                    if (adContainer == null) {
                        continue;
                    }
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
