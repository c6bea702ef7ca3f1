package permissions

import android.Manifest
import android.widget.CompoundButton
import app.settings.ui.PermissionManagerFragment

/**
 * A permission switch of the permission manager (kind 1: phone state): turning it on asks for the
 * permission; a granted permission can't be taken back here, so the switch shows the real state again.
 */
class PermissionSwitchListener(private val fragment: PermissionManagerFragment, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!button.isPressed || kind != 1) return
        val helper = fragment.permissionHelper ?: return
        if (isChecked && !helper.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            helper.requestPermissions(1, Manifest.permission.READ_PHONE_STATE)
        } else {
            fragment.updateSwitches()
        }
    }
}
