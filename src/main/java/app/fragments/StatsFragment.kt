/*
 * Shows live network statistics: a scrolling download/upload speed chart, the connection type,
 * active interfaces, SIM carrier names and daily and monthly mobile and Wi-Fi usage. onCreateView
 * inflates the layout and wires every child view by hand into binding. onViewCreated fills in
 * defaults, attaches click listeners and builds the chart's two data sets. Between onResume and
 * onPause, statsReceiver takes in "ACTION_PASS_INFO_TO_ACTIVITY_NSI" broadcasts and writes their
 * bundle into the views and the chart. That order matters: connectionInfo and the chart data exist
 * only after onViewCreated, and the receiver reads both.
 */
package app.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

import app.analytics.SpeedFormatter
import app.base.ActivityHelper
import app.base.BaseActivityFragment
import app.base.SystemUtils
import common.ConnectionInfo
import app.databinding.BandwidthChartBinding
import app.databinding.FragmentMainBinding
import app.databinding.UsageStatsBinding
import app.databinding.RemoveAdsCardHolder
import app.databinding.TipCardHolder
import app.util.AppUtils
import com.github.mikephil.charting.components.XAxis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Android lifecycle calls these methods in this order: onCreateView, onViewCreated,
 * onResume/onPause (possibly several times), onDestroyView.
 */
class StatsFragment : BaseActivityFragment() {

    /**
     * Non-null from the end of onCreateView until onDestroyView, which clears it; the receiver
     * treats null as "no view" and ignores the broadcast.
     */
    var binding: FragmentMainBinding? = null
    /**
     * Created in onViewCreated; the receiver dereferences it with !! on every broadcast, so
     * broadcasts must not arrive before that.
     */
    var connectionInfo: ConnectionInfo? = null
    /**
     * Created in onViewCreated and read in onResume to decide whether the phone-state permission
     * card can be hidden.
     */
    private var permissionChecker: ActivityHelper? = null
    /**
     * Turns the byte-speed strings from each broadcast into the float y values added to the chart.
     */
    @JvmField val speedParser = SystemUtils()
    /**
     * Counts valid speed broadcasts only until it reaches 1; after that the chart is updated on
     * every valid broadcast.
     */
    private var warmUpCount: Int = 0
    /**
     * Overwritten by each broadcast that carries a bundle, falling back to 1 when "time_used" is
     * absent.
     */
    @JvmField var timeUsed: Long = 1
    @JvmField val dataHolder = SpeedFormatter()
    /**
     * Assigned in onViewCreated; it holds the persisted dismissal flag of the tip card.
     */
    lateinit var tipPreferences: SharedPreferences

    companion object {
        const val ZERO_VALUE: Int = 0
    }

