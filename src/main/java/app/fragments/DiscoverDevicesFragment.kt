/*
 * Shows the devices found on the local network in a list, under a toolbar title set for discovery.
 * onCreateView inflates the layout by hand, checks each required view and packs five of them into
 * a binding. onViewCreated relies on that binding to set up the RecyclerView, so it must run after
 * onCreateView. onDestroyView clears the binding. The adapter wraps the devices list. Discovery
 * runs on the Default dispatcher both when the view is first created and on each refresh call.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DevicesAdapter
import app.base.ArpTableReader
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.databinding.DiscoverDevicesBinding
import app.devices.DiscoveredDevice
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiscoverDevicesFragment : BaseActivityFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Built in onViewCreated from the host activity and its settingsState, and null before that.
     */
    var signalFormatter: MonitorController? = null
    /**
     * Built in onViewCreated from the host activity's settingsState, and null before that.
     */
    var devicesLoader: ArpTableReader? = null
    var binding: DiscoverDevicesBinding? = null
    var devicesAdapter: DevicesAdapter? = null

    /**
     * onViewCreated replaces this list and then hands it to DevicesAdapter. If the field is
     * reassigned after that, the adapter keeps the old list and will not show entries added to the
     * new one.
     */
    var devices: ArrayList<DiscoveredDevice> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title = hostActivity!!.getString(R.string.discover_devices)
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the view. The root must be a LinearLayout, or the cast when building the
        // binding throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_discover_devices, container, false)
        // Every view below is required; the first missing one is reported
        var missingId = R.id.connected_devices
        val connectedDevices = view.findViewById<TextView>(missingId)
        if (connectedDevices != null) {
            missingId = R.id.current_state
            // current_state, no_available_access_points, wifi_icon and wifi_icon_background are
            // only checked for presence. Only five views go into the binding.
            if (view.findViewById<LinearLayout>(missingId) != null) {
                missingId = R.id.no_available_access_points
                if (view.findViewById<TextView>(missingId) != null) {
                    missingId = R.id.progress
                    val progress = view.findViewById<ProgressBar>(missingId)
                    if (progress != null) {
                        missingId = R.id.recycler
                        val recycler = view.findViewById<RecyclerView>(missingId)
                        if (recycler != null) {
                            missingId = R.id.wifi_icon
                            if (view.findViewById<ImageView>(missingId) != null) {
                                missingId = R.id.wifi_icon_background
                                if (view.findViewById<ImageView>(missingId) != null) {
                                    missingId = R.id.wifi_ssid
                                    val wifiSsid = view.findViewById<TextView>(missingId)
                                    if (wifiSsid != null) {
                                        binding = DiscoverDevicesBinding(
                                            root = view as LinearLayout,
                                            connectedDevices = connectedDevices,
                                            progress = progress,
                                            recycler = recycler,
                                            wifiSsid = wifiSsid
                                        )
                                        return view
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId then holds the id that
        // failed, and getResourceName turns it into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any code that uses binding!! after this point throws NullPointerException until a new
        // view is created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // hostActivity must be a MainActivity, or this cast throws ClassCastException. Both
        // helpers share its settingsState.
        devicesLoader = ArpTableReader((hostActivity as MainActivity).settingsState)
        signalFormatter = MonitorController(hostActivity!!, (hostActivity as MainActivity).settingsState)

        // Each new view starts with an empty list, so devices from an earlier view are not shown
        // again.
        devices = ArrayList()

        binding!!.recycler.setHasFixedSize(true)
        // Keeps up to 20 off-screen item views ready for reuse instead of rebinding them.
        binding!!.recycler.setItemViewCacheSize(20)
        binding!!.recycler.setNestedScrollingEnabled(false)

        // Assign linear layout manager to recyclerview
        val linearLayoutManager = object : LinearLayoutManager(hostActivity) {}
        linearLayoutManager.setAutoMeasureEnabled(true)
        binding!!.recycler.layoutManager = linearLayoutManager

        // Assign adapter to recyclerview
        devicesAdapter = DevicesAdapter(devices)
        binding!!.recycler.adapter = devicesAdapter

        // Discovery runs off the main thread and is tied to the fragment's lifecycleScope. It is
        // cancelled when the fragment itself is destroyed, not when only its view is.
        lifecycleScope.launch(Dispatchers.Default) {
            discoverDevices()
        }

        // The provider is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Re-creating the view therefore does not add the menu items twice.
        requireActivity().addMenuProvider(
            DeviceDiscoveryMenuListener(this),
            viewLifecycleOwner
        )
    }


    /** Starts a new discovery run. */
    fun refresh() {
        // Each call starts its own coroutine, and nothing cancels an earlier run. Two quick
        // refreshes therefore run discovery at the same time.
        lifecycleScope.launch(Dispatchers.Default) { discoverDevices() }
    }
}
