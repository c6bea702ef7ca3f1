package callbacks

import androidx.activity.result.ActivityResultCallback
import app.settings.ui.PermissionManagerFragment

/** The answer to a permission request: the switches show the new state. */
class PermissionResultCallback(private val fragment: PermissionManagerFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        fragment.updateSwitches()
    }
}