    /**
     * Sets the toolbar title, inflates the layout and looks up each required child view by ID, so
     * no generated inflate method is used here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title =
            hostActivity!!.getString(R.string.stats)

        // Inflated with attachToParent false; the fragment framework attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Each lookup below follows the same pattern: a missing ID throws a NullPointerException
        // naming the resource, so a layout mismatch fails at inflation and not later on first use.
        val removeAdsCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_remove_ads)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.card_remove_ads
                    )
                )
            )

        // The same card view is passed for both holder arguments.
        val removeAdsCard = RemoveAdsCardHolder(removeAdsCardView, removeAdsCardView)

        val telegramCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_telegram)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.card_telegram
                    )
                )
            )

        val actionButton = ViewBindings.findChildViewById<MaterialButton>(telegramCardView, R.id.action_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    telegramCardView.resources.getResourceName(
                        R.id.action_button
                    )
                )
            )

        val dismissButton = ViewBindings.findChildViewById<AppCompatImageButton>(telegramCardView, R.id.dismiss_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    telegramCardView.resources.getResourceName(
                        R.id.dismiss_button
                    )
                )
            )

        val tip = ViewBindings.findChildViewById<TextView>(telegramCardView, R.id.tip)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    telegramCardView.resources.getResourceName(
                        R.id.tip
                    )
                )
            )

        // Groups the tip card with its action button, dismiss button and text so onViewCreated can
        // reach them through binding.cardTelegram.
        val telegramCard = TipCardHolder(
            telegramCardView,
            actionButton,
            dismissButton,
            tip
        )

        val connectionInfoLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.connection_info)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.connection_info
                    )
                )
            )

        val connectionType = ViewBindings.findChildViewById<TextView>(view, R.id.connection_type)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.connection_type
                    )
                )
            )

        val constraintInScroll = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraint_inside_scroll)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.constraint_inside_scroll
                    )
                )
            )

        // The data and Wi-Fi sections share one included layout, so UsageStatsBinding.bind is used
        // for each instead of manual lookups.
        val dataUsage = UsageStatsBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.data_usage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.data_usage
                        )
                    )
                )
        )

        val interfaces = ViewBindings.findChildViewById<TextView>(view, R.id.interfaces)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.interfaces
                    )
                )
            )

        val bandwidthChartCard = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_bandwidth_chart)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.layout_bandwidth_chart
                    )
                )
            )

        // Children of the chart card are looked up within bandwidthChartCard, not within the whole
        // view.
        val downloadIcon = ViewBindings.findChildViewById<FrameLayout>(bandwidthChartCard, R.id.download_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.download_icon
                    )
                )
            )

        val downloadSpeed = ViewBindings.findChildViewById<LinearLayout>(bandwidthChartCard, R.id.download_speed)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.download_speed
                    )
                )
            )

        val downloadUnit = ViewBindings.findChildViewById<TextView>(bandwidthChartCard, R.id.download_unit)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.download_unit
                    )
                )
            )

        val downloadValue = ViewBindings.findChildViewById<TextView>(bandwidthChartCard, R.id.download_value)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.download_value
                    )
                )
            )

        val lineChart = ViewBindings.findChildViewById<LineChart>(bandwidthChartCard, R.id.line_chart)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.line_chart
                    )
                )
            )

        val noConnectionLayout = ViewBindings.findChildViewById<LinearLayout>(bandwidthChartCard, R.id.no_connection_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.no_connection_layout
                    )
                )
            )

        val uploadIcon = ViewBindings.findChildViewById<FrameLayout>(bandwidthChartCard, R.id.upload_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.upload_icon
                    )
                )
            )

        val uploadSpeed = ViewBindings.findChildViewById<LinearLayout>(bandwidthChartCard, R.id.upload_speed)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.upload_speed
                    )
                )
            )

        val uploadUnit = ViewBindings.findChildViewById<TextView>(bandwidthChartCard, R.id.upload_unit)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.upload_unit
                    )
                )
            )

        val uploadValue = ViewBindings.findChildViewById<TextView>(bandwidthChartCard, R.id.upload_value)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bandwidthChartCard.resources.getResourceName(
                        R.id.upload_value
                    )
                )
            )

        // Only the unit, value, chart and no-connection views go into the chart binding; these are
        // the ones the receiver updates.
        val bandwidthChart = BandwidthChartBinding(
            downloadUnit,
            downloadValue,
            lineChart,
            noConnectionLayout,
            uploadUnit,
            uploadValue
        )

        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nested_scroll_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.nested_scroll_view
                    )
                )
            )

        val permissionManager = ViewBindings.findChildViewById<MaterialButton>(view, R.id.permission_manager)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.permission_manager
                    )
                )
            )

        val permissions = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.permission_manager_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.permission_manager_layout
                    )
                )
            )

        val simInfo = ViewBindings.findChildViewById<TextView>(view, R.id.sim_info)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.sim_info
                    )
                )
            )

        val wifiUsage = UsageStatsBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.wifi_usage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.wifi_usage
                        )
                    )
                )
        )

        // The root cast assumes fragment_main's top-level element is a ConstraintLayout; any other
        // root throws ClassCastException here.
        binding = FragmentMainBinding(
            view as ConstraintLayout,
            removeAdsCard,
            telegramCard,
            connectionType,
            constraintInScroll,
            dataUsage,
            interfaces,
            bandwidthChart,
            permissionManager,
            permissions,
            simInfo,
            wifiUsage
        )
        return view
    }

    /**
     * Handles each stats broadcast: it toggles the no-connection overlay, then reads the
     * "service_data" bundle and updates interfaces, speeds, chart and usage cards, each group only
     * when its key values are non-blank.
     */
    private val statsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive after onDestroyView but before onPause unregisters are
            // ignored, as there are no views to write to.
            val binding = binding ?: return

