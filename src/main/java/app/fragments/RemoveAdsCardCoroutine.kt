package app.fragments

import android.view.View
import app.databinding.RemoveAdsCardHolder
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Every branch sets the card's visibility. It shows only when the card was not dismissed, the user
 * is not subscribed, video time has expired, billing is ready and the ad view is shown. Any other
 * state hides it.
 */
suspend fun updateRemoveAdsCard(fragment: StatsFragment, removeAdsBinding: RemoveAdsCardHolder) {
    // Show remove ads card only to users who haven't dismissed it
    if (!fragment.tipPreferences!!.getBoolean("dismiss_remove_ads_card", false)) {
        // Hide card if user is subscribed
        if ((fragment.hostActivity as MainActivity).isSubscribed()) {
            removeAdsBinding.root.visibility = View.GONE
            return
        }

        // Show card only once video time has expired
        if ((fragment.hostActivity as MainActivity).isVideoTimeExpired) {
            // Only show remove ads card if billing is available and ads are being shown
            if ((fragment.hostActivity as MainActivity).isBillingReady(fragment.hostActivity!!) == true &&
                ((fragment.hostActivity as MainActivity).bannerAdController)?.bannerAdView?.isShown == true
            )
                removeAdsBinding.root.visibility = View.VISIBLE
            else
                removeAdsBinding.root.visibility = View.GONE
        } else {
            removeAdsBinding.root.visibility = View.GONE
        }
    } else {
        removeAdsBinding.root.visibility = View.GONE
    }
}
