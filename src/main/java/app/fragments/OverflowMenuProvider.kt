/*
 * Supplies the overflow menu for StatsFragment by inflating the menu resource and mapping each
 * selected item id to a screen opened through MainActivity. Help and recommended apps always open.
 * Support opens only when the fragment's connectionInfo reports a connection and billing is ready.
 * Unknown ids return false so that other menu handling can process them.
 */
package app.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class OverflowMenuProvider(val fragment: StatsFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.overflow_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_help -> {
                (fragment.hostActivity as MainActivity).showFragment(HelpFragment::class.java, true, null, "FragmentHelp")
                true
            }

            // When either check fails nothing opens, but the branch still returns true, so the
            // click counts as handled.
            R.id.action_support -> {

                // Only continue when the controller reports a connection
                if (fragment.connectionInfo!!.isConnected()) {
                    // Check if billing is available
                    if ((fragment.hostActivity as MainActivity).isBillingReady(fragment.hostActivity!!) == true) {
                        (fragment.hostActivity as MainActivity).showFragment(SupportFragment::class.java, true, null, "FragmentSupport")
                        return true
                    }
                }
                true
            }

            R.id.action_recommend -> {
                (fragment.hostActivity as MainActivity).showFragment(RecommendedAppsFragment::class.java, true, null, "FragmentRecommended")
                true
            }
            else -> {
                return false
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}
}
