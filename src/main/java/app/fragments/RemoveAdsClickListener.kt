/*
 * Handles a tap on the remove-ads card. It opens the support screen, animates the card out of the
 * scroll content, and saves a dismissal flag in tipPreferences. updateRemoveAdsCard checks that
 * flag, so the card stays hidden afterwards.
 */
package app.fragments

import android.view.View
import android.transition.TransitionManager
import app.databinding.FragmentMainBinding
import app.databinding.RemoveAdsCardHolder
import com.ralrario.netspeedindicator.activities.MainActivity

class RemoveAdsClickListener(fragment: StatsFragment, constraintBinding: FragmentMainBinding, removeAdsBinding: RemoveAdsCardHolder) : View.OnClickListener{

    val fragment = fragment
    val removeAdsBinding = removeAdsBinding
    val constraintBinding = constraintBinding

    override fun onClick(v: View?) {

        (fragment.hostActivity as MainActivity).showFragment(SupportFragment::class.java, true, null, "FragmentSupport")

        // beginDelayedTransition must come before the visibility change so that the layout change
        // inside this container is animated.
        TransitionManager.beginDelayedTransition(constraintBinding.constraintInsideScroll)
        removeAdsBinding.root.visibility = View.GONE

        // Remember that the remove ads card was dismissed
        fragment.tipPreferences!!.edit().putBoolean("dismiss_remove_ads_card", true).apply()
    }
}
