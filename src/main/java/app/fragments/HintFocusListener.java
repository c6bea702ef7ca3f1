/*
 * Keeps the plan size field's hint in step with its focus. Gaining focus shows a sample value as
 * the hint. Losing focus removes the hint only when the field is still empty, so a typed value
 * keeps its context. Each branch reads the binding from the owning AddPlanFragment, which must
 * still be non-null.
 */
package app.fragments;

import android.view.View;

import app.databinding.FragmentUsageMonitorEditBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a sample hint while the limit field is focused and clears it again when it is left empty.
 */
public final class HintFocusListener implements View.OnFocusChangeListener {

    public final AddPlanFragment owner;

    public HintFocusListener(AddPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        AddPlanFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (hasFocus) {
            FragmentUsageMonitorEditBinding binding = this$0.getBinding();
            Intrinsics.checkNotNull(binding);
            binding.planSize.setHint("100");
        } else {
            FragmentUsageMonitorEditBinding binding = this$0.getBinding();
            Intrinsics.checkNotNull(binding);
            // String.valueOf turns the Editable into plain text for the comparison: with "42"
            // typed the hint stays, and with nothing typed it is cleared.
            if (Intrinsics.areEqual(String.valueOf(binding.planSize.getText()), "")) {
                FragmentUsageMonitorEditBinding binding2 = this$0.getBinding();
                Intrinsics.checkNotNull(binding2);
                binding2.planSize.setHint("");
            }
        }
    }
}
