/*
 * Shows the edit form for a data plan and keeps the plan values that `PlanMenuHandler` reads when
 * saving. When the view is created and arguments are present, each string argument is copied into
 * a field. The form is then filled from those fields: text inputs, checkboxes, radio buttons, and
 * the optional remaining and used rows. Without arguments the form keeps its layout defaults. The
 * view binding exists only between `onCreateView` and `onDestroyView`, and the menu provider
 * registered here relies on it during that window.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.base.BaseActivityFragment
import app.base.SystemUtils
import app.databinding.FragmentUsageMonitorEditBinding
import app.analytics.SpeedFormatter

class AddPlanFragment : BaseActivityFragment() {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so every `binding!!` here and in
     * `PlanMenuHandler` throws outside that window.
     */
    private var _binding: FragmentUsageMonitorEditBinding? = null

    /** Get nullable binding */
    val binding get() = _binding

    /**
     * `PlanMenuHandler` uses this to parse the size text and to delete and write plan files.
     */
    val store = SystemUtils()
    /**
     * `PlanMenuHandler` uses this to round byte counts computed from decimal sizes.
     */
    val sizeConverter = SpeedFormatter()

    // Data of plan
    var name: String? = null
    /**
     * `name` keeps the plan name passed in, which the save handler uses to delete the old plan
     * file before writing the new one.
     */
    var planSize: String? = null
    var planSizeUnit: String? = null
    var planDuration: String? = null
    /**
     * The flags are stored as strings, and only an exact "true" checks the matching box.
     */
    var isRenewal: String? = null
    var isWifiSelected: String? = null
    var isMobileSelected: String? = null
    var remainingData: String? = null
    var usedData: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Set toolbar title
        (hostActivity as MainActivity).collapsingToolbar?.title =
            hostActivity!!.getString(R.string.add_plan)
        // `attachToRoot` is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentUsageMonitorEditBinding.inflate(inflater, container, false)
        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments this whole block is skipped, and only the hints, focus listeners and
        // menu are set up.
        arguments?.let {
            name = it.getString("name", "")
            planSize = it.getString("plan_size", "")
            planSizeUnit = it.getString("plan_size_unit", "")
            // A missing duration defaults to "Monthly", and every other missing key defaults to an
            // empty string.
            planDuration = it.getString("plan_duration", "Monthly")
            isRenewal = it.getString("is_renewal", "")
            isWifiSelected = it.getString("is_wifi_selected", "")
            isMobileSelected = it.getString("is_mobile_selected", "")
            remainingData = it.getString("remaining_data", "")
            usedData = it.getString("used_data", "")

            binding!!.planName.setText(name)

            binding!!.planSize.setText(planSize)

            // The comparison is case-sensitive, so "True" leaves the box unchecked.
            binding!!.isWifiSelected.isChecked = isWifiSelected == "true"
            binding!!.isMobileSelected.isChecked = isMobileSelected == "true"
            binding!!.isRenewal.isChecked = isRenewal == "true"

            // The check is against "" rather than null, because missing keys were read with an
            // empty default.
            if (remainingData != "") {
                binding!!.layoutRemainingData.visibility = View.VISIBLE
                binding!!.remainingData.text = remainingData
            } else {
                binding!!.layoutRemainingData.visibility = View.GONE
            }
            if (usedData != "") {
                binding!!.layoutUsedData.visibility = View.VISIBLE
                binding!!.usedData.text = usedData
            } else {
                binding!!.layoutUsedData.visibility = View.GONE
            }

            // Check unit
            binding!!.run {
                // Any other unit falls back to MB; for example "KB" or "" checks the MB button.
                when (planSizeUnit) {
                    "MB" -> planSizeUnitMb
                    "GB" -> planSizeUnitGb
                    else -> planSizeUnitMb
                }
            }.isChecked = true

            // Check plan duration
            when (planDuration) {
                "Daily" -> binding!!.durationDaily
                "Weekly" -> binding!!.durationWeekly
                "Monthly" -> binding!!.durationMonthly
                else -> binding!!.durationMonthly
            }.isChecked = true
        }

        // Clear hint message and listen for focus changes
        binding!!.planName.hint = ""
        binding!!.planName.setOnFocusChangeListener(MonthlyPlanFocusListener(this))

        // Clear hint message and listen for focus changes
        binding!!.planSize.hint = ""
        binding!!.planSize.setOnFocusChangeListener(HintFocusListener(this))

        // Passing `viewLifecycleOwner` removes the menu provider when the view is destroyed, so it
        // never runs with a null binding.
        requireActivity().addMenuProvider(PlanMenuHandler(this), viewLifecycleOwner)

    }
}
