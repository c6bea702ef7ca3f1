package app.settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import app.util.AppUtils
import app.util.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrario.netspeedindicator.activities.MainActivity
import app.databinding.FloatingIndicatorBinding
import app.databinding.GeneralSettingsBinding
import app.settings.SettingsKeys

/**
 * One click handler shared by three screens, chosen by viewType; the untyped arguments are cast
 * according to that value, so a mismatched pair fails with a ClassCastException.
 */
class ButtonActionListener
/**
 * Create a ClickListener for a LinearLayout button that simulates a toggle click.
 * @param toggleView The associated toggle view, or the shared preferences for the rating dialog.
 * @param fragment The calling Fragment, or the rating dialog.
 * @param viewType 0 for the floating indicator, 1 for the general settings, anything else for the rating dialog.
 */(val toggleView: Any?, val fragment: Any?, val viewType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (viewType == 1) {
            // Cast Fragment and ToggleView to appropriate type
            val settingsGeneral = fragment as SettingsFragment?
            val toggleGeneral = toggleView as GeneralSettingsBinding?

            // If pressed, apply the necessary settings for each case
            if (toggleGeneral!!.forceEnglish.isPressed) {
                // A missing inner switch counts as unchecked rather than throwing.
                val forceEnglish = toggleGeneral.forceEnglish.toggleMaterialSwitch?.isChecked ?: false

                // Write to shared preference
                settingsGeneral!!.preferenceStore
                    .writeFile(SettingsKeys.FORCE_ENGLISH, forceEnglish.toString())

                // Get this fragment's ROOT activity
                val rootActivity = settingsGeneral.hostActivity!!

                // Decide whether to keep the force English setting.
                Log.d("nsi_locale", "forceEnglish: $forceEnglish")
                // The preference is written before the locale changes, so the recreated activity
                // reads the new value.
                if (forceEnglish) {
                    // Set the locale to English
                    LocaleHelper.setLocale(rootActivity, "en", "US", false)
                } else {
                    // Clear the forced locale
                    LocaleHelper.setLocale(rootActivity, "", "", true)
                }

                // Recreating the activity is what makes the new locale show; without it the
                // current screen keeps the old strings.
                rootActivity.recreate()
            }
        } else if (viewType == 0) {
            // Cast Fragment and ToggleView to appropriate type
            val settingsFloating = fragment as FloatingIndicatorFragment?
            val toggleFloating = toggleView as FloatingIndicatorBinding?

            if (toggleFloating!!.enabledSwitch.isPressed) {
                // The isPressed checks in these listeners limit the work to real user taps, not
                // programmatic state changes.
                val enabled =
                    toggleFloating.enabledSwitch.toggleMaterialSwitch?.isChecked ?: false

                // Store setting
                settingsFloating!!.systemUtils
                    .writeFile(SettingsKeys.FLOATING_INDICATOR_ENABLED, enabled.toString())

                // If we don't have the required permission
                if (enabled && settingsFloating.activityHelper?.canDrawOverlays() != true) {
                    // Launch the OVERLAY permission screen to acquire that

                    // Build permission request intent
                    val permissionIntent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + settingsFloating.hostActivity!!.packageName)
                    )

                    // Add request code and request permission
                    try {
                        // This extra is only data on the intent; the launcher result does not
                        // depend on it.
                        permissionIntent.putExtra("requestCode", 1)

                        // Request permission
                        settingsFloating.overlayPermissionLauncher!!.launch(permissionIntent)
                    } catch (e: ActivityNotFoundException) {
                        // If no settings screen handles the intent, the error is logged and the
                        // switch is still turned off below.
                        e.printStackTrace()
                    }

                    // Turn the switch back off until the permission is granted
                    toggleFloating.enabledSwitch.setChecked(false)
                } else {
                    // Permission present, or the indicator is being deactivated
                    if (enabled) {
                        // Request inclusion through broadcast intent
                        val broadcastIntent = Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI")
                        // 1 asks the receiver to show the indicator; the same action with 0 below
                        // asks it to remove it.
                        broadcastIntent.putExtra("floating_indicator_enabled", 1)

                        // The broadcast goes out before the config views are enabled, but neither
                        // step waits for the other.
                        settingsFloating.hostActivity!!.sendBroadcast(broadcastIntent)

                        // Toggle child views for Floating indicator config
                        AppUtils.setEnabledRecursively(
                            toggleFloating.floatingIndicatorConfig,
                            enabled
                        )
                    } else {
                        // Request indicator dissolution through broadcast intent
                        val broadcastIntent = Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI")
                        // Disabling sends 0 on the same action used for enabling.
                        broadcastIntent.putExtra("floating_indicator_enabled", 0)

                        // Saved positions are only cleared after this, and only when remembering
                        // is off, so a remembered position survives the indicator being turned
                        // off.
                        settingsFloating.hostActivity!!.sendBroadcast(broadcastIntent)

                        // Toggle child views for Floating indicator config
                        AppUtils.setEnabledRecursively(
                            toggleFloating.floatingIndicatorConfig,
                            enabled
                        )

                        // If user doesn't wish to remember last position
                        if ((settingsFloating.hostActivity as MainActivity).settingsDatabase!!
                                .getString("remember_floating_indicator_position", "false") == "false"
                        ) {
                            // Reset positions back to 0
                            (settingsFloating.hostActivity as MainActivity).settingsDatabase!!.setString("portrait_screen_y", "0")
                            (settingsFloating.hostActivity as MainActivity).settingsDatabase!!.setString("portrait_screen_x", "0")
                            (settingsFloating.hostActivity as MainActivity).settingsDatabase!!.setString("landscape_screen_y", "0")
                            (settingsFloating.hostActivity as MainActivity).settingsDatabase!!.setString("landscape_screen_x", "0")
                        }
                    }

                    // Update all switches
                    settingsFloating.updateSwitches()
                }
            }
        } else {
            // Handle for rating
            val settingsPref = toggleView as SharedPreferences?
            val sheetDialog = fragment as BottomSheetDialog?

            settingsPref!!.edit().putBoolean("app_rate", false).apply()

            // Reset the rating counter back to 0
            settingsPref.edit().putInt("counter", 0).apply()

            // The flag and the counter are each written with their own apply before the sheet
            // closes.
            sheetDialog!!.dismiss()
        }
    }
}
