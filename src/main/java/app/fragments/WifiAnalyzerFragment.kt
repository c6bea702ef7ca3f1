/*
 * Shows a Wi-Fi analyzer list in a RecyclerView that stacks from the bottom. Once the view exists,
 * a main-looper Handler runs RefreshRunnable. Each run launches a WifiInfoUpdateCoroutine on the
 * main dispatcher and reposts itself every second until onPause removes it. refresh separately
 * runs scanAccessPoints on the Default dispatcher, off the main thread. A menu provider tied to
 * the view lifecycle adds the analyzer's menu actions.
 */
package app.fragments

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.lifecycle.lifecycleScope
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.databinding.WifiAnalyzerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WifiAnalyzerFragment : BaseActivityFragment() {

    lateinit var dataHelper: MonitorController
    var binding: WifiAnalyzerBinding? = null
    lateinit var wifiManager: WifiManager

    val handler = Handler(Looper.getMainLooper())

    inner class RefreshRunnable : Runnable {
        override fun run() {
            // WifiInfoUpdateCoroutine is cast to a suspend lambda and launched in lifecycleScope,
            // which cancels it if the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main, block = WifiInfoUpdateCoroutine(this@WifiAnalyzerFragment, null) as suspend CoroutineScope.() -> Unit)

            // Reposting the same instance creates the loop, and removeCallbacks with that instance
            // is the only thing that stops it.
            handler.postDelayed(this, 1000) // Refresh every 1000 milliseconds (1 second)
        }
    }

    val refreshRunnable: RefreshRunnable = RefreshRunnable()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set activity title
        (hostActivity as MainActivity).collapsingToolbar?.title =
            hostActivity!!.getString(R.string.wifi_analyzer)
        val view: View = inflater.inflate(R.layout.fragment_wifi_analyzer, container, false)
        binding = WifiAnalyzerBinding.bind(view)
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable) // Stop the refresh callback when the fragment is paused
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Handle RecyclerView content and user action
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initializing controller (DataHelper)
        dataHelper = MonitorController(hostActivity!!, (hostActivity as MainActivity).settingsState)

        wifiManager = hostActivity!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Set recyclerView properties
        binding!!.apply {
            recycler.setHasFixedSize(true)
            // Keeps up to 20 off-screen item views for reuse without rebinding.
            recycler.setItemViewCacheSize(20)
            recycler.isNestedScrollingEnabled = false

            // Stack item to bottom
            object : LinearLayoutManager(hostActivity) {}.apply {
                // With stackFromEnd set, a list shorter than the screen is laid out against the
                // bottom edge.
                this.stackFromEnd = true
                recycler.layoutManager = this
            }
        }

        // The first tick runs on the next main-loop pass, not synchronously, while refresh starts
        // its scan right away in the background.
        handler.post(refreshRunnable)
        refresh()

        // Setting menu click listener
        (requireActivity() as MenuHost).addMenuProvider(
            WifiAnalyzerMenuListener(this@WifiAnalyzerFragment),
            viewLifecycleOwner
        )
    }


    /** Lists the access points of a new scan. */
    fun refresh() {
        lifecycleScope.launch(Dispatchers.Default) { scanAccessPoints() }
    }
}
