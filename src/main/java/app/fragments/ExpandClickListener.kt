/*
 * Routes a click by the index it was built with. Index 0 expects a StatsFragment owner and expands
 * or collapses its extended Wi-Fi stats. Any other index expects a SupportFragment owner and asks
 * the host's billing client for subscription product details, passing the reply to a
 * YearlySubscriptionListener.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity
import app.base.BaseActivityFragment
import com.android.billingclient.api.QueryProductDetailsParams
import app.billing.yearly.YearlySubscriptionListener
import app.util.AppUtils

class ExpandClickListener(private val owner: BaseActivityFragment, private val index: Int): View.OnClickListener {
    override fun onClick(v: View) = when(index) {
        0 -> with(owner as StatsFragment) {
            AppUtils.toggleView(
                binding!!.constraintInsideScroll, binding!!.wifiUsage.dataStatsExtended,
                binding!!.wifiUsage.expandArrow
            )
        }
        else -> with(owner as SupportFragment) {
            // The == true comparison treats a null readiness result the same as false, so no query
            // is sent and the click does nothing.
            if ((hostActivity as MainActivity).isBillingReady(hostActivity!!) == true) {
                (hostActivity as MainActivity).billingClient!!.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().apply {
                        setProductList((hostActivity as MainActivity).subscriptionProducts)
                    }.build(), YearlySubscriptionListener(this@with)
                )
            }
        }
    }
}
