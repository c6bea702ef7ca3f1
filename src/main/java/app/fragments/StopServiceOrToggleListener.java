/*
 * One click listener type serves two actions, chosen by the kind given at construction. Kind 0
 * casts the target to OtherFragment and shuts the app down. Any other kind casts it to a
 * CardViewHolder and toggles its details section. A target of the wrong type throws
 * ClassCastException on click.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.plan.CardViewHolder;
import app.base.BaseActivityFragment;
import com.ralrario.netspeedindicator.services.NetStatsService;
import kotlin.jvm.internal.Intrinsics;

public final class StopServiceOrToggleListener implements View.OnClickListener {
	// Selects which click handler this instance serves
	public final int kind;
	public final Object target;

	public StopServiceOrToggleListener(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				// Stop the monitoring service and close the app
				BaseActivityFragment fragment = (OtherFragment) this.target;
				Context context = fragment.hostActivity;
				Intrinsics.checkNotNull(context);
				// The service is stopped before the task is finished and removed, both through the
				// same host activity, which must be attached.
				context.stopService(new Intent(fragment.hostActivity, NetStatsService.class));
				Activity activity = fragment.hostActivity;
				Intrinsics.checkNotNull(activity);
				activity.finishAndRemoveTask();
				return;
			}
			default: {
				// Expand or collapse the card details and rotate the arrow
				CardViewHolder holder = (CardViewHolder) this.target;
				ViewPropertyAnimator animator;
				float rotation;
				// 0 is View.VISIBLE; the details and footer views always change together, so their
				// visibility stays in step.
				if (holder.detailsView.getVisibility() == 0) {
					holder.detailsView.setVisibility(8);
					holder.detailsFooterView.setVisibility(8);
					animator = holder.arrowIcon.animate();
					rotation = 0.0F;
				} else {
					holder.detailsView.setVisibility(0);
					holder.detailsFooterView.setVisibility(0);
					animator = holder.arrowIcon.animate();
					rotation = 90.0F;
				}
				// Rotation is an absolute angle, 90 degrees when expanded and 0 when collapsed,
				// each reached over 500 ms, so repeated clicks alternate between the two.
				animator.rotation(rotation).setDuration(500L).start();
				return;
			}
		}
	}
}
