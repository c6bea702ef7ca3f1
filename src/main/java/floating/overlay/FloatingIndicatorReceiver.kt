/*
 * Applies a broadcast to the floating speed indicator held by FloatingIndicatorController. Each
 * extra defaults to -1, which marks it as absent, so one broadcast can carry any mix of the enable
 * switch, single-line mode and the four screen positions. Enabling inflates a new indicator, loads
 * its settings from prefs and attaches it to the window manager. Position extras are applied last,
 * after any enable step, and each one is followed by updateLayout.
 */
package floating.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import app.settings.SettingsKeys
import com.ralrario.netspeedindicator.R

class FloatingIndicatorReceiver(private val service: FloatingIndicatorController) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("aaa", "received")
        val enabledState = intent.getIntExtra("floating_indicator_enabled", -1)
        val portraitXPosition = intent.getIntExtra("portrait_screen_move_horizontally", -1)
        val portraitYPosition = intent.getIntExtra("portrait_screen_move_vertically", -1)
        val landscapeXPosition = intent.getIntExtra("landscape_screen_move_horizontally", -1)
        val landscapeYPosition = intent.getIntExtra("landscape_screen_move_vertically", -1)
        val singleLine = intent.getIntExtra("show_in_single_line", -1)

        // This extra changes the current holder before any enable step: 1 means horizontal and any
        // other present value means vertical. When there is no holder yet, the safe call changes
        // nothing.
        if (singleLine != -1) {
            service.indicatorHolder?.orientation =
                if (singleLine == 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            service.singleLine = (singleLine == 1)
        }

        // Values other than 0 and 1, including an absent extra, leave the indicator as it is.
        when (enabledState) {
            0 -> {
                service.removeIndicator()
                service.isRunning = false
            }
            1 -> {
                val floatingIndicatorEnabled: String = service.systemUtils.trimOrDefault(service.systemUtils.readFileTrimmed(
                    SettingsKeys.FLOATING_INDICATOR_FILE), "false")

                // The indicator is built only when the value read from FLOATING_INDICATOR_FILE is
                // exactly "true" and overlay drawing is allowed. Otherwise isRunning keeps its
                // previous value.
                if (floatingIndicatorEnabled == "true" && service.permissionChecker.canDrawOverlays()) {
                    // Any current indicator is removed before indicatorView and indicatorHolder
                    // are replaced.
                    service.removeIndicator()
                    val inflater = LayoutInflater.from(service.context)
                    service.indicatorView = inflater.inflate(R.layout.layout_floating_indicator, null)
                    service.indicatorHolder =
                        service.indicatorView?.findViewById(R.id.indicator_holder)
                    service.uploadText = service.indicatorView?.findViewById(R.id.upload_text)
                    service.downloadText = service.indicatorView?.findViewById(R.id.download_text)
                    service.windowManager =
                        service.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                    // Before Android O this path uses TYPE_SYSTEM_OVERLAY; O and later require
                    // TYPE_APPLICATION_OVERLAY.
                    service.windowType =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        else
                            WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY

                    // The stored preference, parsed with a fallback of 0, replaces the single-line
                    // value taken from the extra above.
                    val singleLine =
                        service.systemUtils.parseTrimmedInt(service.prefs.getString("show_in_single_line", "0"), 0)
                    service.singleLine = (singleLine == 1)

                    // Positions are stored as text, parsed as floats and truncated toward zero, so
                    // "12.7" becomes 12 and "-3.9" becomes -3.
                    service.portraitY =
                        service.systemUtils.parseTrimmedFloat(service.prefs.getString("portrait_screen_y", "0"))
                            .toInt()
                    service.portraitX =
                        service.systemUtils.parseTrimmedFloat(service.prefs.getString("portrait_screen_x", "0"))
                            .toInt()
                    service.landscapeY =
                        service.systemUtils.parseTrimmedFloat(service.prefs.getString("landscape_screen_y", "0"))
                            .toInt()
                    service.landscapeX =
                        service.systemUtils.parseTrimmedFloat(service.prefs.getString("landscape_screen_x", "0"))
                            .toInt()

                    // updateLayout runs only after singleLine and all four positions have been
                    // loaded from prefs.
                    service.updateLayout()

                    if (service.windowManager != null) {
                        // An IllegalStateException from addView is ignored, and isRunning is still
                        // set to true afterwards.
                        try {
                            // Only attach the view when it is not already attached to a window
                            if (service.indicatorView?.windowToken == null) {
                                service.windowManager!!.addView(
                                    service.indicatorView,
                                    service.layoutParams
                                )
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }

                    service.isRunning = true
                }
            }
        }

        // Position extras come after the enable step, so within one broadcast they override the
        // values just read from prefs. Each present extra calls updateLayout once, so a broadcast
        // with all four extras makes four calls.
        if (portraitXPosition != -1) {
            service.portraitX = portraitXPosition
            service.updateLayout()
        }

        if (portraitYPosition != -1) {
            service.portraitY = portraitYPosition
            service.updateLayout()
        }

        if (landscapeXPosition != -1) {
            service.landscapeX = landscapeXPosition
            service.updateLayout()
        }

        if (landscapeYPosition != -1) {
            service.landscapeY = landscapeYPosition
            service.updateLayout()
        }
    }
}
