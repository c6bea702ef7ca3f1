package app.wifi

/** One access point of a Wi-Fi scan, each field a ready-to-show line. */
class WifiAccessPoint(
    val ssid: String,
    val bssid: String,
    val strength: String,
    val capabilities: String,
    val frequency: String,
    val centerFreq0: String,
    val centerFreq1: String,
    val channelWidth: String,
    val passpoint: String,
    val responder: String
) {
    val lines: List<String>
        get() = listOf(bssid, strength, capabilities, frequency, centerFreq0, centerFreq1, channelWidth, passpoint, responder)
}