            // Runs even when the intent has no bundle, so the overlay follows the connection state
            // on every broadcast.
            binding.layoutBandwidthChart.noConnectionLayout.visibility =
                if (connectionInfo!!.isConnected()) View.GONE else View.VISIBLE

            // With no bundle, nothing past the overlay toggle changes, and the views keep their
            // last values.
            val nsiService = intent.getBundleExtra("service_data")
            if (nsiService != null) {
                // A missing key gives null, and null.toString() is the text "null", which is not
                // blank; the blank checks below therefore catch only keys present with empty or
                // whitespace values.
                val currentDownloadSpeed = nsiService.getString("download_speed").toString()
                val currentDownloadSpeedInBytes = nsiService.getString("download_speed_in_bytes").toString()
                val currentDownloadSpeedUnit = nsiService.getString("download_speed_unit").toString()
                val currentUploadSpeed = nsiService.getString("upload_speed").toString()
                val currentUploadSpeedInBytes = nsiService.getString("upload_speed_in_bytes").toString()
                val currentUploadSpeedUnit = nsiService.getString("upload_speed_unit").toString()
                // The default of 1 keeps timeUsed non-zero when the sender omits it.
                timeUsed = nsiService.getLong("time_used", 1)
                val currentNetworkType = nsiService.getString("network_type").toString()
                val currentWifiSSID = nsiService.getString("wifi_ssid").toString()
                val todayDataReceived = nsiService.getString("today_data_received").toString()
                val todayDataSent = nsiService.getString("today_data_sent").toString()
                val todayTotalData = nsiService.getString("today_total_data").toString()
                val todayWifiReceived = nsiService.getString("today_wifi_received").toString()
                val todayWifiSent = nsiService.getString("today_wifi_sent").toString()
                val todayTotalWifi = nsiService.getString("today_total_wifi").toString()
                val monthlyDataReceived = nsiService.getString("monthly_data_received").toString()
                val monthlyDataSent = nsiService.getString("monthly_data_sent").toString()
                val monthlyTotalData = nsiService.getString("monthly_total_data").toString()
                val monthlyWifiReceived = nsiService.getString("monthly_wifi_received").toString()
                val monthlyWifiSent = nsiService.getString("monthly_wifi_sent").toString()
                val monthlyTotalWifi = nsiService.getString("monthly_total_wifi").toString()

                // Interfaces appear one per line; an empty list falls back to the "unknown" string
                // in the text view, while the log gets the raw joined text.
                val joinedInterfaces = TextUtils.join("\n", connectionInfo!!.activeInterfaces())
                val networkInterfaces = joinedInterfaces
                    .ifEmpty { hostActivity!!.getString(R.string.unknown) }

                binding.interfaces.text = networkInterfaces

                Log.d("aaa", joinedInterfaces)

                // Skip updates while any of the speed values is blank
                if (!currentDownloadSpeed.isBlank()
                    && !currentUploadSpeed.isBlank()
                    && !currentNetworkType.isBlank()
                    && !currentUploadSpeedInBytes.isBlank()
                    && !currentDownloadSpeedInBytes.isBlank()
                ) {

                    // The first update is skipped before the chart gets filled
                    if (warmUpCount > 0) {
                        // The display strings and units are written as received; only the
                        // byte-speed strings are parsed for the chart.
                        binding.layoutBandwidthChart.uploadValue.text = currentUploadSpeed
                        binding.layoutBandwidthChart.uploadUnit.text = currentUploadSpeedUnit
                        binding.layoutBandwidthChart.downloadValue.text = currentDownloadSpeed
                        binding.layoutBandwidthChart.downloadUnit.text = currentDownloadSpeedUnit

                        // Null until onViewCreated assigns LineData, so updates that come earlier
                        // skip the chart but still set the labels above.
                        val data = binding.layoutBandwidthChart.lineChart.data as LineData?

                        if (data != null) {
                            // Index 0 is download and 1 is upload, matching the order in which
                            // onViewCreated adds the sets.
                            val download = data.getDataSetByIndex(0) as ILineDataSet

                            val upload = data.getDataSetByIndex(1) as ILineDataSet

                            // The byte strings, not the display strings, feed the chart, so all
                            // points share one unit whatever unit the label shows.
                            var downloadValue: Float = speedParser.parseTrimmedFloat(currentDownloadSpeedInBytes)
                            var uploadValue: Float = speedParser.parseTrimmedFloat(currentUploadSpeedInBytes)

                            // Negative parsed speeds are clamped to 0 so the filled area never
                            // drops below the baseline.
                            if (downloadValue < 0) downloadValue = 0f
                            if (uploadValue < 0) uploadValue = 0f

                            // Drop the oldest entries and shift the rest one step to the left
                            if (download.entryCount > 30) {
                                // Both sets lose their first entry together; they hold equal
                                // counts, so the loop below can index upload with download's
                                // count.
                                download.removeFirst()
                                upload.removeFirst()
                                download.let {
                                    // Entry.x is mutable, so entries are shifted in place instead
                                    // of rebuilt; e.g. after removal x = 1..30 becomes 0..29.
                                    for (i in 0 until it.entryCount) {
                                        val entryIn = it.getEntryForIndex(i)
                                        entryIn.x = entryIn.x - 1
                                        val entryOut = upload.getEntryForIndex(i)
                                        entryOut.x = entryOut.x - 1
                                    }
                                }
                            }

                            // The new x equals the current count, placing it just after the last
                            // entry. Worked example: the sets start with 30 entries (x 0..29), the
                            // first update adds x = 30 (31 entries), and each later update drops
                            // one, shifts to 0..29 and adds x = 30 again, so the window stays at
                            // 31 points.
                            download.addEntry(Entry(download.entryCount.toFloat(), downloadValue))
                            upload.addEntry(Entry(upload.entryCount.toFloat(), uploadValue))

                            // The data object recomputes its min/max first, then the chart
                            // recalculates axes from it; both are needed before the redraw.
                            data.notifyDataChanged()
                            binding.layoutBandwidthChart.lineChart.notifyDataSetChanged()
                            // Scrolls so the newest point stays at the right edge of the fixed
                            // 29-unit visible range set in onViewCreated.
                            binding.layoutBandwidthChart.lineChart.moveViewToX(download.entryCount.toFloat())
                        }
                    } else {
                        // Only the counter changes on that first valid broadcast; the connection
                        // type below is still updated, since it sits outside this branch.
                        warmUpCount++
                    }

                    // The SSID is appended in parentheses unless it is exactly empty; e.g. type
                    // "T" with SSID "S" gives "T (S)", and with SSID "" gives "T".
                    binding.connectionType.text = "$currentNetworkType${
                        if (currentWifiSSID != "") {
                            " ($currentWifiSSID)"
                        } else ""
                    }"
                }

