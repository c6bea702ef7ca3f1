/*
 * Shows the "Other" screen: it inflates its layout, sets the host toolbar title, then gives each
 * row of the binding its own click listener. Most listeners receive this fragment, and some also
 * get an index that picks their action. onCreate registers an activity-result launcher whose
 * results go to ActivityResultHandler.INSTANCE, and startActivityForResultSafely launches intents
 * through it. Both helpers are rebuilt in every onViewCreated from the host MainActivity and its
 * settingsState.
 */
package app.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.base.ActivityHelper
import app.base.BaseActivityFragment
import app.base.MonitorController
import app.databinding.OtherFragmentBinding
import app.ui.listeners.ActionClickListener as SettingsActionClickListener

class OtherFragment : BaseActivityFragment() {

    lateinit var dataHelper: MonitorController
    lateinit var activityHelper: ActivityHelper
    /**
     * Non-null only between onCreateView and onDestroyView, and the row listeners reach views
     * through it.
     */
    var binding: OtherFragmentBinding? = null
    /**
     * Assigned in onCreate, so a launch before that fails the !! check.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title =
            hostActivity!!.getString(R.string.other)
        val view: View = inflater.inflate(R.layout.fragment_other, container, false)
        binding = OtherFragmentBinding.bind(view)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // the fragment itself lives on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initializing helpers
        activityHelper = ActivityHelper(hostActivity!!)
        dataHelper = MonitorController(
            hostActivity!!,
            (hostActivity as MainActivity).settingsState
        )

        // Initializing sharedPreferences
        hostActivity!!.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        binding?.apply {
            recommended.setOnClickListener(NavigationClickListener(this@OtherFragment, 0))
            support.setOnClickListener(SupportFragmentClickListener(this@OtherFragment))
            usageMonitor.setOnClickListener(UsageMonitorClickListener(this@OtherFragment))
            wifiAnalyzer.setOnClickListener(WifiAnalyzerClickListener(this@OtherFragment))
            // The discover row is hidden, so its listener only runs if something makes the row
            // visible again.
            discover.visibility = View.GONE
            discover.setOnClickListener(DiscoverDevicesClickListener(this@OtherFragment))
            floatingBubbleChart.setOnClickListener(FloatingBubbleClickListener(this@OtherFragment, 0))
            floatingIndicator.setOnClickListener(OverlayPermissionClickListener(this@OtherFragment))
            help.setOnClickListener(HelpClickListener(this@OtherFragment))
            settings.setOnClickListener(SettingsActionClickListener(this@OtherFragment, 1))
            shutDown.setOnClickListener(StopServiceOrToggleListener(this@OtherFragment, 0))
            whatsNew.setOnClickListener(LaunchClickListener(this@OtherFragment))
            telegram.setOnClickListener(ClickDispatcher(this@OtherFragment, 0))
            translate.setOnClickListener(ActionClickListener(this@OtherFragment, 0))
            beta.setOnClickListener(PlayTestingClickListener(this@OtherFragment, 0))
            twitter.setOnClickListener(SwitchClickListener(this@OtherFragment, 0))
            instagram.setOnClickListener(InstagramClickListener(this@OtherFragment))
            share.setOnClickListener(InviteShareClickListener(this@OtherFragment))
            // The label is the localized version word followed by a fixed suffix.
            version.text = hostActivity!!.getString(R.string.version) + " - v1.7.23"
        }
    }

    fun startActivityForResultSafely(
        intent: Intent,
        target: Int
    ) {
        // If no activity can handle the intent, the exception is caught and logged instead of
        // crashing the click.
        try {
            intent.putExtra("requestCode", 1)
            resultLauncher!!.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must run before the fragment reaches STARTED, which is why the
        // launcher is registered here rather than in a click handler.
        super.onCreate(savedInstanceState)
        // Registering result launcher
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler.INSTANCE)
    }
}
