/*
 * Looks up the floating indicator screen's switches, a config container and four sliders, one X
 * and one Y for each orientation, under a single root view and holds them in final fields. The
 * private constructor does the lookups; bind wraps an existing tree and inflate creates one first.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.slider.Slider;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.uicomponents.MaterialSwitch;

/**
 * Views of R.layout.fragment_floating_indicator.
 */
public final class FloatingIndicatorBinding {
    public final View root;
    public final MaterialSwitch enabledSwitch;
    public final MaterialSwitch rememberPositionSwitch;
    public final MaterialSwitch singleLineSwitch;
    public final ViewGroup floatingIndicatorConfig;
    public final Slider portraitX;
    public final Slider portraitY;
    public final Slider landscapeX;
    public final Slider landscapeY;

    private FloatingIndicatorBinding(View root) {
        this.root = root;
        enabledSwitch = root.findViewById(R.id.enabled_switch);
        rememberPositionSwitch = root.findViewById(R.id.remember_position_switch);
        singleLineSwitch = root.findViewById(R.id.single_line_switch);
        floatingIndicatorConfig = root.findViewById(R.id.floating_indicator_config);
        portraitX = root.findViewById(R.id.portrait_x);
        portraitY = root.findViewById(R.id.portrait_y);
        landscapeX = root.findViewById(R.id.landscape_x);
        landscapeY = root.findViewById(R.id.landscape_y);
    }

    public static FloatingIndicatorBinding bind(View root) {
        return new FloatingIndicatorBinding(root);
    }

    /**
     * LayoutInflater returns the parent instead of the new layout when attach is true and parent
     * is non-null, so bind then searches the whole parent; with attach false, the inflated
     * layout's own root becomes the binding's root.
     */
    public static FloatingIndicatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.fragment_floating_indicator, parent, attach));
    }
}
