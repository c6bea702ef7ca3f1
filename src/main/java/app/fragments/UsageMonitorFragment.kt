/*
 * Lists the saved usage plans with how much of each limit has been used in the current day, week
 * or month. onViewCreated builds a MonitorController from the activity's settings, sets up the
 * RecyclerView and starts UsageMonitorTask on its own thread. That task reads each plan file in
 * the usage monitor directory, totals the enabled carrier and wifi counters for the plan's period,
 * and posts a new ItemAdapter back to the RecyclerView. onPause clears the task's running flag,
 * and binding and hostActivity must still be present while the task runs.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.plan.ItemAdapter
import app.plan.UsagePlan as UsageItem
import app.databinding.RecyclerBinding
import app.analytics.SpeedFormatter
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.base.SystemUtils
import app.settings.SettingsKeys
import app.usage.TimeRanges

class UsageMonitorFragment : BaseActivityFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; the worker thread dereferences it when
     * posting its result.
     */
    var binding: RecyclerBinding? = null
    val fileReader: SystemUtils = SystemUtils()
    val sizeFormatter: SpeedFormatter = SpeedFormatter()
    /**
     * Assigned in onViewCreated before the worker thread starts, so the thread sees it non-null.
     */
    var usageCalculator: MonitorController? = null
    /**
     * Kept so onPause can reach the task's running flag.
     */
    var monitorTask: UsageMonitorTask? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title =
            hostActivity!!.getString(R.string.usage_monitor)

        val view: View = inflater.inflate(R.layout.fragment_usage_monitor, container, false)
        binding = RecyclerBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // The flag is checked only at the top of the loop, so a pass already in progress still
        // finishes and posts.
        monitorTask?.running = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        usageCalculator = MonitorController(hostActivity!!, (hostActivity as MainActivity).settingsState)

        // Set RecyclerView
        binding!!.recyclerView.setHasFixedSize(true)
        // Keeps up to 20 off-screen item views instead of rebinding them.
        binding!!.recyclerView.setItemViewCacheSize(20)
        binding!!.recyclerView.setNestedScrollingEnabled(false)
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(hostActivity) {}
        linearLayoutManager.isSmoothScrollbarEnabled = true
        binding!!.recyclerView.layoutManager = linearLayoutManager

        // File reads and usage queries run off the main thread; the result comes back through a
        // post on the RecyclerView.
        monitorTask = UsageMonitorTask()
        Thread(monitorTask, "usage_monitor_list").start()

        // Tied to viewLifecycleOwner so the menu provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(UsageMonitorMenuProvider(this), viewLifecycleOwner)
    }


    inner class UsageMonitorTask : Runnable {
        /**
         * Volatile so a write from onPause on the main thread is seen by the worker loop.
         */
        @Volatile
        var running = true

        /**
         * Filled only by the worker thread, then handed to ItemAdapter; it is not cleared between
         * passes.
         */
        @Volatile
        var items: ArrayList<UsageItem> = ArrayList()

        override fun run() {
            // Any exception in a pass, such as a null hostActivity or binding after the view is
            // gone, lands in the empty catch and ends the thread without posting.
            try {
                while (running) {
                    // Each regular file in usageMonitorDir is one plan, and its file name becomes
                    // the plan name.
                    for (fileFromList in fileReader.listRegularFiles(SettingsKeys.usageMonitorDir)) {
                        // Files whose name contains the text null produce no list item.
                        if (fileFromList.name.contains("null")) {
                            // Ignore
                            continue
                        }

                        val name = fileFromList.name
                        val limit = fileReader.readFileLine(
                            fileFromList.absolutePath,
                            2
                        )
                        val period = fileReader.readFileLine(
                            fileFromList.absolutePath,
                            3
                        )
                        val carrierUsageEnabled = fileReader.readFileLine(
                            fileFromList.absolutePath,
                            4
                        )
                        val wifiUsageEnabled = fileReader.readFileLine(
                            fileFromList.absolutePath,
                            5
                        )
                        val statsEnabled = fileReader.readFileLine(
                            fileFromList.absolutePath,
                            6
                        )
                        // These defaults remain for any period other than Daily, Weekly or
                        // Monthly, and that plan's label is then the raw period text.
                        var remaining = "0KB"
                        var used = "0KB"
                        var label  =  when (period) {
                            "Daily" -> {
                                val usage = usageCalculator!!.getUsageBetween(
                                    TimeRanges.getDayTime(), System.currentTimeMillis()
                                )
                                // Indices 0 and 1 count toward carrier and 2 and 3 toward wifi;
                                // with carrier true, wifi false and usage 100, 200, 300, 400, the
                                // total is 100 + 200 = 300.
                                val totalUsed = (if (carrierUsageEnabled == "true") (usage[0] + usage[1]) else 0L) + (if (wifiUsageEnabled == "true") (usage[2] + usage[3]) else 0L)

                                used = sizeFormatter.formatSize(hostActivity!!, totalUsed, 2)
                                // Remaining is the parsed limit minus the total: a limit of 1000
                                // with 300 used gives 700, and the value goes negative once usage
                                // passes the limit.
                                remaining = sizeFormatter.formatSize(hostActivity!!, fileReader.parseTrimmedLong(limit) - totalUsed, 2)
                                hostActivity!!.getString(R.string.daily)
                            }
                            "Weekly" -> {
                                // Same computation as the Daily branch, but counted from
                                // TimeRanges.getWeekTime; the Monthly branch uses getMonthTime.
                                val usage = usageCalculator!!.getUsageBetween(
                                    TimeRanges.getWeekTime(), System.currentTimeMillis()
                                )
                                val totalUsed = (if (carrierUsageEnabled == "true") (usage[0] + usage[1]) else 0L) + (if (wifiUsageEnabled == "true") (usage[2] + usage[3]) else 0L)

                                used = sizeFormatter.formatSize(hostActivity!!, totalUsed, 2)
                                remaining = sizeFormatter.formatSize(hostActivity!!, fileReader.parseTrimmedLong(limit) - totalUsed, 2)
                                hostActivity!!.getString(R.string.weekly)
                            }
                            "Monthly" -> {
                                val usage = usageCalculator!!.getUsageBetween(
                                    TimeRanges.getMonthTime(), System.currentTimeMillis()
                                )
                                val totalUsed = (if (carrierUsageEnabled == "true") (usage[0] + usage[1]) else 0L) + (if (wifiUsageEnabled == "true") (usage[2] + usage[3]) else 0L)

                                used = sizeFormatter.formatSize(hostActivity!!, totalUsed, 2)
                                remaining = sizeFormatter.formatSize(hostActivity!!, fileReader.parseTrimmedLong(limit) - totalUsed, 2)
                                hostActivity!!.getString(R.string.monthly)
                            }
                            else -> period
                        }

                        // The limit column shows the full formatted limit, separate from the
                        // remaining value.
                        items.add(
                            UsageItem(
                                name, sizeFormatter.formatSize(hostActivity!!, fileReader.parseTrimmedLong(limit), 2),
                                label,
                                carrierUsageEnabled,
                                wifiUsageEnabled,
                                statsEnabled,
                                remaining,
                                used
                            )
                        )
                    }

                    // post runs the adapter hand-off on the UI thread, because views may not be
                    // touched from this worker thread.
                    binding!!.recyclerView.post(
                        SetAdapterRunnable(this@UsageMonitorFragment, ItemAdapter(items, hostActivity!!))
                    )

                    // Clearing the flag makes the loop run a single pass, so the list is built
                    // once per onViewCreated.
                    running = false
                }
            } catch (ex: Exception) {
            }
        }
    }
}
