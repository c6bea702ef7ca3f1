/*
 * Hides the tip card on the stats screen when its close control is clicked, and stores that choice
 * under a boolean preference key. The preference write comes first. Then a delayed transition is
 * started on the scroll content before the card is set to GONE, so the surrounding views animate
 * into the freed space.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.databinding.TipCardHolder;
import app.databinding.FragmentMainBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Remembers that the Telegram card was dismissed and hides it with a transition.
 */
public final class DismissTelegramCardClickListener implements View.OnClickListener {

    public final StatsFragment fragment;
    public final FragmentMainBinding binding;
    /**
     * Binding of the card itself; its root is cast to MaterialCardView, so the card layout's root
     * must be that type.
     */
    public final TipCardHolder cardBinding;

    public DismissTelegramCardClickListener(StatsFragment fragment, FragmentMainBinding binding, TipCardHolder cardBinding) {
        this.fragment = fragment;
        this.binding = binding;
        this.cardBinding = cardBinding;
    }

    @Override
    public final void onClick(View it) {
        StatsFragment this$0 = fragment;
        FragmentMainBinding this_apply = binding;
        TipCardHolder this_apply2 = cardBinding;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this_apply2, "$this_apply$1");
        SharedPreferences preferences = this$0.tipPreferences;
        Intrinsics.checkNotNull(preferences);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the click does not wait on storage. tipPreferences must already be set, or
        // checkNotNull throws.
        preferences.edit().putBoolean("dismiss_telegram_card", true).apply();

        ConstraintLayout constraintLayout = this_apply.constraintInsideScroll;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "constraintInsideScroll");
        MaterialCardView materialCardView = (MaterialCardView) this_apply2.root;
        Intrinsics.checkNotNullExpressionValue(materialCardView, "this.root");
        // Must run before the visibility change: the transition records the current layout first
        // and then animates to the state after the change.
        TransitionManager.beginDelayedTransition(constraintLayout);
        materialCardView.setVisibility(View.GONE);
    }
}
