/*
 * Handles a click for one of two screens, picked by the mode given at construction. Mode 0 sends
 * the user to a web page through AppUtils.openUrl. Any other mode launches the system screen for
 * this app's notification settings. The target is stored as a BaseActivityFragment and cast inside
 * each branch, so the caller must pair each mode with the matching fragment class. Both branches
 * read hostActivity at click time, and checkNotNull throws if the fragment is not attached then.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.base.BaseActivityFragment;
import app.settings.ui.SettingsFragment;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 opens the project page, any other mode opens the notification settings of the app.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 is the only value with its own case, and every other value
     * falls to default.
     */
    public final int mode;
    public final BaseActivityFragment target;

    public ActionClickListener(BaseActivityFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                // Throws ClassCastException unless target is an OtherFragment, which is the
                // precondition for mode 0.
                OtherFragment this$0 = (OtherFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Activity activity = this$0.hostActivity;
                Intrinsics.checkNotNull(activity);
                AppUtils.openUrl(activity, "https://localazy.com/p/example-project");
                break;
            }
            default: {
                // For any mode other than 0 the target must be a SettingsFragment, or this cast
                // throws.
                SettingsFragment this$0 = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                // API 26 and above take the package name through the platform's package extra.
                // Older releases get the package name and the uid under plain keys instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent launchIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    Context context = this$0.hostActivity;
                    Intrinsics.checkNotNull(context);
                    Intent queryCall = launchIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    Intrinsics.checkNotNullExpressionValue(queryCall, "Intent(Settings.ACTION_A\u2026  attached!!.packageName)");
                    Activity activity = this$0.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(queryCall);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    Context context = this$0.hostActivity;
                    Intrinsics.checkNotNull(context);
                    intent.putExtra("app_package", context.getPackageName());
                    Context context2 = this$0.hostActivity;
                    Intrinsics.checkNotNull(context2);
                    intent.putExtra("app_uid", context2.getApplicationInfo().uid);
                    // Launched through the fragment here, while the API 26+ branch launches
                    // through the host activity.
                    this$0.startActivity(intent);
                }
                break;
            }
        }
    }
}
