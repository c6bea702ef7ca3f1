/*
 * Click handler that opens WifiAnalyzerFragment through MainActivity when Wi-Fi is connected and
 * the network is connected. Otherwise it shows a short not-connected toast.
 */
package app.fragments

import android.view.View
import android.widget.Toast
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

internal class WifiAnalyzerClickListener(private val fragment: OtherFragment) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // Both checks must pass; if either one is false, the toast branch runs instead.
        if (fragment.dataHelper!!.isWifiConnected() && fragment.dataHelper!!.isNetworkConnected()) {
            (fragment.hostActivity as MainActivity).showFragment(
                    WifiAnalyzerFragment::class.java,
                    true,
                    null,
                    "FragmentWifiAnalyzer"
            )
        } else {
            Toast.makeText(
                    fragment.hostActivity!!,
                    fragment.getString(R.string.not_connected),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
