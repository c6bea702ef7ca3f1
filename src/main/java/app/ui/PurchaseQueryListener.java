package app.ui;

import com.ralrario.netspeedindicator.activities.MainActivity;

import billing.BillingResult;
import billing.QueryResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements QueryResponseListener {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryResponse(BillingResult billingResult, List list) {
        // Replaces purchases only on code 0 with a non-empty list; an empty result keeps the old
        // list. A null or non-ArrayList list throws.
        if (billingResult.responseCode == 0 && !((ArrayList) list).isEmpty()) {
            activity.purchases = list;
        }
    }
}
