/*
 * Builds the ping test screen: it inflates a view binding, fills the result labels with zero
 * placeholders, attaches a PingTestClickListener to the start/stop button and sets up a flat line
 * chart. onCreateView must run before onViewCreated, which reads the binding and creates the
 * MonitorController from MainActivity's settingsState. onDestroyView clears the binding. The chart
 * uses a fading blue fill and takes its Y axis grid and text colors from the theme's primary
 * color.
 */
package app.fragments

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.base.SystemUtils
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.databinding.PingTestBinding
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class PingTestFragment : BaseActivityFragment() {

    val pingRunner = SystemUtils()
    /**
     * lateinit: it is assigned only in onViewCreated, so reading it earlier throws.
     */
    lateinit var pingHelper : MonitorController

    /**
     * Non-null only between onCreateView and onDestroyView; the click listener gets the non-null
     * local copy taken in onViewCreated.
     */
    var binding: PingTestBinding? = null

    companion object {
        const val STATE_NONE = 0
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Set toolbar title
        (hostActivity as MainActivity).collapsingToolbar?.title = hostActivity!!.getString(R.string.ping_test)

        binding = PingTestBinding.bind(layoutInflater.inflate(R.layout.fragment_ping_test, viewGroup, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the fragment's root view to SystemUtils to hide the soft
        // keyboard.
        pingRunner.hideKeyboard(hostActivity!!, requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize helper class
        pingHelper = MonitorController(hostActivity!!, (hostActivity as MainActivity).settingsState)

        // Initialize default values
        val currentBinding = binding
        if (currentBinding != null) {
            // Each label nests two format strings: the ms unit string is formatted with 0 first,
            // and the result is inserted into the label's own format string.
            currentBinding.pingCurrent.text = hostActivity!!.getString(R.string.ping_current, hostActivity!!.getString(R.string.ms, 0))
            currentBinding.pingMin.text = hostActivity!!.getString(R.string.ping_min,hostActivity!!.getString(R.string.ms, 0))
            currentBinding.pingMax.text = hostActivity!!.getString(R.string.ping_max,hostActivity!!.getString(R.string.ms, 0))
            currentBinding.pingAverage.text = hostActivity!!.getString(R.string.ping_avg,hostActivity!!.getString(R.string.ms, 0))
            // Packet loss uses the value-and-unit format with "0" and "%" instead of the ms
            // string.
            currentBinding.packetLoss.text = hostActivity!!.getString(R.string.packet_lost, hostActivity!!.getString(R.string.value_and_unit, "0","%"))

            // Start/Stop button
            currentBinding.runTest.setOnClickListener(PingTestClickListener(this, currentBinding))
        }

        // Gradient color of linechart
        val color1 = ContextCompat.getColor(hostActivity!!, R.color.upload_blue)
        // As an ARGB color int, 0 is fully transparent, so the fill fades from blue at the top to
        // nothing at the bottom.
        val color2 = 0
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color1, color2)).apply {
            cornerRadius = 0f
        }

        // Setup graph
        val entries = ArrayList<Entry>()
        val dataSets = ArrayList<ILineDataSet>()
        // The entries list starts empty; the zero points are added below through the data set.
        val uploadSet = LineDataSet(entries, "Ping")

        // Customize linechart
        val lineChart = binding!!.lineChart
        lineChart.legend.isEnabled = false // hide legend

        // Customize line chart data
        val circleColor = ContextCompat.getColor(view.context, R.color.upload_blue)
        uploadSet.color = circleColor // set the color
        uploadSet.fillDrawable = drawable
        uploadSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        uploadSet.setDrawFilled(true)
        uploadSet.lineWidth = 1.5f
        uploadSet.setDrawCircles(false)

        // Customize line chart data
        uploadSet.setDrawValues(false) // hide value text

        // Fill line chart with blank values
        for(i in 0..9) {
            uploadSet.addEntry(Entry(i.toFloat(),0f))
        }


        // Customize line chart axis
        val yAxis = lineChart.getAxisLeft() // Y axis
        val xAxis = lineChart.getXAxis() // X axis

        yAxis.valueFormatter = MillisecondsAxisFormatter(view)  // Set our millisecond formater

        // Add data set to the chart data list
        dataSets.add(uploadSet)

        // Hide description and right Y axis
        lineChart.getDescription().isEnabled = false
        lineChart.getAxisRight().isEnabled = false // hide right side Y values
        xAxis.setDrawLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)


        val typedValue = TypedValue()
        val theme = hostActivity!!.theme
        // With resolveRefs set to true, resolveAttribute follows references, so typedValue.data
        // holds the final color int.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val color = typedValue.data

        // Apply the theme's primary color to the Y axis
        yAxis.gridColor = color
        yAxis.setDrawAxisLine(false)


        val typedValue2 = TypedValue()
        val theme2 = hostActivity!!.theme
        theme2.resolveAttribute(R.attr.colorPrimary, typedValue2, true)
        yAxis.textColor = typedValue2.data

        lineChart.setTouchEnabled(false) // disable touch interaction

        // Auto-scaling recomputes the Y range from the visible entries, so the axis follows the
        // values as they change.
        lineChart.setAutoScaleMinMaxEnabled(true)

        lineChart.data = LineData(dataSets)
    }
}
