/*
 * Handles clicks that turn a floating bubble chart on or off by broadcasting a config intent whose
 * extra carries 1 or 0. The kind given at construction picks the branch and the type the target is
 * cast to. Kind 0 expects an OtherFragment, and any other value expects a
 * FloatingBubbleController. A mismatched target throws ClassCastException on click.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.ActivityHelper;
import floating.overlay.FloatingBubbleController;
import kotlin.jvm.internal.Intrinsics;

public final class FloatingBubbleClickListener implements View.OnClickListener {
	// Selects which click handler this instance serves
	public final int kind;
	public final Object target;

	public FloatingBubbleClickListener(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				OtherFragment fragment = (OtherFragment) this.target;
				ActivityHelper permissionHelper = fragment.activityHelper;
				// The enable broadcast is sent only when a helper exists and overlay drawing is
				// allowed; a missing helper counts as not allowed.
				if (permissionHelper != null && permissionHelper.canDrawOverlays()) {
					Intent intent = new Intent("ACTION_GET_FLOATING_BUBBLE_CHART_CONFIG_NSI");
					intent.putExtra("floating_bubble_chart_enabled", 1);
					Context context = fragment.hostActivity;
					Intrinsics.checkNotNull(context);
					context.sendBroadcast(intent);
				} else {
					// Ask for the overlay permission first
					StringBuilder builder = new StringBuilder("package:");
					Context context = fragment.hostActivity;
					Intrinsics.checkNotNull(context);
					// A package URI such as package:com.example.app opens the overlay permission
					// screen for this app, and request code 1 is what the fragment's result
					// handler will receive.
					Uri uri = Uri.parse(builder.append(context.getPackageName()).toString());
					fragment.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri), 1);
				}
				return;
			}
			default: {
				FloatingBubbleController controller = (FloatingBubbleController) this.target;
				Intent intent = new Intent("ACTION_GET_FLOATING_BUBBLE_CHART_CONFIG_NSI");
				intent.putExtra("floating_bubble_chart_enabled", 0);
				// Disabling needs no permission check and sends through the controller's context.
				controller.context.sendBroadcast(intent);
				return;
			}
		}
	}
}
