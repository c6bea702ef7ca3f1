/*
 * Click handler that asks the hosting MainActivity's banner ad controller to show an ad, and does
 * nothing when that controller is null.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity

internal class PrimaryActionClickListener(private val fragment: SupportFragment) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        val bannerAdController = (fragment.hostActivity as MainActivity).bannerAdController
        bannerAdController?.showAd()
    }
}
