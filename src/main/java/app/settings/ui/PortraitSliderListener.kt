/*
 * Saves the portrait Y slider's value as a string in the host MainActivity's settings database,
 * and only when the finger lifts, so one drag writes one value rather than one per step.
 */
package app.settings.ui

import com.google.android.material.slider.Slider
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Receive and handle input from the portrait Y slider.
 */
class PortraitSliderListener
    (val fragment: FloatingIndicatorFragment?) :
    Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
    }

    override fun onStopTrackingTouch(slider: Slider) {
        (fragment!!.hostActivity as MainActivity).settingsDatabase!!.setString(
            "portrait_screen_y",
            slider.getValue().toString()
        )
    }
}
