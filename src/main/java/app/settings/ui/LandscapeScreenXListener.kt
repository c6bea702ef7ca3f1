/*
 * Saves the landscape X slider position to the settings database each time the user finishes
 * dragging the slider.
 */
package app.settings.ui

import com.google.android.material.slider.Slider
import com.ralrario.netspeedindicator.activities.MainActivity

class LandscapeScreenXListener(private val f: FloatingIndicatorFragment) :
    com.google.android.material.slider.Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        // Method called when the slider touch starts
    }

    /**
     * Writes only on release, so one drag makes one write, and the float is stored as text: 0.5
     * becomes "0.5".
     */
    override fun onStopTrackingTouch(slider: Slider) {
        (f.hostActivity as MainActivity).getSettingsDatabase()!!
            .setString("landscape_screen_x", "${slider.value}")
    }
}
