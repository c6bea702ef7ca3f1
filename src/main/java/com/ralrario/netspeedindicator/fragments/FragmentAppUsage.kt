/*
 * Lists how much network traffic each app used over a chosen time window, split into Wi-Fi and
 * mobile, with totals on top. onCreateView inflates the binding and sets the title, and
 * onViewCreated builds the SubscriberHelper, starts loadAppUsage and sets up the recycler.
 * loadAppUsage runs off the main thread: it walks the usage events in the window to find packages,
 * queries network summaries and adds up each package's bytes by uid, then switches to the main
 * thread to show totals, the list and, for non-premium users, an interstitial ad. The date-range
 * menu item opens a popup whose TimeRangeMenuListener is given this fragment.
 */
package com.ralrario.netspeedindicator.fragments

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.RemoteException
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import appusage.AppUsage
import appusage.AppUsageAdapter
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.ralrario.netspeedindicator.databinding.FragmentAppUsageBinding
import comparators.AppUsageComparator
import formatting.DataFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.TimeRangeMenuListener
import utils.BaseFragment
import utils.SubscriberHelper
import utils.TimeRangeUtils
import java.util.Calendar

/**
 * Every use of hostActivity casts it to MainActivity, so the fragment only works while hosted by
 * MainActivity.
 */
class FragmentAppUsage : BaseFragment() {

    private var _binding: FragmentAppUsageBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the view is only reachable
     * while _binding is set.
     */
    private val binding get() = _binding!!
    private val dataFormatter = DataFormatter()
    /**
     * Chooses the window in loadAppUsage: 0 is today, 1 this week, 2 this month, 3 this year. Any
     * other value matches no branch, so startTime and endTime keep their previous values.
     */
    var rangeIndex = DEFAULT_RANGE
    /**
     * Window bounds in epoch milliseconds, written by loadAppUsage before both the event and the
     * network queries read them.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Set in onViewCreated and dereferenced with !! in loadAppUsage, so it must exist before a
     * load runs.
     */
    private var subscriberHelper: SubscriberHelper? = null

