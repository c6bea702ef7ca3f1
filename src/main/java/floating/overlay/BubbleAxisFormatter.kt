/*
 * Turns a chart axis value into speed text. Both settings files are read again for every label,
 * the controller's last interval is passed along, and the first two parts of the result are joined
 * without a space.
 */
package floating.overlay

import app.analytics.SpeedFormatter
import app.base.SystemUtils
import app.settings.SettingsKeys
import com.github.mikephil.charting.formatter.ValueFormatter

/** Labels the bubble chart's axis as speeds, in the units the settings choose. */
class BubbleAxisFormatter(private val controller: FloatingBubbleController) : ValueFormatter() {
    private val systemUtils = SystemUtils()

    override fun getFormattedValue(value: Float): String {
        val round = systemUtils.trimOrDefault(systemUtils.readFileTrimmed(SettingsKeys.ROUND_SPEED_PATH), "true") == "true"
        val bits = systemUtils.trimOrDefault(systemUtils.readFileTrimmed(SettingsKeys.BINARY_UNITS_PATH), "false") == "true"
        val speed = SpeedFormatter().formatSpeed(controller.context, controller.timeUsed, value.toLong(), round, bits)
        return "${speed[0]}${speed[1]}"
    }
}
