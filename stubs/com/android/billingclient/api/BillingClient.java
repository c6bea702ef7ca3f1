/*
 * Stand-in for the Play Billing library (com.android.billingclient.api), which no registry here serves.
 * There is no store behind it, and it answers unpaid: the catalogue and the owned purchases are empty and
 * a purchase flow ends "user cancelled", unless a test's own call (addProduct, addPurchase,
 * setFlowOutcome) says otherwise; the app never calls those. Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";
    }

    private static final List<ProductDetails> catalogue = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static int flowCode = BillingResponseCode.USER_CANCELED;
    private static List<Purchase> flowPurchases;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: a product the store offers. */
    public static synchronized void addProduct(ProductDetails product) {
        catalogue.add(product);
    }

    /** For tests only: a purchase the user owns. */
    public static synchronized void addPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    /** For tests only: how the next purchase flows end. */
    public static synchronized void setFlowOutcome(int responseCode, List<Purchase> purchases) {
        flowCode = responseCode;
        flowPurchases = purchases;
    }

    /** For tests only: back to an empty store that answers unpaid. */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        flowCode = BillingResponseCode.USER_CANCELED;
        flowPurchases = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                for (ProductDetails details : catalogue) {
                    if (details.getProductId().equals(product.productId)) {
                        found.add(details);
                    }
                }
            }
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(() -> responseListener.onProductDetailsResponse(result(code), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found;
        synchronized (BillingClient.class) {
            found = new ArrayList<>(owned);
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(() -> responseListener.onQueryPurchasesResponse(result(code), found));
    }

    /** Ends at once with the outcome set for the flows, handed to the purchases listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code;
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            code = ready ? flowCode : BillingResponseCode.SERVICE_DISCONNECTED;
            purchases = flowPurchases;
            if (code == BillingResponseCode.OK && purchases != null) {
                owned.addAll(purchases);
            }
        }
        if (listener != null) {
            handler.post(() -> listener.onPurchasesUpdated(result(code), purchases));
        }
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        int answer = code;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(answer)));
    }
}