                // Skip blank usage values
                if (!todayDataReceived.isBlank()
                    && !todayDataSent.isBlank()
                    && !monthlyDataReceived.isBlank()
                    && !monthlyDataSent.isBlank()
                ) {

                    // Data stats
                    binding.dataUsage.todayReceived.text = todayDataReceived
                    // The totals are written whether blank or not; only the received and sent
                    // values gate this block.
                    binding.dataUsage.todaySent.text = todayDataSent
                    binding.dataUsage.todayTotal.text = todayTotalData
                    binding.dataUsage.monthlyReceived.text = monthlyDataReceived
                    binding.dataUsage.monthlySent.text = monthlyDataSent
                    binding.dataUsage.monthlyTotal.text = monthlyTotalData
                }

                if (!todayWifiReceived.isBlank()
                    && !todayWifiSent.isBlank()
                    && !monthlyWifiReceived.isBlank()
                    && !monthlyWifiSent.isBlank()
                ) {

                    // Wi-Fi stats
                    binding.wifiUsage.todayReceived.text = todayWifiReceived
                    // As with mobile data, only the Wi-Fi received and sent values are checked;
                    // the totals are copied as they come.
                    binding.wifiUsage.todaySent.text = todayWifiSent
                    binding.wifiUsage.todayTotal.text = todayTotalWifi
                    binding.wifiUsage.monthlyReceived.text = monthlyWifiReceived
                    binding.wifiUsage.monthlySent.text = monthlyWifiSent
                    binding.wifiUsage.monthlyTotal.text = monthlyTotalWifi
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the view tree be collected while the fragment instance lives
        // on, for example on the back stack.
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so these two must stay balanced.
        hostActivity!!.unregisterReceiver(statsReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume, so broadcasts reach the fragment only while it is in the
        // foreground and no updates pile up while it is paused.
        hostActivity!!.registerReceiver(
            statsReceiver, IntentFilter("ACTION_PASS_INFO_TO_ACTIVITY_NSI")
        )

        // The permission card is only ever hidden here, never shown again, so a permission revoked
        // later does not bring it back on resume.
        if (permissionChecker?.isAvailable() == true) {
            if (permissionChecker!!.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                binding!!.permissionManagerLayout.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before onResume registers statsReceiver, which reads connectionInfo on every
        // broadcast.
        connectionInfo =
            ConnectionInfo(
                hostActivity!!,
                (hostActivity as MainActivity).connectionMonitor
            )
        permissionChecker =
            ActivityHelper(hostActivity!!)
        // MODE_PRIVATE restricts the "tip_cards" file to this app.
        tipPreferences = hostActivity!!.getSharedPreferences("tip_cards", MODE_PRIVATE)

        val currentTimeInMillis = System.currentTimeMillis()

        // Carrier names of the active SIM cards
        val info = connectionInfo!!
        val connectedNetworkNames: Array<String?>
        // Without READ_PHONE_STATE the subscription list is not read at all, and the SIM field
        // shows a single "unknown" line.
        if (ContextCompat.checkSelfPermission(
                info.context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val subscriptions = info.context.getSystemService(SubscriptionManager::class.java)
                .activeSubscriptionInfoList
            // A null or empty subscription list falls back to the same single "unknown" entry as a
            // missing permission.
            if (subscriptions != null && subscriptions.isNotEmpty()) {
                connectedNetworkNames = arrayOfNulls(subscriptions.size)
                var index = 0
                for (subscription in subscriptions) {
                    // carrierName is declared as CharSequence, so this cast requires the platform
                    // to return a String at runtime.
                    connectedNetworkNames[index] = subscription.carrierName as String
                    index++
                }
            } else {
                connectedNetworkNames = arrayOf<String?>(info.context.getString(R.string.unknown))
            }
        } else {
            connectedNetworkNames = arrayOf<String?>(info.context.getString(R.string.unknown))
        }

        val joinedNames = StringBuilder()
        // Joins names with newlines but none after the last; e.g. carriers "A" and "B" give
        // "A\nB", and one carrier gives just its name.
        for (i in connectedNetworkNames.indices) {
            joinedNames.append(connectedNetworkNames[i])
            joinedNames.append(if (i == connectedNetworkNames.size - 1) "" else "\n")
        }

        binding!!.simInfo.text = joinedNames

        binding!!.dataUsage.title.text = hostActivity!!.getString(R.string.data_stats)
        binding!!.dataUsage.title.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                hostActivity!!, R.drawable.ic_data_usage
            ), null, null, null
        )

        // Every usage field starts as "0" plus the kilobyte unit until the first broadcast with
        // non-blank values replaces it.
        binding!!.dataUsage.todayReceived.text = formatValue("0", getString(R.string.kb))
        binding!!.dataUsage.todaySent.text = formatValue("0", getString(R.string.kb))
        binding!!.dataUsage.todayTotal.text = formatValue("0", getString(R.string.kb))
        binding!!.dataUsage.monthlyReceived.text = formatValue("0", getString(R.string.kb))
        binding!!.dataUsage.monthlySent.text = formatValue("0", getString(R.string.kb))
        binding!!.dataUsage.monthlyTotal.text = formatValue("0", getString(R.string.kb))

        // The data card, Wi-Fi card and permission button each get a separate listener class built
        // with this fragment and 0.
        binding!!.dataUsage.card.setOnClickListener(ClickHandler(this, 0))

        binding!!.wifiUsage.title.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                hostActivity!!, R.drawable.ic_wifi
            ), null, null, null
        )
        binding!!.wifiUsage.title.text = hostActivity!!.getString(R.string.wifi_stats)
        binding!!.wifiUsage.todayReceived.text = formatValue("0", getString(R.string.kb))
        binding!!.wifiUsage.todaySent.text = formatValue("0", getString(R.string.kb))
        binding!!.wifiUsage.todayTotal.text = formatValue("0", getString(R.string.kb))
        binding!!.wifiUsage.monthlyReceived.text = formatValue("0", getString(R.string.kb))
        binding!!.wifiUsage.monthlySent.text = formatValue("0", getString(R.string.kb))
        binding!!.wifiUsage.monthlyTotal.text = formatValue("0", getString(R.string.kb))

        binding!!.wifiUsage.card.setOnClickListener(ExpandClickListener(this, 0))

        binding?.permissionManager?.setOnClickListener(AppLinkClickListener2(this, 0))

        binding?.let { dataBinding ->
            val removeAdsCard = dataBinding.cardRemoveAds
            // Runs on the main thread inside the fragment's lifecycleScope, so the work is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                updateRemoveAdsCard(this@StatsFragment, removeAdsCard)
            }

            (removeAdsCard.card as MaterialCardView).setOnClickListener(RemoveAdsClickListener(this, dataBinding, removeAdsCard))

            // The tip card starts hidden when "dismiss_telegram_card" is already true, so a
            // dismissal made in an earlier session still applies.
            val telegramCard = dataBinding.cardTelegram

            (telegramCard.root as MaterialCardView).visibility = if (tipPreferences.getBoolean(
                    "dismiss_telegram_card", false
                )
            ) View.GONE else View.VISIBLE

            (telegramCard.dismissButton as AppCompatImageButton).setOnClickListener {
                // The flag is written before the card is hidden, so the choice persists even if
                // the view goes away right afterwards.
                tipPreferences.edit {
                    putBoolean("dismiss_telegram_card", true)
                }

                (telegramCard.root as MaterialCardView).visibility = View.GONE
            }

            (telegramCard.actionButton as MaterialButton).setOnClickListener(LinkClickListener(this@StatsFragment, 0))
        }

