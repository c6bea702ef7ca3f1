/*
 * Builds the recommended apps screen by binding an inflated layout by hand. onCreateView sets the
 * toolbar title, inflates the view, looks up each required child and packs them into a
 * RecommendedAppsBinding held in binding. onViewCreated then attaches click listeners to some of
 * those views, and onDestroyView clears binding. The binding exists only between onCreateView and
 * onDestroyView, so code that reads it must run in that window.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.base.BaseActivityFragment
import app.databinding.RecommendedAppsBinding
import app.ui.MenuClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class RecommendedAppsFragment : BaseActivityFragment() {

    /**
     * Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
     */
    var binding: RecommendedAppsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (hostActivity as MainActivity).collapsingToolbar?.let {
            // Runs only when the activity has a collapsing toolbar, and the title is set before
            // the layout is inflated; the cast throws ClassCastException if the host is not a
            // MainActivity.
            it.title = (hostActivity as MainActivity).getString(R.string.recommended_apps)
        }

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_recommended, container, false)

        // Each lookup fails fast: a missing ID throws a NullPointerException naming the resource
        // instead of causing a later null dereference.
        val batteryGuruCard = view.findViewById<MaterialCardView>(R.id.battery_guru_card)
            ?: throw missingViewException(view, R.id.battery_guru_card)
        val blueLightFilterCard = view.findViewById<MaterialCardView>(R.id.blue_light_filter_card)
            ?: throw missingViewException(view, R.id.blue_light_filter_card)
        val cpuMonitorCard = view.findViewById<MaterialCardView>(R.id.cpu_monitor_card)
            ?: throw missingViewException(view, R.id.cpu_monitor_card)
        val helpMeSosCard = view.findViewById<MaterialCardView>(R.id.help_me_sos_card)
            ?: throw missingViewException(view, R.id.help_me_sos_card)
        val installBatteryGuruBtn = view.findViewById<MaterialButton>(R.id.install_battery_guru)
            ?: throw missingViewException(view, R.id.install_battery_guru)
        val installBlueLightFilterBtn = view.findViewById<MaterialButton>(R.id.install_blue_light_filter)
            ?: throw missingViewException(view, R.id.install_blue_light_filter)
        val installCpuMonitorBtn = view.findViewById<MaterialButton>(R.id.install_cpu_monitor)
            ?: throw missingViewException(view, R.id.install_cpu_monitor)
        val installHelpMeSosBtn = view.findViewById<MaterialButton>(R.id.install_help_me_sos)
            ?: throw missingViewException(view, R.id.install_help_me_sos)
        val installNetSpeedIndicatorBtn = view.findViewById<MaterialButton>(R.id.install_net_speed_indicator)
            ?: throw missingViewException(view, R.id.install_net_speed_indicator)
        val installPixrBtn = view.findViewById<MaterialButton>(R.id.install_pixr)
            ?: throw missingViewException(view, R.id.install_pixr)
        val installPrivacyDotsBtn = view.findViewById<MaterialButton>(R.id.install_privacy_dots)
            ?: throw missingViewException(view, R.id.install_privacy_dots)
        val installShakeFlashlightBtn = view.findViewById<MaterialButton>(R.id.install_shake_flashlight)
            ?: throw missingViewException(view, R.id.install_shake_flashlight)
        val installWorkoutTimerBtn = view.findViewById<MaterialButton>(R.id.install_workout_timer)
            ?: throw missingViewException(view, R.id.install_workout_timer)
        val myDevAccountBtn = view.findViewById<MaterialButton>(R.id.my_dev_account)
            ?: throw missingViewException(view, R.id.my_dev_account)
        // This view is checked for presence but is not passed into the binding.
        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.nested_scroll_view)
            ?: throw missingViewException(view, R.id.nested_scroll_view)
        val netSpeedIndicatorCard = view.findViewById<MaterialCardView>(R.id.net_speed_indicator_card)
            ?: throw missingViewException(view, R.id.net_speed_indicator_card)
        val pixrCard = view.findViewById<MaterialCardView>(R.id.pixr_card)
            ?: throw missingViewException(view, R.id.pixr_card)
        val privacyDotsCard = view.findViewById<MaterialCardView>(R.id.privacy_dots_card)
            ?: throw missingViewException(view, R.id.privacy_dots_card)
        val shakeFlashlightCard = view.findViewById<MaterialCardView>(R.id.shake_flashlight_card)
            ?: throw missingViewException(view, R.id.shake_flashlight_card)
        val workoutTimerCard = view.findViewById<MaterialCardView>(R.id.workout_timer_card)
            ?: throw missingViewException(view, R.id.workout_timer_card)

        // The arguments are positional, so their order must match the RecommendedAppsBinding
        // constructor. The root cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        binding = RecommendedAppsBinding(
            view as ConstraintLayout,
            batteryGuruCard,
            blueLightFilterCard,
            cpuMonitorCard,
            helpMeSosCard,
            installBatteryGuruBtn,
            installBlueLightFilterBtn,
            installCpuMonitorBtn,
            installHelpMeSosBtn,
            installNetSpeedIndicatorBtn,
            installPixrBtn,
            installPrivacyDotsBtn,
            installShakeFlashlightBtn,
            installWorkoutTimerBtn,
            myDevAccountBtn,
            netSpeedIndicatorCard,
            pixrCard,
            privacyDotsCard,
            shakeFlashlightCard,
            workoutTimerCard
        )

        // Returns the same inflated view that is now binding's root.
        return view
    }

    // Built when a required child view is absent from the inflated layout.
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // let makes this a no-op if binding is null; in the normal call order, onCreateView has
        // just set it.
        binding?.let { safeBinding ->
            safeBinding.installPixr.setOnClickListener(DeveloperPageClickListener(this))

            // The card and its install button get the same listener type and argument, so tapping
            // either does the same thing. The blue light filter pair does likewise with
            // AppLinkClickListener(this, 1).
            safeBinding.batteryGuruCard.setOnClickListener(MenuClickListener(this, 2))

            safeBinding.installBlueLightFilter.setOnClickListener(AppLinkClickListener(this, 1))

            safeBinding.cpuMonitorCard.setOnClickListener(CpuMonitorClickListener(this))

            safeBinding.installCpuMonitor.setOnClickListener(PrivacyDotsClickListener(this, 0))

            safeBinding.blueLightFilterCard.setOnClickListener(AppLinkClickListener(this, 1))

            // GONE hides the button and also frees its space in the layout, unlike INVISIBLE.
            safeBinding.installPrivacyDots.visibility = View.GONE

            safeBinding.installBatteryGuru.setOnClickListener(MenuClickListener(this, 2))

            // Unlike the pairs above, installHelpMeSos and helpMeSosCard pass different integers
            // (2 and 1) to AppLinkClickListener2.
            safeBinding.installHelpMeSos.setOnClickListener(AppLinkClickListener2(this, 2))

            safeBinding.helpMeSosCard.setOnClickListener(AppLinkClickListener2(this, 1))

            safeBinding.installNetSpeedIndicator.setOnClickListener(MenuClickListener(this, 2))
        }
    }

    companion object {
        const val REQUEST_CODE_UNUSED = 0
    }
}
