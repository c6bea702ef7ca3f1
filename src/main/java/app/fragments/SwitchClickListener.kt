/*
 * One click handler that picks its action from type. Type 0 opens a fixed external profile page
 * from an OtherFragment, type 1 shows PermissionManagerFragment from a SettingsFragment, and any
 * other value dismisses a bottom sheet.
 */
package app.fragments

import android.view.View
import app.settings.ui.PermissionManagerFragment
import app.settings.ui.SettingsFragment
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrario.netspeedindicator.activities.MainActivity

class SwitchClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // target must match type; a mismatched pair throws ClassCastException at the cast.
        when (type) {
            0 -> {
                val fragment = target as OtherFragment
                AppUtils.openUrl(fragment.hostActivity!!, "https://twitter.com/sample_developer")
            }
            1 -> {
                val fragment = target as SettingsFragment
                (fragment.hostActivity as MainActivity).showFragment(PermissionManagerFragment::class.java, true, null, "")
            }
            else -> {
                val mBottomSheetDialog = target as BottomSheetDialog
                mBottomSheetDialog.dismiss()
            }
        }
    }
}
