package common

import android.content.Context
import app.base.MonitorController
import java.net.NetworkInterface

/** The connection as the stats screen shows it: whether there is one, and the interfaces that are up. */
class ConnectionInfo(val context: Context, private val monitor: MonitorController) {
    fun isConnected(): Boolean = monitor.isNetworkConnected()

    /** Names of the interfaces that are up, loopback left out. */
    fun activeInterfaces(): List<String> =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().filter { it.isUp && !it.isLoopback }.map { it.name }
}
