/*
 * Runs when the billing client finishes connecting. On response code 0 it queries details for the
 * activity's subscription products and hands the result to a ProductDetailsListener. Whatever the
 * code, it then launches ad setup on the main dispatcher in the activity's lifecycle scope.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import com.ralrario.netspeedindicator.activities.MainActivity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Queries the subscription products once billing is set up, then sets up ads.
class BillingSetupListener(private val owner: MainActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        val queried = result.responseCode == 0
        if (queried) {
            val builder = QueryProductDetailsParams.newBuilder()
            builder.setProductList(owner.subscriptionProducts)
            owner.billingClient!!.queryProductDetailsAsync(builder.build(), ProductDetailsListener(owner))
        }
        owner.lifecycleScope.launch(Dispatchers.Main) {
            AdsInitCoroutine(owner).runSetup()
        }
    }

    /**
     * A dropped connection is ignored, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
    }
}
