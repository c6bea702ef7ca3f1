package app.settings.ui

import android.content.Intent
import android.view.View
import app.base.BaseActivityFragment
import com.ralrario.netspeedindicator.activities.MainActivity
import app.databinding.FloatingIndicatorBinding
import app.databinding.GeneralSettingsBinding
import app.settings.SettingsKeys

/**
 * Click handler for toggle rows; any viewType other than 0 is treated as the general settings
 * screen.
 */
class ToggleActionListener
/**
 * Create a ClickListener for a LinearLayout that represents a toggle.
 * @param toggleView The associated toggle view.
 * @param fragment The calling Fragment.
 * @param viewType 0 for the floating indicator, anything else for the general settings.
 */(
    val toggleView: Any?,
    val fragment: BaseActivityFragment?,
    val viewType: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (viewType != 0) {
            // Cast Fragment and ToggleView to appropriate type
            val settingsGeneral = fragment as SettingsFragment?
            val toggleGeneral = toggleView as GeneralSettingsBinding?

            // If pressed, apply the necessary settings for each case
            if (toggleGeneral!!.useMinimalNotification.isPressed) {
                // The value is the pass-notifications switch, stored under NOTIFICATION_ENABLED
                // despite the local name.
                val forceImmersive =
                    toggleGeneral.useMinimalNotification.toggleMaterialSwitch?.isChecked ?: false

                // Write to shared preference
                settingsGeneral!!.preferenceStore
                    .writeFile(SettingsKeys.NOTIFICATION_ENABLED, forceImmersive.toString())

                // Update the speed service notification
                val speedServiceNotification =
                    Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI")
                // The broadcast carries no extras, so the receiver must read the stored
                // preference; that is why the write comes first.
                settingsGeneral.hostActivity!!.sendBroadcast(speedServiceNotification)
            }
        } else {
            // Cast Fragment and ToggleView to appropriate type
            val settingsFloating = fragment as FloatingIndicatorFragment?
            val toggleFloating = toggleView as FloatingIndicatorBinding?

            // If pressed, apply the necessary settings for each case
            if (toggleFloating!!.rememberPositionSwitch.isPressed) {
                // Stored as the text "true" or "false", matching the "false" default read when the
                // indicator is disabled.
                val rememberFloatingIndicatorPosition =
                    toggleFloating.rememberPositionSwitch.toggleMaterialSwitch?.isChecked ?: false

                // Write to the settings database
                (settingsFloating!!.hostActivity as MainActivity).settingsDatabase!!.setString(
                    "remember_floating_indicator_position",
                    rememberFloatingIndicatorPosition.toString()
                )

                // While remembering, all four sliders are locked; when it is switched off only the
                // current orientation's pair is unlocked, and the other pair keeps its previous
                // state.
                if (rememberFloatingIndicatorPosition) {
                    // Set X and Y seek bars as read only and make the sliders disabled
                    toggleFloating.portraitX.setEnabled(false)
                    toggleFloating.portraitY.setEnabled(false)
                    toggleFloating.landscapeX.setEnabled(false)
                    toggleFloating.landscapeY.setEnabled(false)
                } else {
                    // Enable the X and Y sliders for the current orientation
                    if (settingsFloating.systemUtils.isPortrait(settingsFloating.hostActivity!!)) {
                        toggleFloating.portraitX.setEnabled(true)
                        toggleFloating.portraitY.setEnabled(true)
                    } else {
                        toggleFloating.landscapeX.setEnabled(true)
                        toggleFloating.landscapeY.setEnabled(true)
                    }
                }
            }
        }
    }
}
