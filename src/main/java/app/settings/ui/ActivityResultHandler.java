/*
 * When a launched activity returns success, refreshes switches on the permission screen according
 * to the integer "requestCode" extra in the returned data. Code 1 re-reads only the phone-state
 * permission; unknown codes and unsuccessful results change nothing.
 */
package app.settings.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.widget.CompoundButton;

import app.base.ActivityHelper;
import app.base.BaseActivityFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * Typed as the base fragment, but every callback casts it to PermissionManagerFragment, so
     * passing any other subclass throws ClassCastException.
     */
    private final BaseActivityFragment fragment;

    public ActivityResultHandler(BaseActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        int mask = ((ActivityResult) result).getResultCode();
        PermissionManagerFragment fragment = (PermissionManagerFragment) this.fragment;
        Intrinsics.checkNotNullParameter(result, "result");

        // -1 is Activity.RESULT_OK. On success the data Intent must be present, or checkNotNull
        // throws.
        if (mask == -1) {
            Intent data = ((ActivityResult) result).getData();
            Intrinsics.checkNotNull(data);

            // A missing extra defaults to -1, which matches no case.
            switch (data.getIntExtra("requestCode", -1)) {

                case 1: {
                    CompoundButton switchView = fragment.getBinding().readPhoneStateSwitch;
                    ActivityHelper permissionHelper = fragment.getPermissionHelper();
                    boolean isPermissionGranted = false;
                    // The switch is checked only if a helper exists and reports the permission
                    // held; a null helper leaves it unchecked.
                    if (permissionHelper != null && permissionHelper.hasPermission("android.permission.READ_PHONE_STATE")) {
                        isPermissionGranted = true;
                    }
                    switchView.setChecked(isPermissionGranted);
                    break;
                }

                // Code 2 refreshes all the permission switches from their current state.
                case 2:
                    fragment.updateSwitches();
                    break;
            }
        }
    }
}
