/*
 * Reacts to a product details query by opening the purchase screen for the product whose id is
 * "one_month_subscription". The owner must be a SupportFragment whose host activity is a
 * MainActivity holding a billing client. A response code other than 0, or an empty list, makes it
 * do nothing.
 */
package app.billing.monthly

import com.ralrario.netspeedindicator.activities.MainActivity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import app.fragments.SupportFragment

// Starts the purchase flow for the monthly subscription.
class MonthlySubscriptionListener(private val owner: Any) :
    ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val fragment = owner as SupportFragment
        if (billingResult.responseCode != 0 || productDetailsList.isEmpty()) return

        for (productDetails in productDetailsList) {
            if (productDetails.productId == "one_month_subscription") {
                // Only the first subscription offer is used, so this product's offer list must be
                // non-null and non-empty.
                val offerToken = productDetails.subscriptionOfferDetails!![0].offerToken
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                paramsBuilder.setProductDetails(productDetails)
                paramsBuilder.setOfferToken(offerToken)
                val productDetailsParamsList = listOf(paramsBuilder.build())
                val flowBuilder = BillingFlowParams.newBuilder()
                flowBuilder.setProductDetailsParamsList(productDetailsParamsList)
                // The billing client comes from hostActivity, while the activity passed to
                // launchBillingFlow is fragment.activity; both must be MainActivity.
                val billingFlowParams = flowBuilder.build()
                (fragment.hostActivity as MainActivity).billingClient!!
                    .launchBillingFlow(fragment.activity as MainActivity, billingFlowParams)
            }
        }
    }
}
