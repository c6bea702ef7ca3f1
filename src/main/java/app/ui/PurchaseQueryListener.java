/*
 * Records the purchases returned by a purchase query on the main activity.
 */
package app.ui;

import com.ralrario.netspeedindicator.activities.MainActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Only an OK result with at least one purchase replaces ownedPurchases; errors and empty
        // results keep whatever list was stored before.
        if (billingResult.getResponseCode() == 0 && !((ArrayList) list).isEmpty()) {
            activity.ownedPurchases = list;
        }
    }
}
