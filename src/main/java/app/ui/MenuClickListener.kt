/*
 * Handles a click in one of three ways chosen by kind. A kind of 0 completes a pending app update
 * through the activity's update manager, and 1 shows PermissionManagerFragment in the host
 * activity. Any other value opens this app's store listing.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity
import app.fragments.RecommendedAppsFragment
import app.base.BaseActivityFragment
import app.settings.ui.PermissionManagerFragment
import app.util.AppUtils

// kind selects the owner: 0 = MainActivity, 1 = SettingsFragment, otherwise RecommendedAppsFragment
class MenuClickListener(private val owner: Any, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (owner as MainActivity).appUpdateManager.completeUpdate()
            }

            1 -> {
                // For kind 1 the owner is cast to BaseActivityFragment, and its host must be a
                // MainActivity.
                val fragment = owner as BaseActivityFragment
                (fragment.hostActivity as MainActivity)
                    .showFragment(PermissionManagerFragment::class.java, true, null, "")
            }

            else -> {
                val fragment = owner as RecommendedAppsFragment
                // startActivity throws ActivityNotFoundException when nothing handles the market:
                // URI, which sends control to the catch branch.
                try {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.netspeedindicator")
                    )
                    intent.addFlags(1073741824)
                    // hostActivity must be non-null here and in the fallback, or the !! throws.
                    fragment.hostActivity!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the store page in a browser instead
                    AppUtils.openUrl(
                        fragment.hostActivity!!,
                        "https://play.google.com/store/apps/details?id=com.example.netspeedindicator"
                    )
                }
            }
        }
    }
}
