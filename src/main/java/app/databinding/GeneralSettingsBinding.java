/*
 * Holds the settings screen's thirteen switches, each found by its own id under the root passed to
 * bind. Lookups happen once in the private constructor, so callers keep this object instead of
 * searching again; there is no inflate, so the view tree must exist before bind.
 */
package app.databinding;

import android.view.View;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

/**
 * Views of R.layout.fragment_settings.
 */
public final class GeneralSettingsBinding {
    public final View root;
    public final MaterialSwitch selectTheme;
    public final MaterialSwitch useBitsPerSecond;
    public final MaterialSwitch showBsAndBps;
    public final MaterialSwitch forceEnglish;
    public final MaterialSwitch useMinimalNotification;
    public final MaterialSwitch hideWhenNotConnected;
    public final MaterialSwitch useHighPriorityNotification;
    public final MaterialSwitch dontUpdateWhenScreenOff;
    public final MaterialSwitch startMeasuringOnBoot;
    public final MaterialSwitch indicatorSetup;
    public final MaterialSwitch notificationSettings;
    public final MaterialSwitch unhideTipCards;
    public final MaterialSwitch permissionManager;

    /**
     * Every field is typed MaterialSwitch, so each id, including those for theme, indicator setup
     * and permission manager, must name a MaterialSwitch or the assignment throws
     * ClassCastException; an absent id leaves that field null.
     */
    private GeneralSettingsBinding(View root) {
        this.root = root;
        selectTheme = root.findViewById(R.id.select_theme);
        useBitsPerSecond = root.findViewById(R.id.use_bits_per_second);
        showBsAndBps = root.findViewById(R.id.show_bs_and_bps);
        forceEnglish = root.findViewById(R.id.force_english);
        useMinimalNotification = root.findViewById(R.id.use_minimal_notification);
        hideWhenNotConnected = root.findViewById(R.id.hide_when_not_connected);
        useHighPriorityNotification = root.findViewById(R.id.use_high_priority_notification);
        dontUpdateWhenScreenOff = root.findViewById(R.id.dont_update_when_screen_off);
        startMeasuringOnBoot = root.findViewById(R.id.start_measuring_on_boot);
        indicatorSetup = root.findViewById(R.id.indicator_setup);
        notificationSettings = root.findViewById(R.id.notification_settings);
        unhideTipCards = root.findViewById(R.id.unhide_tip_cards);
        permissionManager = root.findViewById(R.id.permission_manager);
    }

    public static GeneralSettingsBinding bind(View root) {
        return new GeneralSettingsBinding(root);
    }
}
