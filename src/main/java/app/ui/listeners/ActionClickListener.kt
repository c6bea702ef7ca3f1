package app.ui.listeners

import android.view.View
import app.fragments.OtherFragment
import app.settings.ui.SettingsFragment
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * Opens Settings from the Other screen; target must be an OtherFragment or the click throws
 * ClassCastException.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> {
                val mainFragment = target as OtherFragment
                (mainFragment.hostActivity as MainActivity).showFragment(SettingsFragment::class.java, true, null, "FragmentSettings")
            }
        }
    }
}
