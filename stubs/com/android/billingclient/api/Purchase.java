/*
 * Stand-in for the Play Billing library (com.android.billingclient.api), which no registry here serves.
 * There is no store behind it: it answers unpaid (see BillingClient). Only the members the app calls.
 */
package com.android.billingclient.api;

/** A bought product; acknowledged through BillingClient.acknowledgePurchase. */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public java.util.List<String> getProducts() {
        return java.util.Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
