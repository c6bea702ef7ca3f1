/*
 * Builds a plain-text ACTION_SEND intent whose text is the localized invite string, a space and a
 * store link. It starts the intent from the OtherFragment when the view is clicked.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class InviteShareClickListener implements View.OnClickListener {

    public final OtherFragment fragment;

    public InviteShareClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        OtherFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent share_intent = new Intent();
        share_intent.setAction("android.intent.action.SEND");
        share_intent.putExtra("android.intent.extra.TEXT", this$0.getString(R.string.invite_text) + " https://play.google.com/store/apps/details?id=com.example.netspeedindicator");
        share_intent.setType("text/plain");
        // The intent goes to startActivity without a chooser wrapper, so the system's normal
        // activity resolution decides which app receives the text.
        this$0.startActivity(share_intent);
    }
}
