/*
 * Shows how much network traffic each app used today, read from the system usage and network
 * statistics services. onCreateView sets the toolbar title and inflates the binding. onViewCreated
 * creates the helpers, starts the background load and sets up the list, and onResume shows a
 * permission overlay until usage access is granted. The load walks usage events to find packages
 * seen in the range and sums each one's Wi-Fi and mobile bytes by uid. It keeps only apps with
 * traffic, sorts them and hands them with the totals to the list on the main thread. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ui.appusage

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.base.ActivityHelper
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.databinding.FragmentAppUsageBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.analytics.SpeedFormatter
import app.usage.TimeRanges
import appusage.AppUsage
import appusage.AppUsageAdapter
import comparators.AppUsageComparator

/**
 * The [FragmentAppUsage] shows the user information regarding application usage.
 */
class FragmentAppUsage : BaseActivityFragment() {

    /**
     * View binding
     */
    private var _binding: FragmentAppUsageBinding? = null
    private val binding get() = _binding

    private var permissionChecker: ActivityHelper? = null

    // Data usage
    private var mobileUsage: Long = 0
    /**
     * wifiUsage and mobileUsage are overwritten for each app during the load, so afterwards they
     * hold the last app's figures, not totals.
     */
    private var wifiUsage: Long = 0

    private var selectedRange: Int = 0


    private var appUsageAdapter: MonitorController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val resultPartitions = (hostActivity as MainActivity).collapsingToolbar
        if (resultPartitions != null) {
            // Produces the app-usage label followed by the today label in parentheses, with no
            // space between them.
            resultPartitions.title =
                hostActivity!!.getString(R.string.app_usage) + "(" + hostActivity!!.getString(R.string.today) + ")"
        }

        _binding = FragmentAppUsageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize Adapter
        appUsageAdapter = MonitorController(
            hostActivity!!,
            (hostActivity as MainActivity).settingsState
        )

        // Permission checker
        permissionChecker = ActivityHelper(hostActivity!!)

        // Request load usage
        launchUsageLoad()

        // Runs right after the load is launched; the load's first view changes are posted to the
        // main thread, so they happen only after this method returns.
        binding!!.let { nnBinding ->
            // Set recycler view
            nnBinding.recycler.setHasFixedSize(true)
            nnBinding.recycler.setItemViewCacheSize(20)
            nnBinding.recycler.isNestedScrollingEnabled = false
            val linearLayoutManager = object : LinearLayoutManager(hostActivity) {}
            linearLayoutManager.isSmoothScrollbarEnabled = true
            nnBinding.recycler.layoutManager = linearLayoutManager
        }

        // The provider clears the host's menu and handles no items; passing viewLifecycleOwner
        // removes it when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // A null permission checker counts as no access, so the overlay shows; returning from the
        // settings screen triggers onResume again, which re-checks access.
        if (permissionChecker?.hasUsageAccess() == true) {
            binding!!.overflowPermissionLayout.visibility = View.GONE
        } else {
            binding!!.overflowPermissionLayout.visibility = View.VISIBLE
        }
        binding!!.grantPermission.setOnClickListener {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    private fun launchUsageLoad() {
        // Bound to the view's lifecycle, so leaving the screen mid-load cancels it before it
        // touches the views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                binding!!.recycler.visibility = View.GONE
                binding!!.currentState.visibility = View.GONE
                binding!!.progressLayout.visibility = View.VISIBLE
            }
            val startTime = TimeRanges.getDayTime()
            val endTime = System.currentTimeMillis()
            val context: Context = hostActivity!!
            val appUsageList = ArrayList<AppUsage>()
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val events = usageStatsManager.queryEvents(startTime, endTime)
            val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? NetworkStatsManager
            val checkedPackages = HashSet<String>()
            while (events != null && events.hasNextEvent()) {
                val event = UsageEvents.Event()
                events.getNextEvent(event)
                val eventPackage: String = event.packageName
                // Each package is handled once, at its first event; it is marked before the
                // lookup, so a package that is no longer installed is skipped once and not looked
                // up again.
                if (!checkedPackages.add(eventPackage)) continue
                val applicationInfo = try {
                    context.packageManager.getApplicationInfo(eventPackage, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } ?: continue
                val icon = applicationInfo.loadIcon(context.packageManager) ?: ContextCompat.getDrawable(context, R.drawable.ic_tip)!!
                val label = applicationInfo.loadLabel(context.packageManager).toString()
                // [0] received, [1] sent, Wi-Fi and then mobile
                val usage = LongArray(4)
                // Each pair gives the array slot for the received count and the network type; sent
                // bytes go in the next slot.
                for ((offset, type) in listOf(0 to ConnectivityManager.TYPE_WIFI, 2 to ConnectivityManager.TYPE_MOBILE)) {
                    val stats: NetworkStats = try {
                        // A null manager makes !! throw inside the try, so, like any query
                        // failure, it only skips that network type and leaves its slots at zero.
                        networkStatsManager!!.querySummary(type, null, startTime, endTime)
                    } catch (e: Exception) {
                        null
                    } ?: continue
                    // The summary holds buckets for every uid, so only the app's uid is kept, and
                    // an app with several buckets has them added together.
                    while (stats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        stats.getNextBucket(bucket)
                        if (bucket.uid == applicationInfo.uid) {
                            usage[offset] += bucket.rxBytes
                            usage[offset + 1] += bucket.txBytes
                        }
                    }
                    stats.close()
                }
                // Worked case: 3,000,000 bytes received and 500,000 sent over Wi-Fi with no mobile
                // traffic gives 3,500,000 and 0, so the app is listed with a total of 3,500,000;
                // apps with zero traffic are left out.
                wifiUsage = usage[0] + usage[1]
                mobileUsage = usage[2] + usage[3]
                if (wifiUsage + mobileUsage > 0L) {
                    appUsageList.add(AppUsage(label, wifiUsage, mobileUsage, wifiUsage + mobileUsage, icon))
                }
            }
            appUsageList.sortWith(AppUsageComparator)
            val formatter = SpeedFormatter()
            // Totals are taken after the zero-traffic filter, so they cover only the listed apps.
            val wifiUsageTotal = appUsageList.sumOf { it.wifiUsage }
            val dataUsageTotal = appUsageList.sumOf { it.dataUsage }
            withContext(Dispatchers.Main) {
                // If the view has been destroyed, the binding is null and the results are dropped
                // without touching any views.
                val nnBinding = binding ?: return@withContext
                nnBinding.progressLayout.visibility = View.GONE
                nnBinding.currentState.visibility = View.VISIBLE
                nnBinding.recycler.visibility = View.VISIBLE
                nnBinding.wifiTotalUsage.text = getString(R.string.wi_fi) + ": " + formatter.formatSize(context, wifiUsageTotal, 2)
                nnBinding.dataTotalUsage.text = getString(R.string.data) + ": " + formatter.formatSize(context, dataUsageTotal, 2)
                nnBinding.totalUsage.text = getString(R.string.total, formatter.formatSize(context, wifiUsageTotal + dataUsageTotal, 2))
                nnBinding.recycler.adapter = AppUsageAdapter(appUsageList, hostActivity!!, 0)
            }
        }
    }
}
