/*
 * Supplies the save menu for `AddPlanFragment` and writes the plan to disk when save is chosen.
 * The handler reads the duration, unit and size inputs from the fragment's binding and converts
 * the size to bytes. It requires both the name and the size to be non-blank. It then deletes the
 * file named by the plan's previous name and writes a six-line file named after the trimmed new
 * name. Finally it pops back to the usage monitor entry.
 */
package app.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.settings.SettingsKeys
import java.io.File

class PlanMenuHandler(val fragment: AddPlanFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.usage_monitor_overflow_menu_edit, menu)
    }

    /**
     * Nothing needs adjusting before the menu is shown.
     */
    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Save the data
            R.id.action_save -> {
                // Each plan is stored as one file in this directory, named after the plan.
                val usageMonitorFile = File(SettingsKeys.USAGE_MONITOR_PATH)

                // Get duration
                val duration = when {
                    fragment.binding!!.durationDaily.isChecked -> {
                        "Daily"
                    }
                    fragment.binding!!.durationWeekly.isChecked -> {
                        "Weekly"
                    }
                    fragment.binding!!.durationMonthly.isChecked -> {
                        "Monthly"
                    }
                    else -> {
                        "Monthly"
                    }
                }

                // Get plan size in bytes
                val planSize = when {
                    // MB
                    fragment.binding!!.planSizeUnitMb.isChecked -> {
                        // Check if it's float
                        if (fragment.binding!!.planSize.text.toString().contains(".")) {
                            // Convert to float
                            val size = fragment.sizeConverter.roundFloat(
                                (fragment.store.parseTrimmedFloat(fragment.binding!!.planSize.text.toString()) *
                                        1024f * 1024f
                                ), 0, false)
                            // For a decimal entry such as "1.5" MB, the product 1.5 × 1024 × 1024
                            // = 1572864 passes through `roundFloat` and is then converted to a
                            // Long.
                            size.toLong()
                        } else {
                            // Whole numbers are parsed as Long; for example "500" MB gives 500 ×
                            // 1048576 = 524288000 bytes.
                            val size = (fragment.store.parseTrimmedLong(fragment.binding!!.planSize.text.toString())
                                    .times(1024 * 1024))
                            size
                        }
                    }
                    // GB
                    fragment.binding!!.planSizeUnitGb.isChecked -> {
                        // Check if it's float
                        if (fragment.binding!!.planSize.text.toString().contains(".")) {
                            // Convert to float
                            val size = fragment.sizeConverter.roundFloat(
                                (fragment.store.parseTrimmedFloat(fragment.binding!!.planSize.text.toString()) *
                                        1024f * 1024f * 1024f
                                ), 0, false)
                            // For example, "1.5" GB gives 1610612736 before conversion to a Long.
                            size.toLong()
                        } else {
                            // The multiplication is done on the Long, so "2" GB gives 2147483648
                            // without being limited to Int range.
                            val size = (fragment.store.parseTrimmedLong(fragment.binding!!.planSize.text.toString())
                                    .times(1024 * (1024 * 1024)))
                            size
                        }
                    }
                    else -> {
                        // With neither unit button checked, the size becomes 0 bytes.
                        0L
                    }
                }

                // Validate inputs
                var areInputsValid = true

                // Whitespace is trimmed first, so a name of only spaces is rejected. Both checks
                // always run, so both errors can show at once.
                if (fragment.binding!!.planName.text.toString().trim { it <= ' ' }.isEmpty()) {
                    fragment.binding!!.planName.error =
                        fragment.hostActivity!!.getString(R.string.please_enter_valid_name)
                    areInputsValid = false
                }

                if (fragment.binding!!.planSize.text.toString().trim { it <= ' ' }.isEmpty()) {
                    fragment.binding!!.planSize.error =
                        fragment.hostActivity!!.getString(R.string.please_enter_valid_plan_size)
                    areInputsValid = false
                }

                // When validation fails, nothing is written and the screen stays open with its
                // errors shown.
                if (areInputsValid) {
                    // Deleting by the name that was passed in means a renamed plan leaves no copy
                    // under its old name.
                    fragment.store.deleteRecursively(usageMonitorFile.toString() + "/" + fragment.name)
                    // The file is named after the trimmed name, but its first line holds the
                    // untrimmed text. The lines follow in order: bytes, duration, then the wifi,
                    // mobile and renewal flags. `trimIndent` removes the shared indentation.
                    fragment.store.writeFile(
                        "$usageMonitorFile/${
                            fragment.binding!!
                                .planName.text
                                .toString().trim { it <= ' ' }
                        }",
                        """
                        ${fragment.binding!!.planName.text}
                        $planSize
                        $duration
                        ${if (fragment.binding!!.isWifiSelected.isChecked) "true" else "false"}
                        ${if (fragment.binding!!.isMobileSelected.isChecked) "true" else "false"}
                        ${if (fragment.binding!!.isRenewal.isChecked) "true" else "false"}
                        """.trimIndent()
                    )

                    // Return to the usage monitor
                    val activity = fragment.hostActivity as MainActivity
                    // Flag 0 pops every entry above the one named "FragmentUsageMonitor" and keeps
                    // that entry.
                    activity.supportFragmentManager.popBackStack("FragmentUsageMonitor", 0)
                }
                // Save is reported as handled whether or not the inputs were valid.
                return true
            }
        }
        // Other items are left to other menu providers or the activity.
        return false
    }

    override fun onMenuClosed(menu: Menu) {}
}
