/*
 * Supplies the device discovery screen's options menu through the MenuProvider interface.
 * onCreateMenu inflates the overflow menu, and onMenuItemSelected turns the refresh item into a
 * call to the owning fragment's refresh(). The prepare and close callbacks are left empty.
 */
package app.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceDiscoveryMenuListener implements MenuProvider {

    public final DiscoverDevicesFragment owner;

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the refresh item is consumed; returning false for every other id lets another
        // provider or the host handle it.
        if (menuItem.getItemId() == R.id.action_refresh) {
            DiscoverDevicesFragment owner = this.owner;
            owner.refresh();
            return true;
        }

        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.device_discovery_overflow_menu, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    public DeviceDiscoveryMenuListener(DiscoverDevicesFragment owner) {
        this.owner = owner;
    }
}