        // Each list backs one LineDataSet; the receiver later mutates these same entries through
        // the data sets.
        val downloadSpeedEntries = ArrayList<Entry>()
        val uploadSpeedEntries = ArrayList<Entry>()

        val downloadUploadSpeedDataSets: MutableList<ILineDataSet> = ArrayList()

        val downloadSpeedDataSet: LineDataSet
        val uploadSpeedDataSet: LineDataSet

        binding!!.layoutBandwidthChart.lineChart.legend.isEnabled = false
        binding!!.layoutBandwidthChart.lineChart.description.isEnabled = false

        // Fill the chart with empty values
        for (i in 0 until 30) {
            // Thirty zero points (x 0..29) give the chart a full flat baseline before the first
            // real speed arrives.
            downloadSpeedEntries.add(Entry(i.toFloat(), 0.0F))
            uploadSpeedEntries.add(Entry(i.toFloat(), 0.0F))
        }

        val yAxisLeft = binding!!.layoutBandwidthChart.lineChart.axisLeft

        val yAxisRight = binding!!.layoutBandwidthChart.lineChart.axisRight

        val xAxis = binding!!.layoutBandwidthChart.lineChart.xAxis

        val downloadFillDrawable: Drawable = AppUtils.createGradientDrawable(
            ContextCompat.getColor(hostActivity!!, R.color.download_green),
            GradientDrawable.Orientation.TOP_BOTTOM
        )

