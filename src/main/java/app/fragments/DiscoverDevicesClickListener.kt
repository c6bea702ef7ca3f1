/*
 * Click handler that, when its view is tapped, asks the hosting MainActivity to show
 * DiscoverDevicesFragment under the tag FragmentDiscoverDevices.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity

internal class DiscoverDevicesClickListener(private val fragment: OtherFragment) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        val mainActivity = fragment.hostActivity as MainActivity
        mainActivity.showFragment(DiscoverDevicesFragment::class.java, true, null, "FragmentDiscoverDevices")
    }
}
