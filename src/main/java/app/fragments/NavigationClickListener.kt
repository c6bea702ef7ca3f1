package app.fragments

import android.view.View
import app.base.BaseActivityFragment
import app.util.AppUtils
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Kind 0 requires an OtherFragment target and opens recommended apps; any other kind opens the
 * subscriptions page in the store.
 */
class NavigationClickListener(private val target: BaseActivityFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as OtherFragment).let {
                (it.hostActivity as MainActivity).showFragment(RecommendedAppsFragment::class.java, true, null, "fragment_recommended")
            }
            else -> {
                val url = "https://play.google.com/store/account/subscriptions"
                // Throws if the fragment is detached, since hostActivity is asserted non-null.
                AppUtils.openUrl(target.hostActivity!!, url)
            }
        }
    }
}
