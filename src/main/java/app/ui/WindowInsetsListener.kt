/*
 * Works as an insets listener. It takes one inset set from the incoming insets and writes its
 * left, bottom and right values into v's margins and its top value into the target. It then
 * returns CONSUMED, so no insets are passed on.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Applies the system bar insets as margins to the view and as top margin or padding to the target.
class WindowInsetsListener(private val target: View?) :
    OnApplyWindowInsetsListener {

    private val adjustPadding: Boolean = true

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val avoidDisplayCutout = adjustPadding
        val view = target
        val insetsNineCombined = insets.getInsets(7)
        // Both v and the target must have MarginLayoutParams, or these casts throw
        // ClassCastException.
        val layoutParams = v.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = insetsNineCombined.left
        layoutParams.bottomMargin = insetsNineCombined.bottom
        layoutParams.rightMargin = insetsNineCombined.right
        v.setLayoutParams(layoutParams)
        if (avoidDisplayCutout) {
            // A null target still gets v's side and bottom margins applied; only the top value
            // goes unused.
            if (view != null) {
                val layoutParams2 = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams2.topMargin = insetsNineCombined.top
                view.setLayoutParams(layoutParams2)
            }
        } else if (view != null) {
            view.setPadding(0, insetsNineCombined.top, 0, 0)
        }
        return WindowInsetsCompat.CONSUMED
    }
}
