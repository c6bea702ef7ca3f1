/*
 * Keeps one overlay speed indicator and the window parameters that place it. updateLayout rebuilds
 * those parameters from the coordinates for the current orientation and from singleLine, and moves
 * the view only while it is attached to a window. updateIndicator writes the arrow texts and shows
 * or hides the view according to visible. The view, its holder, the text views and the window
 * manager are fields filled from outside, and every use goes through a safe call, so calls made
 * before they are set, or after removeIndicator clears them, change nothing.
 */
package floating.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ActivityHelper
import app.base.SystemUtils
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase

/**
 * The always-on-top speed indicator that NetStatsService feeds; FloatingIndicatorReceiver shows, moves
 * and removes it.
 */
class FloatingIndicatorController(@JvmField val context: Context, @JvmField val prefs: SettingsDatabase) {
    @JvmField var receiver: BroadcastReceiver? = null
    /** Whether there is a connection; without one the indicator is hidden. */
    @JvmField var visible = false
    /**
     * Set to false by release, after the view has been removed.
     */
    @JvmField var isRunning = false
    /**
     * True lays the download and upload texts side by side in the holder; false stacks them. The
     * change takes effect on the next updateLayout.
     */
    var singleLine = false
    val systemUtils = SystemUtils()
    val permissionChecker = ActivityHelper(context)
    var indicatorView: View? = null
    var indicatorHolder: LinearLayout? = null
    var uploadText: TextView? = null
    var downloadText: TextView? = null
    var windowManager: WindowManager? = null
    var windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    /**
     * Saved offsets in pixels from the top-start corner, one pair for each orientation;
     * updateLayout copies the pair that matches the current orientation.
     */
    var portraitX = 0
    var portraitY = 0
    var landscapeX = 0
    var landscapeY = 0
    var layoutParams = WindowManager.LayoutParams()

    /** Rebuilds the window parameters for the current orientation and moves the shown indicator there. */
    fun updateLayout() {
        // A fresh parameter object on each call, so no earlier position or flag carries over. The
        // flags keep the indicator from taking focus or touches, so input goes to whatever lies
        // beneath it, and they let the indicator sit past the screen edges.
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.START
        val portrait = systemUtils.isPortrait(context)
        // For example, portraitX 40 and landscapeX 900 put the view at x 40 when the device is
        // upright and at x 900 when it is turned.
        layoutParams.x = if (portrait) portraitX else landscapeX
        layoutParams.y = if (portrait) portraitY else landscapeY
        indicatorHolder?.orientation = if (singleLine) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // A null window token means the view is not attached, and updateViewLayout throws on such
        // a view, so in that case the new parameters are only stored in layoutParams.
        if (indicatorView?.windowToken != null) {
            windowManager?.updateViewLayout(indicatorView, layoutParams)
        }
    }

    fun updateIndicator(downloadSpeed: String, downloadUnit: String, uploadSpeed: String, uploadUnit: String) {
        // GONE rather than INVISIBLE, so a hidden indicator takes up no space.
        indicatorView?.visibility = if (visible) View.VISIBLE else View.GONE
        // With "1.5" and "MB/s" this reads "↓ 1.5 MB/s".
        downloadText?.text = "↓ $downloadSpeed $downloadUnit"
        uploadText?.text = "↑ $uploadSpeed $uploadUnit"
    }

    fun removeIndicator() {
        // Returns at once when there is no view, so a repeated call does nothing.
        val view = indicatorView ?: return
        if (view.windowToken != null) {
            windowManager?.removeView(view)
        }
        // The references are dropped even if the view was never attached, so later updates skip it
        // through their safe calls.
        indicatorView = null
        indicatorHolder = null
        uploadText = null
        downloadText = null
    }

    fun release() {
        removeIndicator()
        isRunning = false
    }
}
