/*
 * Shows switches reflecting the usage-access, location, phone-state and notification permissions,
 * and attaches a listener to each. onCreateView looks up every switch by ID, throwing if one is
 * missing, and builds the binding. onViewCreated creates the ActivityHelper, syncs the switches
 * and attaches listeners. onResume syncs again, so returning from a system screen shows the new
 * state. binding is cleared in onDestroyView, so updateSwitches does nothing until a view exists
 * again. Both result launchers are registered before the fragment starts, as the Activity Result
 * API requires.
 */
package app.settings.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.base.ActivityHelper
import app.base.BaseActivityFragment
import callbacks.PermissionResultCallback
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch
import app.databinding.NotificationCardBinding
import permissions.PermissionSwitchListener

class PermissionManagerFragment : BaseActivityFragment() {
    var permissionHelper: ActivityHelper? = null

    /**
     * Binding of the permission manager layout.
     */
    var binding: NotificationCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set collapsible toolbar title
        val collapsingToolbarLayout =
            (hostActivity as MainActivity).collapsingToolbar
        collapsingToolbarLayout?.title = hostActivity!!.getString(R.string.permission_manager)

        // Inflate the fragment layout
        val view = inflater.inflate(
            R.layout.fragment_permission_manager,
            container,
            false
        )

        // Each required view is found by ID, and its resource name goes into the exception if it
        // is absent, so a layout lacking one of these fails while inflating rather than later on a
        // null switch.
        val id = R.id.grant_app_usage_access
        val usageAccessSwitch =
            ViewBindings.findChildViewById(view, id) as SwitchMaterial?
        if (usageAccessSwitch == null) {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id2 = R.id.grant_location_access
        val locationSwitch =
            ViewBindings.findChildViewById(view, id2) as SwitchMaterial?
        if (locationSwitch == null) {
            val missingId = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id3 = R.id.grant_post_notifications
        val postNotificationsSwitch =
            ViewBindings.findChildViewById(view, id3) as MaterialSwitch?
        if (postNotificationsSwitch == null) {
            val missingId = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id4 = R.id.grant_read_phone_state
        val readPhoneStateSwitch =
            ViewBindings.findChildViewById(view, id4) as SwitchMaterial?
        if (readPhoneStateSwitch == null) {
            val missingId = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The scroll view is only checked for presence here; it is not handed to the binding.
        val id5 = R.id.nested_scroll_view
        val nestedScrollView = ViewBindings.findChildViewById(view, id5) as NestedScrollView?
        if (nestedScrollView == null) {
            val missingId = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The root is cast to ConstraintLayout, so the layout's top element must be one for this
        // cast to succeed.
        val viewRoot = view as ConstraintLayout
        binding = NotificationCardBinding(
            viewRoot, usageAccessSwitch, locationSwitch,
            postNotificationsSwitch, readPhoneStateSwitch
        )
        return viewRoot
    }

    override fun onResume() {
        super.onResume()

        // Re-reading permissions on every resume picks up grants or revocations made in system
        // settings while the fragment was paused.
        updateSwitches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed; the
        // null checks in updateSwitches and onViewCreated depend on this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize the permission helper
        permissionHelper = ActivityHelper(hostActivity!!)

        // The helper is created just before this call; if permissionHelper were still null, every
        // switch would simply be set unchecked.
        updateSwitches()

        if (binding != null) {
            // Set item click listeners on switches
            binding!!.postNotificationsSwitch.setOnClickListener(
                NotificationPermissionClickListener(binding!!, this)
            )

            // These are checked-change listeners on SwitchMaterial, a CompoundButton, so later
            // setChecked calls in updateSwitches on resume also invoke them whenever the stored
            // state differs.
            binding!!.usageAccessSwitch.setOnCheckedChangeListener(
                UsageAccessSwitchListener(this)
            )

            binding!!.readPhoneStateSwitch.setOnCheckedChangeListener(
                PermissionSwitchListener(
                    this,
                    1
                )
            )

            binding!!.locationSwitch.setOnCheckedChangeListener(
                LocationPermissionCheckListener(
                    this
                )
            )
        }
    }

    /**
     * Launcher for activity results, registered in [onCreate].
     */
    var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Initialised as a property, so registration happens at construction, before onCreate; the
     * granted-or-denied result goes to PermissionResultCallback.
     */
    val notificationPermissionLauncher =
        registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this)
        )

    /**
     * Each switch is checked only when the helper exists and reports the permission; for location,
     * the helper is given both the fine and coarse permissions to check.
     */
    fun updateSwitches() {
        // Reflect the current permission state on the switches
        if (binding != null) {
            // The cut-off is SDK 30 (R): on SDK 30 the switch is hidden, on SDK 31 it stays
            // visible, and nothing here makes it visible again.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Hide the Post Notifications switch
                binding!!.postNotificationsSwitch.visibility = View.GONE
            }

            // The checked state is set even while the switch is hidden, so it always follows the
            // helper's answer.
            binding!!.postNotificationsSwitch.setChecked(
                permissionHelper != null && permissionHelper!!.hasNotificationPermission()
            )

            binding!!.readPhoneStateSwitch.setChecked(
                permissionHelper != null && permissionHelper!!.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
            )

            binding!!.usageAccessSwitch.setChecked(
                permissionHelper != null && permissionHelper!!.hasUsageAccess()
            )

            binding!!.locationSwitch.setChecked(
                permissionHelper != null && permissionHelper!!.hasPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment starts; ActivityResultHandler receives the
        // result of any Intent launched through this launcher.
        overlayPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this)
        )
    }

    companion object {
        const val CODE_DEFAULT: Int = 0
    }
}