        val uploadFillDrawable: Drawable = AppUtils.createGradientDrawable(
            ContextCompat.getColor(hostActivity!!, R.color.upload_blue), GradientDrawable.Orientation.TOP_BOTTOM
        )

        // Download speed chart line properties
        downloadSpeedDataSet = LineDataSet(
            downloadSpeedEntries,
            "Download speed"
        )
        // Download and upload sets differ only in color, fill drawable and label; the other
        // settings must match for the two curves to look alike.
        with(downloadSpeedDataSet) {
            setColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.download_green
                )
            )
            fillDrawable = downloadFillDrawable
            // HORIZONTAL_BEZIER smooths the curve between points.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            // Both sets are plotted against the right axis, which is disabled further down so it
            // draws no labels.
            axisDependency = YAxis.AxisDependency.RIGHT

            setDrawFilled(true)

            lineWidth = 1.5f

            with(this) {
                setDrawCircles(false)
                setDrawValues(false)
            }
        }

        // Upload speed chart line properties
        uploadSpeedDataSet = LineDataSet(
            uploadSpeedEntries,
            "Upload speed"
        )
        with(uploadSpeedDataSet) {
            setColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.upload_blue
                )
            )
            fillDrawable = uploadFillDrawable
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            axisDependency = YAxis.AxisDependency.RIGHT

            setDrawFilled(true)

            lineWidth = 1.5f

            with(this) {
                setDrawCircles(false)
                setDrawValues(false)
            }
        }

        // Insertion order sets the data set indices: download is 0 and upload is 1, which the
        // receiver relies on.
        downloadUploadSpeedDataSets.add(downloadSpeedDataSet)
        downloadUploadSpeedDataSets.add(uploadSpeedDataSet)

        // Chart Y axis left properties
        yAxisLeft.valueFormatter =
            SpeedAxisFormatter(this)
        // The left axis line, grid and labels all use the primary color from
        // AppUtils.getPrimaryColor.
        yAxisLeft.axisLineColor = AppUtils.getPrimaryColor(hostActivity!!)
        yAxisLeft.gridColor = AppUtils.getPrimaryColor(hostActivity!!)
        yAxisLeft.textColor = AppUtils.getPrimaryColor(hostActivity!!)
        // Forcing the label count to 8 spreads labels evenly from the axis minimum to maximum,
        // whatever those values turn out to be.
        yAxisLeft.setLabelCount(8, true)

        // Chart Y axis right properties

        // Chart X axis properties
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // X labels are off because x is only a sample index; the line stays on for the baseline,
        // with grid lines off.
        xAxis.setDrawLabels(false)
        xAxis.setLabelCount(7, true)
        xAxis.textColor = AppUtils.getPrimaryColor(hostActivity!!)
        xAxis.axisLineColor = AppUtils.getPrimaryColor(hostActivity!!)
        xAxis.gridColor = AppUtils.getPrimaryColor(hostActivity!!)
        xAxis.setDrawGridLines(false)

        // Hide the right Y axis
        yAxisRight.isEnabled = false

        binding?.let { dataBinding ->
            // Disable user interactions
            dataBinding.layoutBandwidthChart.lineChart.setTouchEnabled(false)

            // With auto-scaling, the y range is recomputed from the visible entries on each
            // redraw, so the chart rescales as old peaks scroll out.
            dataBinding.layoutBandwidthChart.lineChart.setAutoScaleMinMaxEnabled(true)

            // Apply data set to chart
            dataBinding.layoutBandwidthChart.lineChart.data =
                LineData(downloadUploadSpeedDataSets)

            // Refresh entries
            dataBinding.layoutBandwidthChart.lineChart.notifyDataSetChanged()
            // notifyDataSetChanged recalculates the chart from the new data; invalidate then
            // requests a redraw.
            dataBinding.layoutBandwidthChart.lineChart.invalidate()
            // Setting minimum and maximum both to 29 fixes the window at 29 x units, so scrolling
            // never changes the zoom level.
            dataBinding.layoutBandwidthChart.lineChart.setVisibleXRangeMinimum(29f)
            dataBinding.layoutBandwidthChart.lineChart.setVisibleXRangeMaximum(29f)
        }

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so
        // recreated views do not stack menu providers.
        requireActivity().addMenuProvider(OverflowMenuProvider(this), viewLifecycleOwner)
    }

    /** A value with its unit, as the usage cards show it. */
    private fun formatValue(value: String, unit: String): String = "$value $unit"
}
