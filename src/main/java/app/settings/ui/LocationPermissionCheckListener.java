/*
 * Requests fine and coarse location together, under request code 3, whenever the switch's checked
 * state changes.
 */
package app.settings.ui;

import android.widget.CompoundButton;

import app.base.ActivityHelper;

public final class LocationPermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final PermissionManagerFragment fragment;

    public LocationPermissionCheckListener(PermissionManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PermissionManagerFragment fragment = this.fragment;
        ActivityHelper activityHelper = fragment.getPermissionHelper();
        // Runs on both on and off changes, since isChecked is never read; without a permission
        // helper the change is ignored.
        if (activityHelper != null) {
            activityHelper.requestPermissions(3, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
    }
}
