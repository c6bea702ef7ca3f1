/*
 * Click handler that checks overlay permission: if it is granted, it opens
 * FloatingIndicatorFragment through MainActivity. Otherwise it sends the user to the system screen
 * that grants that permission to this app's package.
 */
package app.fragments

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.settings.ui.FloatingIndicatorFragment
import com.ralrario.netspeedindicator.activities.MainActivity

internal class OverlayPermissionClickListener(private val fragment: OtherFragment) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        // A null activityHelper makes the left side null, which is not equal to true, so it counts
        // as not granted.
        if (fragment.activityHelper?.canDrawOverlays() == true) {
            val mainActivity = fragment.hostActivity as MainActivity
            mainActivity.showFragment(FloatingIndicatorFragment::class.java, true, null, "FragmentFloatingIndicator")
        } else {
            val settingsIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${fragment.hostActivity!!.packageName}"))
            fragment.startActivityForResult(settingsIntent, 1)
        }
    }
}
