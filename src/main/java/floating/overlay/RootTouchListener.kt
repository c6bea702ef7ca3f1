/*
 * Moves the bubble's window with the finger and turns a short tap into an expand. ACTION_DOWN
 * saves the window position and the raw touch point. Each ACTION_MOVE places the window at the
 * saved position plus the finger's travel and pushes it to the controller's window manager.
 * ACTION_UP expands the bubble when the finger ends within 10 pixels of its down point on both
 * axes and the collapsed view is showing.
 */
package floating.overlay

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/** Drags the bubble's window; a tap without moving on the collapsed bubble expands it. */
class RootTouchListener(
    private val params: WindowManager.LayoutParams,
    private val controller: FloatingBubbleController,
    private val collapseView: View?,
    private val expandedContainer: View?
) : View.OnTouchListener {
    /**
     * Window position at the last ACTION_DOWN.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Screen coordinates of the finger at the last ACTION_DOWN.
     */
    private var touchX = 0f
    private var touchY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = params.x
                startY = params.y
                touchX = event.rawX
                touchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // A window at x 100 with the finger down at 50 and now at 80 gives x 130.
                params.x = startX + (event.rawX - touchX).toInt()
                params.y = startY + (event.rawY - touchY).toInt()
                if (controller.bubbleView?.windowToken != null) {
                    controller.windowManager?.updateViewLayout(controller.bubbleView, params)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Measured from the down point, not from the last move, so a drag that ends near
                // where it started counts as a tap.
                val moved = Math.abs(event.rawX - touchX) > 10 || Math.abs(event.rawY - touchY) > 10
                if (!moved && collapseView?.visibility == View.VISIBLE) {
                    OpenClickListener(controller, collapseView, expandedContainer).onClick(v)
                }
            }
        }
        // Consuming every event, including the down, keeps the move and up events coming to this
        // listener.
        return true
    }
}
