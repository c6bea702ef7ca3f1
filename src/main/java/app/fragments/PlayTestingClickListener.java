/*
 * Click listener whose kind, fixed at construction, selects one of two actions on a fragment. Kind
 * 0 treats the fragment as an OtherFragment and opens the app's testing page through AppUtils. Any
 * other kind treats it as a SettingsFragment and wipes the tip card preferences. A fragment of the
 * wrong type throws ClassCastException on click.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivityFragment;
import app.settings.ui.SettingsFragment;
import app.util.AppUtils;
import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class PlayTestingClickListener implements View.OnClickListener {
	public final BaseActivityFragment fragment;
	// Selects which click handler this instance serves
	public final int kind;

	public PlayTestingClickListener(BaseActivityFragment baseActivityFragment, int i) {
		this.kind = i;
		this.fragment = baseActivityFragment;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				BaseActivityFragment otherFragment = (OtherFragment) this.fragment;
				Activity activity = otherFragment.hostActivity;
				Intrinsics.checkNotNull(activity);
				// The host activity must be attached; a null activity makes checkNotNull throw.
				AppUtils.openUrl(activity, "https://play.google.com/apps/testing/com.example.netspeedindicator");
				return;
			}
			default: {
				// Reset the stored state of the tip cards so they show again
				SettingsFragment settingsFragment = (SettingsFragment) this.fragment;
				SharedPreferences preferences = settingsFragment.getTipCardPreferences();
				Intrinsics.checkNotNull(preferences);
				// Clearing removes every key in that preference file, and apply writes
				// asynchronously, so the toast can appear before the write is done.
				preferences.edit().clear().apply();
				Context context = settingsFragment.hostActivity;
				Intrinsics.checkNotNull(context);
				// 0 is Toast.LENGTH_SHORT.
				Toast.makeText(context, context.getString(R.string.unhide_tip_cards_toast), 0).show();
				return;
			}
		}
	}
}
