package floating.overlay

import android.view.View

/** Expands the bubble: the chart shows, the collapsed icon hides. */
class OpenClickListener(
    private val controller: FloatingBubbleController,
    private val collapseView: View?,
    private val expandedContainer: View?
) : View.OnClickListener {
    override fun onClick(v: View) {
        collapseView?.visibility = View.GONE
        expandedContainer?.visibility = View.VISIBLE
    }
}
