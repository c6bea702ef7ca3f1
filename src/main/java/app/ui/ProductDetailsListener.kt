/*
 * Receives the billing library's product-details response and keeps the list on the activity's
 * purchases field when the query succeeded.
 */
package app.ui

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.ralrario.netspeedindicator.activities.MainActivity

/** Keeps the subscriptions' details for the support screen. */
class ProductDetailsListener(private val owner: MainActivity) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Code 0 is the billing library's OK response. Any other code leaves the previously stored
        // list as it was.
        if (billingResult.responseCode == 0) {
            owner.purchases = productDetailsList
        }
    }
}
