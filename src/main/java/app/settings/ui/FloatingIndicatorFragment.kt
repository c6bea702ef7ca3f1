/*
 * Sets up the floating indicator, which has an on/off switch backed by a setting file. There are
 * also single-line and remember-position switches, plus four position sliders whose values come
 * from the activity's settingsDatabase. onViewCreated attaches a listener to each control and then
 * calls updateSwitches. That method runs again when the screen started through
 * overlayPermissionLauncher returns, so the controls match the stored state and the current
 * overlay permission.
 */
package app.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.ActivityHelper
import app.base.BaseActivityFragment
import app.base.SystemUtils
import app.databinding.FloatingIndicatorBinding
import app.settings.SettingsKeys
import app.util.AppUtils
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * The floating indicator's settings: on/off, single line, remembered position and the portrait and
 * landscape position sliders.
 */
class FloatingIndicatorFragment : BaseActivityFragment() {
    val systemUtils = SystemUtils()
    var activityHelper: ActivityHelper? = null
    var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null
    var binding: FloatingIndicatorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment starts. The callback redraws the controls because the permission may
        // have changed.
        overlayPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateSwitches() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (hostActivity as MainActivity).collapsingToolbar?.title = hostActivity!!.getString(R.string.floating_indicator)
        binding = FloatingIndicatorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before updateSwitches runs, because that method checks the overlay permission
        // through it. With activityHelper null, the comparison with true fails and the indicator
        // reads as off.
        activityHelper = ActivityHelper(hostActivity!!)
        val b = binding!!
        b.enabledSwitch.setOnClickListener(ButtonActionListener(b, this, 0))
        b.rememberPositionSwitch.setOnClickListener(ToggleActionListener(b, this, 0))
        b.singleLineSwitch.setOnClickListener(SingleLineToggleListener(b, this))
        b.portraitX.addOnChangeListener(PortraitHorizontalSliderListener(this))
        b.portraitX.addOnSliderTouchListener(PortraitScreenXListener(this))
        b.portraitY.addOnChangeListener(PortraitVerticalSliderListener(this))
        b.portraitY.addOnSliderTouchListener(PortraitSliderListener(this))
        b.landscapeX.addOnChangeListener(LandscapeHorizontalSliderListener(this))
        b.landscapeX.addOnSliderTouchListener(LandscapeScreenXListener(this))
        b.landscapeY.addOnChangeListener(LandscapeVerticalSliderListener(this))
        b.landscapeY.addOnSliderTouchListener(LandscapeScreenYListener(this))
        updateSwitches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the stored state: switches, slider positions, and which sliders can move. */
    fun updateSwitches() {
        // Returns early when the view is gone, for example if the permission result arrives after
        // onDestroyView.
        val b = binding ?: return
        val settings = (hostActivity as MainActivity).settingsDatabase!!
        // Counts as on only when the file says "true" and overlays may be drawn. A revoked
        // permission therefore shows the switch off even while the file still says "true".
        val enabled = systemUtils.trimOrDefault(systemUtils.readFileTrimmed(SettingsKeys.FLOATING_INDICATOR_FILE), "false") == "true" &&
            activityHelper?.canDrawOverlays() == true
        val remember = settings.getString("remember_floating_indicator_position", "false") == "true"
        b.enabledSwitch.isChecked = enabled
        b.rememberPositionSwitch.isChecked = remember
        b.singleLineSwitch.isChecked = settings.getString("show_in_single_line", "0") == "1"
        for ((slider, key) in listOf(b.portraitX to "portrait_screen_x", b.portraitY to "portrait_screen_y",
                b.landscapeX to "landscape_screen_x", b.landscapeY to "landscape_screen_y")) {
            // Each stored position is clamped to its slider's range before assignment. For
            // example, a stored 150 on a slider from 0 to 100 shows 100, and an out-of-range
            // Slider value is never set.
            slider.value = systemUtils.parseTrimmedFloat(settings.getString(key, "0")).coerceIn(slider.valueFrom, slider.valueTo)
        }
        AppUtils.setEnabledRecursively(b.floatingIndicatorConfig, enabled)
        val portrait = systemUtils.isPortrait(hostActivity!!)
        // Only the current orientation's sliders can move, and only while the indicator is on and
        // the position is not remembered. For example, with the indicator on, not remembering, in
        // landscape, only landscapeX and landscapeY are enabled.
        b.portraitX.isEnabled = enabled && !remember && portrait
        b.portraitY.isEnabled = enabled && !remember && portrait
        b.landscapeX.isEnabled = enabled && !remember && !portrait
        b.landscapeY.isEnabled = enabled && !remember && !portrait
    }
}
