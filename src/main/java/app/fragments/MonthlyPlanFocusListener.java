/*
 * Shows a sample plan name as the hint while the plan name field has focus, and removes the hint
 * on focus loss if the field is still empty.
 */
package app.fragments;

import android.view.View;

import app.databinding.FragmentUsageMonitorEditBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MonthlyPlanFocusListener implements View.OnFocusChangeListener {
	public final AddPlanFragment fragment;

	public MonthlyPlanFocusListener(AddPlanFragment addPlanFragment) {
		this.fragment = addPlanFragment;
	}

	@Override
	public final void onFocusChange(View view, boolean z) {
		// z is true when the field gains focus.
		if (z) {
			FragmentUsageMonitorEditBinding binding = this.fragment.getBinding();
			Intrinsics.checkNotNull(binding);
			binding.planName.setHint("Monthly plan");
		} else {
			FragmentUsageMonitorEditBinding binding = this.fragment.getBinding();
			Intrinsics.checkNotNull(binding);
			// Clear the hint only when nothing was entered
			if (Intrinsics.areEqual(String.valueOf(binding.planName.getText()), "")) {
				FragmentUsageMonitorEditBinding binding2 = this.fragment.getBinding();
				Intrinsics.checkNotNull(binding2);
				binding2.planName.setHint("");
			}
		}
	}
}
