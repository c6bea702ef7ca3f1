/*
 * Scans the local subnet and fills the fragment's devices list, showing progress in its binding.
 * If devicesLoader is set, a shell script runs first through its executor and pings every host of
 * the first neighbour's subnet in the background. After that, one PingHostTask thread is started
 * per last octet of the Wi-Fi address, and these threads receive the reader so they can fill
 * reader.reachableHosts. Each line in reachableHosts then becomes a DiscoveredDevice, with vendor
 * text fetched by HTTP GET. Only UI work is switched to Dispatchers.Main, while shell, thread and
 * network calls stay on the caller's dispatcher.
 */
package app.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.util.Log
import android.view.View
import app.base.ArpTableReader
import app.base.PingHostTask
import app.devices.DiscoveredDevice
import app.util.AppUtils
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL

/**
 * Clears the device list, triggers an ARP-based subnet ping, starts 255 ping threads, then builds
 * one DiscoveredDevice per reachable host with a vendor lookup per MAC address.
 */
suspend fun DiscoverDevicesFragment.discoverDevices() {
    val arpTableReader = devicesLoader
    val monitorController = signalFormatter
    val recyclerAdapter = devicesAdapter
    // Clean recyclerAdapter devices list
    devices.clear()

    // Ping devices from arp table at first
    if (arpTableReader != null) {
        // Requires an attached activity
        hostActivity!!
        try {
            // An empty neighbour list makes arpOutput[0] throw IndexOutOfBoundsException, which is
            // caught below, so the shell ping is skipped but the scan still goes on.
            val arpOutput: List<String> = arpTableReader.readNeighbors()
            val ip: String = arpTableReader.extractIp(arpOutput[0])
            val exampleCommand = "pingSubnet(){\n" +
                    "if ping -w 2 -q -c 1 " + ip.substring(
                0,
                ip.lastIndexOf(".") + 1
            ) + "\$1 > /dev/null; then\n" +
                    "printf \"IP %s is up\"\n" + ip.substring(
                0,
                ip.lastIndexOf(".") + 1
            ) + "\$1\n" +
                    "fi\n" +
                    "}\n" +
                    "main(){\n" +
                    "NUM=1\n" +
                    "while [ \$NUM -lt 255 ]; do\n" +
                    "pingSubnet \"\$NUM\" &\n" +
                    "NUM=\$(expr \"\$NUM\" + 1)\n" +
                    "done\n" +
                    "}; main"

            arpTableReader.executor.runShellCommand(exampleCommand, arpTableReader.session)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    // Initial binding setup
    withContext(Dispatchers.Main) {
        binding!!.connectedDevices.visibility = View.GONE
        binding!!.progress.visibility = View.VISIBLE
        binding!!.progress.isIndeterminate = true
    }

    // Scan for reachable hosts
    val reader: ArpTableReader = arpTableReader!!
    // This sits outside the try, so a detached fragment throws here instead of being logged.
    val context: Context = hostActivity!!
    try {
        // Clearing before the threads start keeps results from an earlier scan out of this one.
        reader.reachableHosts.clear()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // formatIpAddress turns the integer address into dotted form, and the prefix is cut the
        // same way as the shell script's.
        val ipString: String = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
        Log.d("TAG", "ipString: $ipString")
        val prefix: String = ipString.substring(0, ipString.lastIndexOf(".") + 1)
        Log.d("TAG", "prefix: $prefix")
        // i runs from 0 to 254, so 255 threads are started, and octet 0 is included.
        for (i in 0 until 255) {
            Thread(PingHostTask(prefix, i, reader)).start()
        }
    } catch (e: Throwable) {
        Log.e("TAG", "Well that's not good.", e)
    }

    // Update UI
    withContext(Dispatchers.Main) {
        binding!!.progress.isIndeterminate = false
        // The maximum is the host count at this moment, and it matches the entry+1 progress set
        // after each device below.
        binding!!.progress.max = arpTableReader!!.reachableHosts.size
        binding!!.connectedDevices.visibility = View.VISIBLE
        binding!!.connectedDevices.text = hostActivity!!.getString(
                R.string.devices,
                arpTableReader!!.reachableHosts.size.toString()
            )

        // Update monitor
        binding!!.wifiSsid.text = monitorController!!.buildMonitorText()
    }

    // Loop arp cache
    for (entry in arpTableReader!!.reachableHosts.indices) {
        val currentLine: String = arpTableReader!!.reachableHosts[entry]
        // Fields are split on runs of whitespace, so a line "a b c d e" gives MAC e and inf2 c,
        // and a line with fewer fields gives empty strings.
        val parsedData: Array<String> = currentLine.split("\\s+".toRegex()).toTypedArray()

        // Get mac address
        val macAddress: String = if (parsedData.size > 4) parsedData[4] else ""

        // Get ip
        val ip: String = arpTableReader!!.extractIp(currentLine)

        arpTableReader!!.extractLastField(currentLine)

        var inf1 = ""
        try {
            // An empty MAC still builds a request, with nothing after /macs/.
            val url = URL("https://api.maclookup.app/v2/macs/$macAddress")

            //open connection
            val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"

            // The response lines are joined without separators, and the joined text is used as the
            // device's first field.
            val rd = BufferedReader(InputStreamReader(conn.inputStream))
            val response = StringBuilder()

            var line2: String?

            while (rd.readLine().also { line2 = it } != null)
            {
                response.append(line2)
            }

            rd.close()

            inf1 = response.toString()
        } catch (e: MalformedURLException) {
            // Both MalformedURLException and ProtocolException are subclasses of IOException, so
            // they must be caught before it, and each failure kind sets its own marker text.
            e.printStackTrace()
            inf1 = "N/A1"
        } catch (e: ProtocolException) {
            e.printStackTrace()
            inf1 = "N/A2"
        } catch (e: IOException) {
            e.printStackTrace()
            inf1 = "N/A3"
        }

        val parserd2: Array<String> = currentLine.split("\\s+".toRegex()).toTypedArray()
        var inf2: String = ""

        if (parserd2.size > 2) {
            inf2 = parserd2[2]
        }

        // Add device to recyclerAdapter list
        devices.add(DiscoveredDevice(inf1,ip, macAddress, inf2))

        // Update UI
        withContext(Dispatchers.Main) {
            // The whole adapter is refreshed once per device, so the list grows while later
            // lookups are still running.
            recyclerAdapter!!.notifyDataSetChanged()
            binding!!.progress.progress = entry + 1
        }
    }

    withContext(Dispatchers.Main) {
        binding!!.progress.visibility = View.GONE

        // Show ad if not subscribed
        AppUtils.createCoroutineScope(Dispatchers.Main).launch {
            // This cast throws ClassCastException if the host is not a MainActivity, and the
            // interstitial is shown only when isSubscribed returns false and both the controller
            // and its ad are non-null.
            val appMainActivity: MainActivity = hostActivity as MainActivity
            if (!appMainActivity.isSubscribed()) {
                (hostActivity as MainActivity).bannerAdController?.let { controller ->
                    controller.interstitialAd?.show(appMainActivity)
                }
            }
        }
    }
}
