package app.ui.listeners

import android.view.View
import app.fragments.OtherFragment
import app.settings.ui.SettingsFragment
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Dispatches on kind: 0 treats target as a SearchFragment, any other value as a MainFragment; a
 * mismatched target throws ClassCastException on click.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Only refreshes results when the search input exists; a null input leaves both text
            // and results untouched.
            else -> {
                val mainFragment = target as OtherFragment
                (mainFragment.hostActivity as MainActivity).showFragment(SettingsFragment::class.java, true, null, "FragmentSettings")
            }
        }
    }
}
