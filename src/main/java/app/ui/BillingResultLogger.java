package app.ui;

import billing.BillingResult;

/**
 * Stateless listener; this single instance serves every acknowledgement.
 */
public final class BillingResultLogger {
    public static final BillingResultLogger instance = new BillingResultLogger();

    // The acknowledgement result is not acted on.
    public final void logResult(BillingResult billingResult) {
    }
}
