package app.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of R.layout.fragment_discover_devices. */
class DiscoverDevicesBinding(
    val root: LinearLayout,
    val connectedDevices: TextView,
    val progress: ProgressBar,
    val recycler: RecyclerView,
    val wifiSsid: TextView
)
