/*
 * Extension on WifiAnalyzerFragment that turns the Wi-Fi manager's latest scan results into
 * display rows and shows them in the fragment's recycler. It reads scanResults on the caller's
 * dispatcher and switches to Main to set the empty-state text. It then formats each result into
 * localized strings on Default and returns to Main to install a new AccessPointAdapter. It must be
 * called from a coroutine, and wifiManager, binding, hostActivity and dataHelper must all be
 * non-null.
 */
package app.fragments

import android.view.View
import app.wifi.AccessPointAdapter
import app.wifi.WifiAccessPoint
import com.ralrario.netspeedindicator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WifiAnalyzerFragment.scanAccessPoints() {
    val wifiItems = ArrayList<WifiAccessPoint>()

    // scanResults returns the results of the most recent scan and does not start a new one.
    val scanResultList = wifiManager!!.scanResults
    withContext(Dispatchers.Main) {
        // With no results, only the empty-state view is shown. The recycler's adapter is left
        // unchanged, so rows from an earlier scan stay on screen.
        if (scanResultList.size == 0) {
            binding!!.noAccessPoints.visibility = View.VISIBLE
        } else {
            binding!!.noAccessPoints.visibility = View.GONE
            // The Main block suspends here until formatting finishes on Default. It then resumes
            // on Main, where setAdapter must run.
            withContext(Dispatchers.Default) {
                for (accessPoint in scanResultList) {
                    // Each result becomes one WifiAccessPoint of ten formatted strings.
                    // getSignalStrength is called twice, and its elements 0 and 1 fill the two
                    // arguments of R.string.strength.
                    val wifiItem = WifiAccessPoint(
                        hostActivity!!.getString(
                            R.string.ssid,
                            accessPoint.SSID
                        ),
                        hostActivity!!.getString(
                            R.string.bssid,
                            accessPoint.BSSID
                        ),
                        hostActivity!!.getString(
                            R.string.strength,
                            dataHelper!!.getSignalStrength(
                                accessPoint.level
                            )[0],
                            dataHelper!!.getSignalStrength(accessPoint.level)[1]
                        ),
                        hostActivity!!.getString(
                            R.string.capabilities,
                            accessPoint.capabilities
                        ),
                        hostActivity!!.getString(
                            R.string.frequency,
                            accessPoint.frequency
                        ),
                        hostActivity!!.getString(
                            R.string.freq0,
                            accessPoint.centerFreq0
                        ),
                        hostActivity!!.getString(
                            R.string.freq1,
                            accessPoint.centerFreq1
                        ),
                        hostActivity!!.getString(
                            R.string.channel_width,
                            accessPoint.channelWidth
                        ),
                        hostActivity!!.getString(
                            R.string.passpoint_network,
                            accessPoint.isPasspointNetwork
                        ),
                        hostActivity!!.getString(
                            R.string.responder_80211mc,
                            accessPoint.is80211mcResponder
                        )
                    )
                    wifiItems.add(wifiItem)
                }
            }
            // A fresh adapter replaces the previous one on every scan, rather than updating the
            // old adapter's list.
            binding!!.recycler.setAdapter(AccessPointAdapter(wifiItems, hostActivity!!))
        }
    }
}
