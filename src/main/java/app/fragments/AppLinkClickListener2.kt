/*
 * Routes a click to one of two destinations chosen by the integer action fixed at construction.
 * Action 0 opens the permission manager screen in MainActivity. Any other value opens a store
 * listing, with a web URL as fallback. The fragment is cast only when the click happens, so the
 * action must match the concrete fragment passed in.
 */
package app.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.BaseActivityFragment
import app.settings.ui.PermissionManagerFragment
import app.util.AppUtils
import com.ralrario.netspeedindicator.activities.MainActivity

class AppLinkClickListener2<T : BaseActivityFragment>(fragment: T, action: Int) : View.OnClickListener {

    val action : Int = action
    val fragment : T = fragment

    override fun onClick(v: View?) {
        when (action) {
            // Open the permission manager
            0 -> ((fragment as StatsFragment).hostActivity as MainActivity).showFragment(PermissionManagerFragment::class.java, true, null, "")

            // Redirect user to play store to get recommended app
            else -> {
                // Any non-zero action requires a RecommendedAppsFragment; the Kotlin as cast
                // throws for any other fragment type.
                val recommendedFragment = fragment as RecommendedAppsFragment
                val uri = Uri.parse("market://details?id=com.example.helpme")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the launched listing activity off the back stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    recommendedFragment.hostActivity!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Web browser fallback
                    AppUtils.openUrl(recommendedFragment.hostActivity!!, "https://play.google.com/store/apps/details?id=com.example.helpme")
                }
            }
        }
    }
}
