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
import app.eventloop.j0_2
import app.analytics.i6_2

/**
 * The [FragmentAppUsage] shows the user information regarding application usage.
 */
class FragmentAppUsage : BaseActivityFragment() {

    /**
     * View binding
     */
    private var _binding: FragmentAppUsageBinding? = null
    /**
     * _binding is only non-null from onCreateView until onDestroyView, so the binding!! calls
     * below hold only while the view exists.
     */
    private val binding get() = _binding

    private var permissionChecker: ActivityHelper? = null

    // Data usage
    private var mobileUsage: Long = 0
    private var wifiUsage: Long = 0

    private var selectedRange: Int = 0

    private val scrollState = i6_2()

    private var appUsageAdapter: MonitorController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This cast requires the host to be MainActivity. The title reads as the app_usage string
        // followed by the today string in parentheses.
        val resultPartitions = (hostActivity as MainActivity).collapsingToolbar
        if (resultPartitions != null) {
            resultPartitions.title =
                hostActivity!!.getString(R.string.app_usage) + "(" + hostActivity!!.getString(R.string.today) + ")"
        }

        _binding = FragmentAppUsageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy.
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

        binding!!.let { nnBinding ->
            // Set recycler view
            nnBinding.recycler.setHasFixedSize(true)
            nnBinding.recycler.setItemViewCacheSize(20)
            nnBinding.recycler.isNestedScrollingEnabled = false
            val linearLayoutManager = object : LinearLayoutManager(hostActivity) {}
            linearLayoutManager.P = true
            nnBinding.recycler.layoutManager = linearLayoutManager
        }

        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        // Clearing the menu removes items already added to it.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves every item selection unhandled here.
                return false
            }
        }, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the permission overlay updates after the user returns from
        // the usage access settings screen.
        if (permissionChecker?.hasUsagePermission() == true) {
            binding!!.overflowPermissionLayout.visibility = View.GONE
        } else {
            binding!!.overflowPermissionLayout.visibility = View.VISIBLE
        }
        // Set again on each resume, replacing the previous listener.
        binding!!.grantPermission.setOnClickListener {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    private fun launchUsageLoad() {
        // Bound to the fragment's lifecycle rather than the view's, so it is cancelled only when
        // the fragment is destroyed.
        lifecycleScope.launch(j0_2.a) {
        }
    }
}
