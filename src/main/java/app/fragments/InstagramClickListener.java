/*
 * Opens a fixed profile URL through AppUtils.openUrl when the view is clicked, reading the
 * OtherFragment's hostActivity at click time; a null activity makes checkNotNull throw instead of
 * opening anything.
 */
package app.fragments;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InstagramClickListener implements View.OnClickListener {

    public final OtherFragment fragment;

    public InstagramClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        OtherFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.hostActivity;
        Intrinsics.checkNotNull(activity);
        AppUtils.openUrl(activity, "https://instagram.com/example_user");
    }
}
