/*
 * Holds the permission manager's root layout and four permission switches, passed in ready-made
 * through the public constructor; no lookup happens here.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

/**
 * Views of R.layout.fragment_permission_manager.
 */
public final class NotificationCardBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial usageAccessSwitch;
    public final SwitchMaterial locationSwitch;
    /**
     * Only this switch is a MaterialSwitch; the other three are SwitchMaterial, so code that
     * handles all four together has to treat the two types apart.
     */
    public final MaterialSwitch postNotificationsSwitch;
    public final SwitchMaterial readPhoneStateSwitch;

    public NotificationCardBinding(ConstraintLayout root, SwitchMaterial usageAccessSwitch, SwitchMaterial locationSwitch,
                                   MaterialSwitch postNotificationsSwitch, SwitchMaterial readPhoneStateSwitch) {
        this.root = root;
        this.usageAccessSwitch = usageAccessSwitch;
        this.locationSwitch = locationSwitch;
        this.postNotificationsSwitch = postNotificationsSwitch;
        this.readPhoneStateSwitch = readPhoneStateSwitch;
    }
}