    /**
     * The date-range action comes from this menu, and it appears only because onCreateView calls
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_usage_overflow_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The title joins the app_usage string with the today string in parentheses, with no space
     * between them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(
            hostActivity!!.getString(R.string.app_usage) + "(" + hostActivity!!.getString(
                R.string.today
            ) + ")"
        )

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentAppUsageBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        return binding.root
    }

    /**
     * Dropping the binding releases the view hierarchy while the fragment instance lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The date-range item returns true to consume the click, and any other item returns false, so
     * it is not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_date_range -> {
                // The toolbar's action view serves as the anchor, so the popup opens next to that
                // icon.
                val itemView = hostActivity!!.findViewById<View>(R.id.action_date_range)
                val popupMenu = PopupMenu(hostActivity!!, itemView)
                popupMenu.setOnMenuItemClickListener(TimeRangeMenuListener(this))

                val inflater = popupMenu.menuInflater
                inflater.inflate(R.menu.time_range_menu, popupMenu.menu)
                popupMenu.show()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (hostActivity as MainActivity).setupRootView(binding.root, true, false)

        // This must run before loadAppUsage, which reads subscriberHelper with !!.
        subscriberHelper = SubscriberHelper((hostActivity as MainActivity).settings)

        // The coroutine starts on Dispatchers.Default, so its first UI change is posted to the
        // main thread and runs after this method returns. The layout manager below is therefore
        // set before the adapter.
        loadAppUsage()

        // The list's size does not depend on its contents, so item changes don't force a full
        // re-layout.
        binding.recycler.setHasFixedSize(true)
        // Keeps up to 20 off-screen item views ready for reuse without rebinding.
        binding.recycler.setItemViewCacheSize(20)
        binding.recycler.isNestedScrollingEnabled = false

        // Overrides smoothScrollToPosition so that programmatic scrolling uses the slower scroller
        // below.
        val mLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State,
                    position: Int
                ) {
                    val smoothScroller = object : LinearSmoothScroller(hostActivity) {
                        val millisecondsPerInch: Float = 300f
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // Time per pixel is 300 divided by the screen density. At 420 dpi that
                            // is about 0.714 ms per pixel, so 1000 px takes about 714 ms, twelve
                            // times slower than LinearSmoothScroller's default of 25 ms per inch.
                            return millisecondsPerInch / displayMetrics.densityDpi
                        }
                    }
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
        mLayoutManager.w = true
        binding.recycler.layoutManager = mLayoutManager
    }

    fun loadAppUsage() {
        // Event and network-stats queries can be slow, so they run on Default, and every view
        // change hops to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                // While loading, the list and totals are hidden and only the progress layout
                // shows.
                binding.recycler.visibility = View.GONE
                binding.currentState.visibility = View.GONE
                binding.progressLayout.visibility = View.VISIBLE
            }

            when (rangeIndex) {
                DEFAULT_RANGE -> {
                    // The week, month and year windows all end at the current moment, like this
                    // one.
                    startTime = TimeRangeUtils.startOfDay()
                    endTime = System.currentTimeMillis()
                }
                1 -> {
                    startTime = TimeRangeUtils.startOfWeek()
                    endTime = System.currentTimeMillis()
                }
                2 -> {
                    startTime = TimeRangeUtils.startOfMonth()
                    endTime = System.currentTimeMillis()
                }
                3 -> {
                    // Builds January 1 of the current year at 00:00:00.000 in the default time
                    // zone. For a load in mid-June, the window covers about five and a half
                    // months.
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.MONTH] = Calendar.JANUARY
                    calendar[Calendar.DAY_OF_MONTH] = 1
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0

                    startTime = calendar.timeInMillis
                    endTime = System.currentTimeMillis()
                }
            }
            Log.d("startTime", startTime.toString())
            Log.d("endTime", endTime.toString())

            // Both are captured once, so the rest of the load uses the same helper and context.
            val helper = subscriberHelper!!
            val context: Context = hostActivity!!
            val appUsageList = ArrayList<AppUsage>()
            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            // A null result is handled by skipping the loop, which leaves the list empty and all
            // totals at 0.
            val events = usageStatsManager.queryEvents(startTime, endTime)
            val networkStatsManager =
                context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

            // Each package seen in the usage events is measured once for Wi-Fi and mobile traffic
            val checkedPackages = ArrayList<String>()
            if (events != null) {
                while (events.hasNextEvent()) {
                    // A fresh Event is filled on each pass, because getNextEvent writes into the
                    // object it is given.
                    val event = UsageEvents.Event()
                    events.getNextEvent(event)
                    val eventPackage: String = event.packageName

                    // A linear scan of checkedPackages, so a package that shows up in many events
                    // is looked up only the first time.
                    var alreadyChecked = false
                    for (checkedPackage in checkedPackages) {
                        if (checkedPackage == eventPackage) {
                            alreadyChecked = true
                            break
                        }
                    }

                    if (!alreadyChecked) {
                        // A package the PackageManager cannot find yields null, so it gets no row,
                        // though it is still marked as checked below.
                        val applicationInfo: ApplicationInfo? = try {
                            context.packageManager.getApplicationInfo(eventPackage, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            null
                        }

                        if (applicationInfo != null) {
                            var packageManager = context.packageManager
                            // If the icon can't be loaded, ic_tip is used, and the label falls
                            // back to the raw package name.
                            val icon: Drawable = try {
                                packageManager.getApplicationInfo(
                                    eventPackage,
                                    PackageManager.GET_UNINSTALLED_PACKAGES
                                ).loadIcon(packageManager)
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                ContextCompat.getDrawable(context, R.drawable.ic_tip)!!
                            }

                            packageManager = context.packageManager
                            val label: String = try {
                                packageManager.getApplicationInfo(
                                    eventPackage,
                                    PackageManager.GET_UNINSTALLED_PACKAGES
                                ).loadLabel(packageManager).toString()
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                eventPackage
                            }

                            packageManager = context.packageManager
                            // Traffic is matched by uid, and a failed lookup leaves uid 0, which
                            // matches only buckets recorded under uid 0.
                            val uid: Int = try {
                                packageManager.getApplicationInfo(
                                    eventPackage,
                                    PackageManager.GET_UNINSTALLED_PACKAGES
                                ).uid
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                0
                            }

                            var wifiStats: NetworkStats? = null
                            var mobileStats: NetworkStats? = null
                            // Both queries share one try, so a RemoteException from the Wi-Fi
                            // query also skips the mobile one, and the app then counts as 0 bytes
                            // for whichever stats are still null.
                            try {
                                // The summary covers every uid in the window, which is why the
                                // loops below filter by uid. Mobile traffic is scoped to the
                                // subscriber id from SubscriberHelper.
                                wifiStats = networkStatsManager.querySummary(
                                    ConnectivityManager.TYPE_WIFI,
                                    null,
                                    startTime,
                                    endTime
                                )
                                mobileStats = networkStatsManager.querySummary(
                                    ConnectivityManager.TYPE_MOBILE,
                                    helper.getSubscriberId(context),
                                    startTime,
                                    endTime
                                )
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }

                            var wifiRx = 0L
                            var wifiTx = 0L
                            if (wifiStats != null) {
                                // Adds up received and sent bytes over all matching buckets, then
                                // closes the stats to release them.
                                while (wifiStats.hasNextBucket()) {
                                    val bucket = NetworkStats.Bucket()
                                    wifiStats.getNextBucket(bucket)
                                    if (bucket.uid == uid) {
                                        wifiRx += bucket.rxBytes
                                        wifiTx += bucket.txBytes
                                    }
                                }
                                wifiStats.close()
                            }

                            var mobileRx = 0L
                            var mobileTx = 0L
                            if (mobileStats != null) {
                                while (mobileStats.hasNextBucket()) {
                                    val bucket = NetworkStats.Bucket()
                                    mobileStats.getNextBucket(bucket)
                                    if (bucket.uid == uid) {
                                        mobileRx += bucket.rxBytes
                                        mobileTx += bucket.txBytes
                                    }
                                }
                                mobileStats.close()
                            }

                            val wifiUsage = wifiRx + wifiTx
                            // Wi-Fi rx 3 MB and tx 1 MB with mobile rx 2 MB and tx 0 give
                            // wifiUsage 4 MB, data 2 MB and total 6 MB.
                            val appTotal = wifiUsage + mobileRx + mobileTx
                            // Apps with no traffic in the window get no row.
                            if (appTotal > 0L) {
                                appUsageList.add(
                                    AppUsage(label, wifiUsage, mobileRx + mobileTx, appTotal, icon)
                                )
                            }
                        }
                    }
                    // Recorded whether or not the app was found, so repeated events for the same
                    // package add nothing.
                    checkedPackages.add(eventPackage)
                }
            }
            appUsageList.sortWith(AppUsageComparator)

            // The spinner is hidden before the totals are summed, and the sums are written a
            // moment later in the next Main block.
            withContext(Dispatchers.Main) {
                binding.progressLayout.visibility = View.GONE
                binding.currentState.visibility = View.VISIBLE
                binding.recycler.visibility = View.VISIBLE
            }

            var dataUsageTotal: Long = 0L
            var wifiUsageTotal: Long = 0L
            var totalUsage: Long = 0L

            // Totals cover only the listed apps, and since each row's total is its Wi-Fi plus
            // data, totalUsage equals wifiUsageTotal plus dataUsageTotal.
            for (i in appUsageList.indices) {
                wifiUsageTotal += appUsageList[i].wifiUsage
                dataUsageTotal += appUsageList[i].dataUsage
                totalUsage += appUsageList[i].totalUsage
            }

            val appUsageAdapter = AppUsageAdapter(appUsageList, hostActivity!!, 0)

            withContext(Dispatchers.Main) {
                // Each line reads as the Wi-Fi or data label, a colon, then the amount as
                // formatted by DataFormatter.
                binding.wifiTotalUsage.text = java.lang.String.format(
                    "%s: %s",
                    hostActivity!!.getString(R.string.wi_fi),
                    dataFormatter.formatBytes(
                        hostActivity!!,
                        wifiUsageTotal,
                        2,
                        true
                    )
                )

                binding.dataTotalUsage.text = java.lang.String.format(
                    "%s: %s",
                    hostActivity!!.getString(R.string.data),
                    dataFormatter.formatBytes(
                        hostActivity!!,
                        dataUsageTotal,
                        2,
                        true
                    )
                )

                // R.string.total is a format string that takes the formatted total as its
                // argument.
                binding.totalUsage.text = hostActivity!!.getString(
                    R.string.total,
                    dataFormatter.formatBytes(
                        hostActivity!!,
                        totalUsage,
                        2,
                        true
                    )
                )

                // Each load sets a new adapter, so picking another range rebuilds the whole list.
                binding.recycler.adapter = appUsageAdapter

                // After each load, a non-premium user sees the interstitial, but only if
                // adsManager holds one; a null interstitialAd skips the call.
                CoroutineScope(Dispatchers.Main).launch {
                    if (!(hostActivity as MainActivity).isPremium()) {
                        // Display ad
                        val activity = hostActivity
                        (activity as MainActivity).adsManager.interstitialAd?.apply {
                            show(activity)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_RANGE = 0
    }
}
