/*
 * Works like the app link listener with the actions swapped. Action 0 opens a store listing
 * through a market: URI with NO_HISTORY and falls back to a browser URL. Any other value opens the
 * permission manager in MainActivity. Each branch casts the fragment, so action 0 needs a
 * RecommendedAppsFragment and every other action needs a FragmentAppUsage.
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
import ui.appusage.FragmentAppUsage

class PrivacyDotsClickListener<T : BaseActivityFragment>(fragment: T, action: Int) : View.OnClickListener {

    val action : Int = action
    val fragment : T = fragment

    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                // Redirect user to play store to get recommended app
                val recommendedFragment = fragment as RecommendedAppsFragment
                val uri = Uri.parse("market://details?id=com.example.privacydots")
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
                // ActivityNotFoundException is thrown when no installed app handles the market:
                // scheme, and catching it leads to the web fallback.
                try {
                    recommendedFragment.hostActivity!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Web browser fallback
                    AppUtils.openUrl(recommendedFragment.hostActivity!!, "https://play.google.com/store/apps/details?id=com.example.privacydots")
                }
            }
            else -> ((fragment as FragmentAppUsage).hostActivity as MainActivity).showFragment(
                PermissionManagerFragment::class.java,
                true,
                null,
                "FragmentPermissionManager"
            )
        }
    }
}
