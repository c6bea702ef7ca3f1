/*
 * Click handler that, when its view is tapped, asks the hosting MainActivity to show
 * UsageMonitorFragment under the tag FragmentUsageMonitor.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity

internal class UsageMonitorClickListener(private val fragment: OtherFragment) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        val mainActivity = fragment.hostActivity as MainActivity
        mainActivity.showFragment(UsageMonitorFragment::class.java, true, null, "FragmentUsageMonitor")
    }
}
