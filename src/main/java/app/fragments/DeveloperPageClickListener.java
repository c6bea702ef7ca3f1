/*
 * Opens a developer listing in the store when the view is clicked, using the same
 * try-then-fallback path as the single-app store listeners. The market: dev URI goes first, and an
 * ActivityNotFoundException switches to the https page through AppUtils.openUrl. Both steps read
 * the fragment's hostActivity, which must be attached.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the developer page in the store app, or in the browser when no store app is installed.
 */
public final class DeveloperPageClickListener implements View.OnClickListener {

    public final RecommendedAppsFragment fragment;

    public DeveloperPageClickListener(RecommendedAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        RecommendedAppsFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Uri playStoreUri = Uri.parse("market://dev?id=DEVELOPER_ID");
        Intent playStoreIntent = new Intent("android.intent.action.VIEW", playStoreUri);
        playStoreIntent.addFlags(0x40000000);
        try {
            Activity activity = this$0.hostActivity;
            Intrinsics.checkNotNull(activity);
            activity.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            Activity activity = this$0.hostActivity;
            Intrinsics.checkNotNull(activity);
            // The web fallback adds an English language parameter that the market: URI does not
            // carry.
            AppUtils.openUrl(activity, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en");
        }
    }
}
