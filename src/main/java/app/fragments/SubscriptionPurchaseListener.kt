/*
 * Handles the billing library's product details reply. When the reply succeeds with a non-empty
 * list, each product whose ID is one_week_subscription is turned into billing flow parameters
 * using its first offer token. The purchase flow is then launched through MainActivity's billing
 * client.
 */
package app.fragments

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.ralrario.netspeedindicator.activities.MainActivity

internal class SubscriptionPurchaseListener(private val fragment: SupportFragment) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
            result: BillingResult, subscriptions: List<ProductDetails>) {
        // Response code 0 is BillingResponseCode.OK; any other code, or an empty list, does
        // nothing.
        if (result.responseCode == 0 && subscriptions.isNotEmpty()) {
            for (subscription in subscriptions) {
                if (subscription.productId == "one_week_subscription") {
                    // Takes the first subscription offer; the !! and the index require at least
                    // one offer to be present.
                    val token = subscription.subscriptionOfferDetails!![0].offerToken
                    val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(subscription)
                                    .setOfferToken(token)
                                    .build()
                            )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    val billingManager = (fragment.hostActivity as MainActivity).billingClient!!
                    billingManager.launchBillingFlow(fragment.activity as MainActivity, billingFlowParams)
                }
            }
        }
    }
}
