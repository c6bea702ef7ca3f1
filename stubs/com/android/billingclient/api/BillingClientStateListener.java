/*
 * Stand-in for the Play Billing library (com.android.billingclient.api), which no registry here serves.
 * There is no store behind it: it answers unpaid (see BillingClient). Only the members the app calls.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
