/*
 * Shows a fixed list of discovered devices in a RecyclerView. Each row is inflated from
 * item_device, and Holder looks up its two text views once so that onBindViewHolder only has to
 * set their text from the device at that position.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.devices.DiscoveredDevice
import com.ralrario.netspeedindicator.R

/** The list of discovered devices: address and MAC over the vendor. */
class DevicesAdapter(private val devices: List<DiscoveredDevice>) : RecyclerView.Adapter<DevicesAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val detail: TextView = view.findViewById(R.id.detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.title.text = "${device.ip}  ${device.mac}"
        holder.detail.text = device.vendor
    }

    /**
     * The size is read from the list on every call, but nothing in this class calls a notify
     * method, so later changes to the list are not pushed to the view.
     */
    override fun getItemCount(): Int = devices.size
}
