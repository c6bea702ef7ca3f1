/*
 * Stand-in for the Play Billing library (com.android.billingclient.api), which no registry here serves.
 * There is no store behind it: it answers unpaid (see BillingClient). Only the members the app calls.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
