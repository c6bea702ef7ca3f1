/*
 * Click handler that asks the host MainActivity to show HelpFragment, tagged "FragmentHelp",
 * whenever the view it is attached to is tapped.
 */
package app.fragments

import android.view.View
import com.ralrario.netspeedindicator.activities.MainActivity

class HelpClickListener(val target: OtherFragment) : View.OnClickListener { override fun onClick(view: View) { val fragment = target
        (fragment.hostActivity as MainActivity).showFragment(HelpFragment::class.java, true, null, "FragmentHelp") }
}
