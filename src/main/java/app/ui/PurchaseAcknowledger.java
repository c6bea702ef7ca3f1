package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.ralrario.netspeedindicator.activities.MainActivity;

import app.base.BannerAdController;

import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.BillingManager;
import billing.BillingResult;
import billing.BillingResults;
import billing.TimeoutRunnable;

import java.util.List;

import org.json.JSONObject;

import util.LogHelper;

public final class PurchaseAcknowledger {
    public final MainActivity activity;

    public PurchaseAcknowledger(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Acknowledges each completed purchase that is not yet acknowledged, and hides the banner for
     * every non-pending purchase. Does nothing unless the response code is 0 and the list is
     * non-null.
     */
    public final void processPurchases(BillingResult billingResult, List list) {
        if (billingResult.responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                JSONObject json = purchase.c;
                int state = 1;
                // A purchase state of 4 marks a pending purchase.
                if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    // A missing flag defaults to true, so no acknowledgement is attempted.
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                    View adContainer = null;
                    if (!acknowledged) {
                        JSONObject purchaseJson = purchase.c;
                        // Falls back to purchaseToken. A missing key yields an empty string, which
                        // the isEmpty check below reports.
                        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgeParams params = new AcknowledgeParams();
                        params.purchaseToken = token;
                        BillingManager billingClient = activity.billingClient;
                        BillingResultLogger listener = BillingResultLogger.instance;
                        BillingResult result;
                        // Checks run in order: client not ready, empty token, acknowledge
                        // unsupported. Each one logs its result and sends no request.
                        if (!billingClient.isReady()) {
                            result = BillingResults.NOT_READY;
                            listener.logResult(result);
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            LogHelper.warn("BillingClient", "Please provide a valid purchase token.");
                            result = BillingResults.INVALID_TOKEN;
                            listener.logResult(result);
                        } else if (!billingClient.acknowledgeSupported) {
                            result = BillingResults.NOT_SUPPORTED;
                            listener.logResult(result);
                        } else if (billingClient.executeAsync(new AcknowledgeTask(billingClient, params), 30000L,
                                new TimeoutRunnable(listener, 0), billingClient.getHandler()) == null) {
                            // Only a null return from executeAsync is logged here, using the
                            // connection result.
                            result = billingClient.getConnectionResult();
                            listener.logResult(result);
                        }
                    } else {
                        purchase.a().toString();
                    }
                    // The banner is hidden whether or not the acknowledgement was sent or already
                    // done.
                    BannerAdController bannerAdController = activity.bannerAdController;
                    if (bannerAdController != null) {
                        adContainer = bannerAdController.adContainer;
                    }
                    if (adContainer == null) {
                        continue;
                    }
                    adContainer.setVisibility(View.GONE);
                    continue;
                }
                // Reached only for pending purchases, so state is always set to 2 here.
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    state = 2;
                }
                if (state == 2) {
                    purchase.a().toString();
                }
            }
        }
    }
}
