/*
 * Supplies the options menu for the usage monitor screen: it inflates the overflow menu, and on
 * selection either opens the plan editor through the host MainActivity or starts a refresh. A
 * refresh reads and replaces the fragment's monitorTask field, so that field is shared state with
 * the fragment, and each new task runs on its own named thread.
 */
package app.fragments

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.MenuProvider
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class UsageMonitorMenuProvider(val fragment: UsageMonitorFragment) : MenuProvider {

    override fun onPrepareMenu(menu: Menu) { }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_add -> {
                // Open the usage monitor edit screen
                val mainActivity = fragment.hostActivity as MainActivity
                mainActivity.showFragment(AddPlanFragment::class.java, true, null, "FragmentUsageMonitorEdit")
                true
            }
            R.id.action_refresh -> {
                // Checking the current task's running flag stops repeated taps from starting a
                // second list load while one is still in progress; the user gets a toast instead.
                if (fragment.monitorTask!!.running) {
                    val context: Context = fragment.hostActivity!!
                    Toast.makeText(
                        context,
                        context.getString(R.string.please_wait_loading),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    ArrayList<Any>()
                    fragment.monitorTask = fragment.UsageMonitorTask()
                    Thread(fragment.monitorTask, "usage_monitor_list").start()
                }
                true
            }
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.usage_monitor_overflow_menu, menu)
    }

    override fun onMenuClosed(menu: Menu) { }

}
