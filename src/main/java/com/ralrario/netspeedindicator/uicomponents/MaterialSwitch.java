/*
 * Builds the row in code, with no layout file: a vertical block of two texts that takes all spare
 * width, then the switch when there is one. Without a switch, isChecked reports false and
 * setChecked does nothing, so callers need no check. getToggleMaterialSwitch returns null in that
 * case.
 */
package com.ralrario.netspeedindicator.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * A settings row: a title and a summary (android:title, android:summary) and, when android:checkable is
 * set, a switch that a tap on the row turns over before the row's click listener runs.
 */
public class MaterialSwitch extends LinearLayout {
    private final TextView summaryTextView;
    private final CompoundButton toggleMaterialSwitch;

    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The indices 0, 1 and 2 used below follow this array's order: title, summary, checkable.
        TypedArray values = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.title, android.R.attr.summary, android.R.attr.checkable});
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(values.getText(0));
        title.setTextSize(16f);
        summaryTextView = new TextView(context);
        texts.addView(title);
        texts.addView(summaryTextView);
        // Width 0 with weight 1 lets the texts fill whatever space the switch leaves, which pushes
        // the switch to the end of the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A missing or empty summary hides its view instead of leaving a blank line.
        setSummary(values.getText(1));
        toggleMaterialSwitch = values.getBoolean(2, false) ? new SwitchMaterial(context) : null;
        if (toggleMaterialSwitch != null) {
            // The switch is not clickable, so a tap on it falls through to the row and toggles
            // once, through performClick.
            toggleMaterialSwitch.setClickable(false);
            addView(toggleMaterialSwitch);
        }
        // Recycled once all three values are read; the TypedArray must not be used after this.
        values.recycle();
        setClickable(true);
        // 16 dp in pixels; for example, 48 px at density 3, with top and bottom padding getting
        // half, 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public TextView getSummaryTextView() {
        return summaryTextView;
    }

    public CompoundButton getToggleMaterialSwitch() {
        return toggleMaterialSwitch;
    }

    public boolean isChecked() {
        return toggleMaterialSwitch != null && toggleMaterialSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        if (toggleMaterialSwitch != null) {
            toggleMaterialSwitch.setChecked(checked);
        }
    }

    public void setSummary(CharSequence summary) {
        summaryTextView.setText(summary);
        summaryTextView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public boolean performClick() {
        if (toggleMaterialSwitch != null) {
            toggleMaterialSwitch.toggle();
        }
        // super returns true only when a click listener was set and ran.
        return super.performClick();
    }
}
