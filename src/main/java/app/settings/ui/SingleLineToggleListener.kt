package app.settings.ui

import android.content.Intent
import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity
import app.databinding.FloatingIndicatorBinding

/**
 * Click handler for the single-line toggle on the floating indicator screen.
 */
class SingleLineToggleListener
/**
 * Create a ClickListener for a LinearLayout that represents the single line toggle.
 * @param toggleView The floating indicator settings binding.
 * @param fragment The calling Fragment.
 */(
    val toggleView: FloatingIndicatorBinding,
    val fragment: FloatingIndicatorFragment
) :
    View.OnClickListener {
    // Acts only on a real press, so updating the switch in code does not rebroadcast.
    override fun onClick(v: View?) {
        // If pressed, apply the necessary settings for each case
        if (toggleView.singleLineSwitch.isPressed) {
            // Get single line status
            val singleLineEnabled =
                toggleView.singleLineSwitch.toggleMaterialSwitch?.isChecked ?: false

            (fragment.hostActivity as MainActivity).settingsDatabase!!.setString(
                "show_in_single_line",
                if (singleLineEnabled) "1" else "0"
            )

            // The database stores "1" or "0" and the broadcast carries the same value as an int,
            // so both always agree.
            if (singleLineEnabled) {
                // Build single line intent
                val singleLineIntent =
                    Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI")
                singleLineIntent.putExtra("show_in_single_line", 1)
                fragment.hostActivity!!.sendBroadcast(singleLineIntent)
            } else {
                // Build single line intent
                val singleLineIntent =
                    Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI")
                singleLineIntent.putExtra("show_in_single_line", 0)
                fragment.hostActivity!!.sendBroadcast(singleLineIntent)
            }
        }
    }
}
