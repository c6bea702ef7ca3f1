package app.devices

/** A device found on the local network: its vendor (from the MAC lookup), address, MAC and interface. */
class DiscoveredDevice(val vendor: String, val ip: String, val mac: String, val device: String)
