/*
 * Click listener that picks its action from the `id` given at construction. Id 0 opens an external
 * channel link through `AppUtils`. Any other id shows `DataUsageFragment` through `MainActivity`,
 * added with the flag `true`.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity
import app.base.BaseActivityFragment
import app.settings.ui.DataUsageFragment
import app.settings.ui.SettingsFragment
import app.util.AppUtils

class ClickDispatcher(
    val fragment: BaseActivityFragment,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (id) {
            // Open the Telegram link
            0 -> {
                // Each branch casts `fragment`, so id 0 needs an `OtherFragment` and other ids
                // need a `SettingsFragment`.
                AppUtils.openUrl((fragment as OtherFragment).hostActivity!!,
                    "https://t.me/example_channel"
                )
            }
            // Open DataUsageFragment
            else -> {
                ((fragment as SettingsFragment).hostActivity as MainActivity).showFragment(
                    DataUsageFragment::class.java,
                    true,
                    null,
                    ""
                )
            }
        }
    }
}
