package app.ui;

/*
 * Library code: the billing client internals (acknowledge task, time-outs, results) that PurchaseAcknowledger had inlined,
 * moved here when the class was rewritten to the public API. Nothing calls it; it stays out of the
 * build (README).
 */

import android.text.TextUtils;

import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.BillingManager;
import billing.BillingResult;
import billing.BillingResults;
import billing.TimeoutRunnable;



import org.json.JSONObject;

import util.LogHelper;

        if (billingResult.responseCode == 0 && list != null) {

                JSONObject json = purchase.c;
                int state = 1;
                // A purchase state of 4 marks a pending purchase.
                if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    // A missing flag defaults to true, so no acknowledgement is attempted.
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);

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

                        adContainer = bannerAdController.adContainer;

                    continue;
                }
                // Reached only for pending purchases, so state is always set to 2 here.
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    state = 2;
                }
                if (state == 2) {
                    purchase.a().toString();
