package app.ui

import android.view.View
import android.view.ViewGroup
import o0.l0_2
import o0.r

// Applies the system bar insets as margins to the view and as top margin or padding to the target.
class WindowInsetsListener(private val target: View?) :
    r {

    /**
     * Always true, so the target always gets a top margin and the padding branch never runs.
     */
    private val adjustPadding: Boolean = true

    override fun a(v: View, insets: l0_2): l0_2 {
        val avoidDisplayCutout = adjustPadding
        val view = target
        // Mask 7 asks for several inset types combined into one set of edges.
        val insetsNineCombined = insets.c(7)
        val layoutParams = v.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Left, right and bottom go to the view itself; the top edge is left for the target.
        layoutParams.leftMargin = insetsNineCombined.a
        layoutParams.bottomMargin = insetsNineCombined.d
        layoutParams.rightMargin = insetsNineCombined.c
        v.setLayoutParams(layoutParams)
        if (avoidDisplayCutout) {
            if (view != null) {
                val layoutParams2 = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams2.topMargin = insetsNineCombined.b
                view.setLayoutParams(layoutParams2)
            }
        } else if (view != null) {
            view.setPadding(0, insetsNineCombined.b, 0, 0)
        }
        // Returns the consumed-insets constant so children do not apply the same insets again.
        return l0_2.b
    }
}
