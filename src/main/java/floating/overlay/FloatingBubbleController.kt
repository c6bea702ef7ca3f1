/*
 * Holds the bubble's views and chart between calls. updateChart writes the four speed texts and
 * pushes one point per direction onto the chart's first two data sets. removeBubble detaches the
 * view and drops the chart, so later chart updates stop at the null check, and release also clears
 * bubbleShown. Every view field is nullable, so calls made before the bubble is built do nothing.
 */
package floating.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.base.ActivityHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry

/**
 * The floating bubble with a live download/upload chart that NetStatsService feeds; BubbleChartReceiver
 * shows and removes it.
 */
class FloatingBubbleController(@JvmField val context: Context) {
    @JvmField var receiver: BroadcastReceiver? = null
    @JvmField var bubbleShown = false
    /** The interval of the last update, which the chart's axis labels are formatted with. */
    var timeUsed = 1000L
    val permissionChecker = ActivityHelper(context)
    var bubbleView: View? = null
    var windowManager: WindowManager? = null
    var uploadText: TextView? = null
    var downloadText: TextView? = null
    var uploadValue: TextView? = null
    var uploadUnit: TextView? = null
    var downloadValue: TextView? = null
    var downloadUnit: TextView? = null
    var lineChart: LineChart? = null

    /** Shows the speeds and adds a point per direction, keeping the last ten. */
    fun updateChart(timeUsed: Long, downloadSpeed: String, downloadSpeedUnit: String, uploadSpeed: String,
                    uploadSpeedUnit: String, downloadBytes: String, uploadBytes: String) {
        this.timeUsed = timeUsed
        downloadValue?.text = downloadSpeed
        downloadUnit?.text = downloadSpeedUnit
        uploadValue?.text = uploadSpeed
        uploadUnit?.text = uploadSpeedUnit
        // The texts are set even without a chart; only the points need one.
        val data = lineChart?.data ?: return
        val values = listOf(downloadBytes, uploadBytes)
        for (index in 0..1) {
            val set = data.getDataSetByIndex(index) ?: continue
            // At ten points the oldest is dropped and the rest shift left by one, so x stays
            // within 0..9. For example, old x 1..9 become 0..8, and the new point goes at x 9.
            if (set.entryCount >= 10) {
                set.removeFirst()
                for (i in 0 until set.entryCount) {
                    val entry = set.getEntryForIndex(i)
                    entry.x = entry.x - 1
                }
            }
            // x is the count before adding, which is the next free index; a byte text that does
            // not parse becomes 0.
            set.addEntry(Entry(set.entryCount.toFloat(), values[index].toFloatOrNull() ?: 0f))
        }
        // The data recomputes its bounds first, then the chart takes the changed data.
        data.notifyDataChanged()
        lineChart?.notifyDataSetChanged()
    }

    fun removeBubble() {
        val view = bubbleView ?: return
        // A null window token means the view is not attached, and WindowManager.removeView would
        // throw for it.
        if (view.windowToken != null) {
            windowManager?.removeView(view)
        }
        bubbleView = null
        lineChart = null
    }

    fun release() {
        removeBubble()
        bubbleShown = false
    }
}
