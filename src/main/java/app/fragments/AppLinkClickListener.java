/*
 * Handles a click that leaves the app for an external page, picked by the mode set at
 * construction. Mode 0 opens a channel URL through AppUtils.openUrl and works with any
 * BaseActivityFragment. Other modes need a RecommendedAppsFragment; they first try a market: URI
 * and fall back to the web store page when no activity can take it. The host activity is read at
 * click time and must be non-null.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.BaseActivityFragment;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 opens the Telegram channel, any other mode opens the store page of the blue light filter app.
 */
public final class AppLinkClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseActivityFragment target;

    public AppLinkClickListener(BaseActivityFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                // Mode 0 only needs hostActivity, so any BaseActivityFragment subclass is accepted
                // as target.
                BaseActivityFragment this$0 = (BaseActivityFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Activity activity = this$0.hostActivity;
                Intrinsics.checkNotNull(activity);
                AppUtils.openUrl(activity, "https://t.me/example_channel");
                break;
            }
            default: {
                // The cast fails with ClassCastException if a non-zero mode is paired with another
                // fragment type.
                RecommendedAppsFragment this$0 = (RecommendedAppsFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Uri playStoreUri = Uri.parse("market://details?id=com.example.bluelightfilter");
                Intent playStoreIntent = new Intent("android.intent.action.VIEW", playStoreUri);
                playStoreIntent.addFlags(0x40000000);
                try {
                    Activity activity = this$0.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(playStoreIntent);
                } catch (ActivityNotFoundException e) {
                    Activity activity = this$0.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.bluelightfilter");
                }
                break;
            }
        }
    }
}
