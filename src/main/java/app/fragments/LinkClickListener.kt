/*
 * Dispatches clicks by index like the expand listener. Index 0 opens a fixed channel link from a
 * StatsFragment. Any other index queries subscription details through a SupportFragment's host and
 * passes them to a SubscriptionPurchaseListener.
 */
package app.fragments

import android.view.View
import app.base.BaseActivityFragment
import com.android.billingclient.api.QueryProductDetailsParams
import app.util.AppUtils
import com.ralrario.netspeedindicator.activities.MainActivity

class LinkClickListener(private val owner: BaseActivityFragment, private val index: Int): View.OnClickListener {
    override fun onClick(v: View?) = when(index) {
            0 -> with(owner as StatsFragment) {
                AppUtils.openUrl(hostActivity!!, "https://t.me/sample_channel")
            }
            else -> with(owner as SupportFragment) {
                // Building this listener with an owner of the wrong fragment type for its index
                // throws ClassCastException here. A null readiness result counts as not ready.
                if ((owner.hostActivity as MainActivity).isBillingReady(owner.hostActivity!!) == true) {
                    (hostActivity as MainActivity).billingClient!!.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().apply {
                            setProductList((hostActivity as MainActivity).subscriptionProducts)
                        }.build(), SubscriptionPurchaseListener(this@with)
                    )
                }
            }
    }
}
