/*
 * Binds a fixed list of Wi-Fi access points to RecyclerView rows. Each row shows the SSID as its
 * title and the other fields as one detail text, one per line.
 */
package app.wifi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrario.netspeedindicator.R

/** The access points of a scan: the name over its details. */
class AccessPointAdapter(private val accessPoints: List<WifiAccessPoint>, private val context: Context) :
    RecyclerView.Adapter<AccessPointAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val detail: TextView = view.findViewById(R.id.detail)
    }

    /**
     * Inflated against the parent but not attached, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val accessPoint = accessPoints[position]
        holder.title.text = accessPoint.ssid
        // The nine detail fields are joined with newlines, so an empty field still leaves a blank
        // line.
        holder.detail.text = accessPoint.lines.joinToString("\n")
    }

    override fun getItemCount(): Int = accessPoints.size
}
