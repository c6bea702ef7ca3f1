/*
 * Click handler that opens SupportFragment through MainActivity only when the network is connected
 * and the billing client is ready; otherwise the tap does nothing.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity

internal class SupportFragmentClickListener(private val fragment: OtherFragment) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        val dataHelper = fragment.dataHelper!!
        // && short-circuits, so the billing client is not read while offline.
        if (dataHelper.isNetworkConnected() &&
                (fragment.hostActivity as MainActivity).billingClient!!.isReady) {
            (fragment.hostActivity as MainActivity).showFragment(
                    SupportFragment::class.java,
                    true,
                    null,
                    "fragment_support"
            )
        }
    }
}
