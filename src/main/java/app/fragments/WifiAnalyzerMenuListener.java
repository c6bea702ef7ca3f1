/*
 * Provides the Wi-Fi analyzer screen's overflow menu through MenuProvider. onCreateMenu inflates
 * it. onMenuItemSelected either opens the system Wi-Fi settings or asks the owning fragment to
 * refresh. The prepare and close callbacks do nothing.
 */
package app.fragments;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class WifiAnalyzerMenuListener implements MenuProvider {

    public final WifiAnalyzerFragment owner;

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Both handled ids reach return true after their break; any other id returns false so the
        // item can be handled elsewhere.
        switch (menuItem.getItemId()) {
            case R.id.action_wifi_settings:

                // A plain system settings action with no extras, started through the fragment,
                // which must be attached to a host for startActivity to succeed.
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                this.owner.startActivity(intent);
                break;
            case R.id.action_refresh:

                WifiAnalyzerFragment owner = this.owner;
                owner.refresh();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.wifi_analyzer_overflow_menu, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    public WifiAnalyzerMenuListener(WifiAnalyzerFragment owner) {
        this.owner = owner;
    }
}
