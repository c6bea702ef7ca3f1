/*
 * Binds per-app usage to RecyclerView rows. Each row shows the icon, the label and one detail line
 * built from three byte counts, all formatted by a single shared SpeedFormatter.
 */
package appusage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SpeedFormatter
import com.ralrario.netspeedindicator.R

/** The app usage rows: icon, name, and the Wi-Fi, mobile and total use. */
class AppUsageAdapter(private val apps: ArrayList<AppUsage>, private val activity: Activity, private val range: Int) :
    RecyclerView.Adapter<AppUsageAdapter.Holder>() {
    /**
     * One formatter serves every row, so binding does not build a new one each time.
     */
    private val formatter = SpeedFormatter()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val title: TextView = view.findViewById(R.id.title)
        val detail: TextView = view.findViewById(R.id.detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_app_usage, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = apps[position]
        holder.icon.setImageDrawable(app.icon)
        holder.title.text = app.label
        // The Wi-Fi and mobile parts are label, ": " and size, while the total is passed as a
        // format argument to its own string resource; " • " separates the three parts.
        holder.detail.text = activity.getString(R.string.wi_fi) + ": " + formatter.formatSize(activity, app.wifiUsage, 2) +
            " • " + activity.getString(R.string.data) + ": " + formatter.formatSize(activity, app.dataUsage, 2) +
            " • " + activity.getString(R.string.total, formatter.formatSize(activity, app.totalUsage, 2))
    }

    override fun getItemCount(): Int = apps.size
}
