/*
 * Defers attaching an item adapter to the usage monitor fragment's recycler view until the
 * runnable runs.
 */
package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import app.plan.ItemAdapter;
import app.databinding.RecyclerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SetAdapterRunnable implements Runnable {
	public final ItemAdapter adapter;
	public final UsageMonitorFragment fragment;

	public SetAdapterRunnable(UsageMonitorFragment usageMonitorFragment, ItemAdapter itemAdapter) {
		this.fragment = usageMonitorFragment;
		this.adapter = itemAdapter;
	}

	@Override
	public final void run() {
		// The binding is read at run time, not at construction, so it must still exist when the
		// runnable executes or checkNotNull throws.
		RecyclerBinding binding = this.fragment.getBinding();
		Intrinsics.checkNotNull(binding);
		((RecyclerView) binding.recyclerView).setAdapter(this.adapter);
	}
}
