/*
 * Routes a click to one of two fragment actions, chosen by an integer fixed when the handler is
 * built. Type 0 expands or collapses a block of data stats. Any other type first checks that
 * billing is ready. It then asks the billing client for subscription product details and hands the
 * answer to a listener built around the support fragment.
 */
package app.fragments

import android.view.View
import app.base.BaseActivityFragment
import com.android.billingclient.api.QueryProductDetailsParams
import app.billing.monthly.MonthlySubscriptionListener
import app.util.AppUtils
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Click type 0 expects a StatsFragment and toggles its extended data stats. Any other value
 * expects a SupportFragment and starts a subscription purchase. A mismatched fragment throws
 * ClassCastException.
 */
class ClickHandler(fragment: BaseActivityFragment, clickType: Int) : View.OnClickListener {

    private val fragment: BaseActivityFragment = fragment
    private val clickType: Int = clickType

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                AppUtils.toggleView(
                    (fragment as StatsFragment).binding!!.constraintInsideScroll,
                    fragment.binding!!.dataUsage.dataStatsExtended,
                    fragment.binding!!.dataUsage.expandArrow
                )
            }
            else -> {
                val hostActivity = (fragment as SupportFragment).hostActivity as MainActivity
                // The query is sent only when isBillingReady returns true. Both false and null
                // skip it, so a click before billing is ready does nothing.
                if (hostActivity.isBillingReady(fragment.hostActivity!!) == true) {
                    val skuDetailsParamsBuilder = QueryProductDetailsParams.newBuilder()
                    skuDetailsParamsBuilder.setProductList(hostActivity.subscriptionProducts)
                    // The call returns at once. The product details arrive later in
                    // MonthlySubscriptionListener, which is given this fragment.
                    hostActivity.billingClient!!.queryProductDetailsAsync(
                        skuDetailsParamsBuilder.build(),
                        MonthlySubscriptionListener(fragment)
                    )
                }
            }
        }
    }
}
