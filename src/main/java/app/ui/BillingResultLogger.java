/*
 * Supplies a single shared listener for purchase acknowledgements, which discards every result it
 * receives.
 */
package app.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class BillingResultLogger implements AcknowledgePurchaseResponseListener {
    /**
     * One instance is enough, since the listener keeps no fields.
     */
    public static final BillingResultLogger instance = new BillingResultLogger();

    // The acknowledgement result is not acted on.
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
