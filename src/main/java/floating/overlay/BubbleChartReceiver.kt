/*
 * Reacts to a broadcast carrying floating_bubble_chart_enabled: 1 builds a fresh overlay bubble
 * with a two-line chart and attaches it to the window manager, and 0 removes it. Every view and
 * chart it creates is stored on the FloatingBubbleController, and bubbleShown records the outcome.
 * The click and touch listeners receive the controller, the collapsed and expanded views and the
 * window params, so they act on the same objects this handler set up.
 */
package floating.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.fragments.FloatingBubbleClickListener
import app.settings.ui.ToggleClickListener
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.ralrario.netspeedindicator.R
import java.util.ArrayList

class BubbleChartReceiver(private val service: FloatingBubbleController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("aaa", "reeived")
        // A missing extra gives -1, which matches neither branch and leaves the bubble as it is.
        val enabledState = intent.getIntExtra("floating_bubble_chart_enabled", -1)
        if (enabledState == 1) {
            Log.d("aaa", "enabled")
            // Without overlay permission the handler returns before changing anything, so an
            // existing bubble and bubbleShown stay as they were.
            if (!service.permissionChecker.canDrawOverlays()) return
            // removeBubble runs while bubbleView still holds any earlier view, before that view is
            // replaced below.
            service.removeBubble()
            val inflater = LayoutInflater.from(service.context)
            // The view is inflated with no parent because addView turns it into a window of its
            // own.
            service.bubbleView = inflater.inflate(R.layout.layout_floating_widget, null)
        // Android O and later need TYPE_APPLICATION_OVERLAY for overlay windows; older versions
        // use TYPE_PHONE here.
        val layoutType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE

         // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the bubble, and
         // TRANSPARENT lets the window have see-through pixels.
         val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            layoutType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSPARENT)

        // With top-start gravity, x and y are pixel offsets from the top-left corner, so the
        // bubble starts at the left edge, 100 pixels down.
        params.gravity = Gravity.TOP or Gravity.START
        params.x = 0
        params.y = 100

        service.windowManager = service.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        service.windowManager!!.addView(service.bubbleView, params)
            // collapseView and expandedContainer are used only by the toggle, open and touch
            // listeners set at the end, which all share them.
            val collapseView = service.bubbleView?.findViewById<View>(R.id.collapse_view)
            val expandedContainer = service.bubbleView?.findViewById<View>(R.id.expanded_container)
            service.uploadText = service.bubbleView?.findViewById(R.id.upload_text)
            service.downloadText =
                service.bubbleView?.findViewById(R.id.download_text)
            service.uploadValue = service.bubbleView?.findViewById(R.id.upload_value)
            service.uploadUnit = service.bubbleView?.findViewById(R.id.upload_unit)
            service.downloadValue = service.bubbleView?.findViewById(R.id.download_value)
            service.downloadUnit = service.bubbleView?.findViewById(R.id.download_unit)
            service.lineChart = service.bubbleView!!.findViewById(R.id.line_chart)
            val rxDataPoints = ArrayList<Entry>()
            val txDataPoints = ArrayList<Entry>()
            val dataSets = ArrayList<ILineDataSet>()

            val rxDataSet = LineDataSet(txDataPoints, "Up");
            var txDataSet = LineDataSet(rxDataPoints, "Down");

            service.lineChart?.legend?.isEnabled = false
            txDataSet.color = ContextCompat.getColor(service.context, R.color.download_green)
            // Horizontal bezier smooths each line between points, and values and fill are turned
            // off, so only the curve and its circles are drawn.
            txDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            txDataSet.setDrawCircles(true)
            txDataSet.lineWidth = 2f
            txDataSet.setDrawValues(false)
            txDataSet.setDrawFilled(false)

            rxDataSet.color = ContextCompat.getColor(service.context, R.color.upload_blue)
            rxDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            rxDataSet.setDrawCircles(true)
            rxDataSet.lineWidth = 2f
            rxDataSet.setDrawValues(false)
            rxDataSet.setDrawFilled(false)

            // Seed both lines with ten zero points
            for (i in 0..9) {
                txDataSet.addEntry(Entry(i.toFloat(), 0f))
                rxDataSet.addEntry(Entry(i.toFloat(), 0f))
            }

            // v is the left y-axis and x is the x-axis. The right axis is turned off below, so
            // only v shows value labels, and BubbleAxisFormatter supplies them.
            val v  = service.lineChart?.axisLeft
            val x = service.lineChart?.xAxis

            v?.valueFormatter = BubbleAxisFormatter(service)

            // In lineData, txDataSet is at index 0 and rxDataSet at index 1.
            dataSets.add(txDataSet)
            dataSets.add(rxDataSet)

            service.lineChart?.description?.isEnabled = false
            service.lineChart?.axisRight?.isEnabled = false

            x?.setDrawGridLines(false)
            x?.setDrawAxisLine(false)
            // The x-axis draws no grid lines, axis line or labels.
            x?.setDrawLabels(false)

            val typedValue = TypedValue()
            // With resolveRefs set to true, typedValue.data holds the final colorPrimary value,
            // which is used for the y grid lines.
            service.context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            v?.gridColor = typedValue.data
            v?.setDrawAxisLine(false)
            v?.axisLineColor = typedValue.data
            // Touch is turned off, so the chart can't be panned or zoomed. Auto-scaling recomputes
            // the y range from the visible entries on each redraw.
            service.lineChart?.setTouchEnabled(false)
            service.lineChart?.setAutoScaleMinMaxEnabled(true)

            val lineData = LineData(dataSets)

            service.lineChart?.data = lineData
            // Each of close_btn, close_button, open_button and root_container gets its own
            // listener. Only the root_container listener receives the same params object that was
            // passed to addView.
            service.bubbleView?.findViewById<ImageView>(R.id.close_btn)?.setOnClickListener(
                FloatingBubbleClickListener(service, 1)
            )
            service.bubbleView?.findViewById<ImageView>(R.id.close_button)?.setOnClickListener(ToggleClickListener(collapseView, expandedContainer, 1))
            service.bubbleView?.findViewById<ImageView>(R.id.open_button)?.setOnClickListener(OpenClickListener(service, collapseView, expandedContainer))
            service.bubbleView?.findViewById<View>(R.id.root_container)?.setOnTouchListener(RootTouchListener(params, service, collapseView, expandedContainer))
            // bubbleShown becomes true only when this whole branch completes.
            service.bubbleShown = true
        } else if (enabledState == 0) {
            Log.d("aaa", "disabled")
            // Disabling needs no permission check, and it clears bubbleShown even when no bubble
            // was shown.
            service.removeBubble()
            service.bubbleShown = false
        }
    }
}
