package app.base

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.ralrario.netspeedindicator.R
import com.topjohnwu.superuser.Shell
import java.io.File

/**
 * Network state and byte counters: the interfaces' counters under /sys/class/net, the connection from
 * ConnectivityManager's active network and the usage totals from NetworkStatsManager.
 */
class MonitorController(@JvmField val context: Context, private val shell: Shell?) {
    private val systemUtils = SystemUtils()

    private val activeNetwork: NetworkInfo?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    fun isNetworkConnected(): Boolean = activeNetwork?.isConnected == true

    fun isWifiConnected(): Boolean = isNetworkConnected() && activeNetwork?.type == ConnectivityManager.TYPE_WIFI

    /** The network interfaces but loopback, as the shell lists them. */
    fun getInterfaces(): List<String> =
        systemUtils.runShellCommand("ls /sys/class/net", shell).split(Regex("\\s+")).filter { it.isNotEmpty() && it != "lo" }

    /** Received and sent bytes of one interface since it came up. */
    fun getIFaceTraffic(iFace: String): LongArray = longArrayOf(
        systemUtils.parseTrimmedLong(readCounter(iFace, "rx_bytes")),
        systemUtils.parseTrimmedLong(readCounter(iFace, "tx_bytes"))
    )

    /** Received and sent bytes of the interfaces together, read in one shell command. */
    fun sumTraffic(interfaces: List<String>): LongArray {
        val totals = longArrayOf(0L, 0L)
        if (interfaces.isEmpty()) return totals
        val paths = interfaces.joinToString(" ") { "/sys/class/net/$it/statistics/rx_bytes /sys/class/net/$it/statistics/tx_bytes" }
        val values = systemUtils.runShellCommand("cat $paths", shell).lines()
        for (i in values.indices) {
            totals[i % 2] += systemUtils.parseTrimmedLong(values[i])
        }
        return totals
    }

    private fun readCounter(iFace: String, name: String): String {
        val file = File("/sys/class/net/$iFace/statistics/$name")
        return if (file.canRead()) file.readText() else "0"
    }

    fun getNetworkType(): String {
        val network = activeNetwork
        if (network == null || !network.isConnected) return context.getString(R.string.not_connected)
        return when (network.type) {
            ConnectivityManager.TYPE_WIFI -> context.getString(R.string.wi_fi)
            ConnectivityManager.TYPE_MOBILE -> context.getString(R.string.data)
            ConnectivityManager.TYPE_ETHERNET -> context.getString(R.string.ethernet)
            else -> context.getString(R.string.unknown)
        }
    }

    /** The connected Wi-Fi's name, or "" off Wi-Fi or when it can't be read. */
    fun getWifiSsid(): String {
        if (!isWifiConnected()) return ""
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifiManager.connectionInfo?.ssid ?: return ""
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.removeSurrounding("\"")
    }

    /** Signal strength as value and unit. */
    fun getSignalStrength(rssi: Int): Array<String> = arrayOf(rssi.toString(), "dBm")

    /** The network type and, on Wi-Fi, its name. */
    fun buildMonitorText(): String {
        val ssid = getWifiSsid()
        return if (ssid.isEmpty()) getNetworkType() else getNetworkType() + " (" + ssid + ")"
    }

    /** Bytes between two times: [0] Wi-Fi received, [1] Wi-Fi sent, [2] mobile received, [3] mobile sent. */
    fun getUsageBetween(start: Long, end: Long): LongArray {
        val usage = LongArray(4)
        val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? NetworkStatsManager ?: return usage
        for ((offset, type) in listOf(0 to ConnectivityManager.TYPE_WIFI, 2 to ConnectivityManager.TYPE_MOBILE)) {
            try {
                val bucket: NetworkStats.Bucket = manager.querySummaryForDevice(type, null, start, end) ?: continue
                usage[offset] = bucket.rxBytes
                usage[offset + 1] = bucket.txBytes
            } catch (e: Exception) {
                // Without usage access, or with no stats for the type, the totals stay 0.
            }
        }
        return usage
    }
}
