/*
 * Handles a tap on a card's delete button by asking for confirmation in a dialog. It builds a
 * PlanDeleteConfirmListener for the captured position and stores it on the adapter. It then titles
 * the dialog with the plan name read from the holder's name view and attaches that stored listener
 * to both buttons.
 */
package app.plan;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlanDeleteClickListener implements android.view.View.OnClickListener {
    @NonNull final public ItemAdapter adapter;
    @NonNull final public CardViewHolder holder;
    final public int position;

    @Override
    public final void onClick(@NonNull final android.view.View view) {

        adapter:
        {
            final ItemAdapter adapter = this.adapter;
            final CardViewHolder holder = this.holder;
            final int position = this.position;
            Intrinsics.checkNotNullParameter(adapter,"this$0");
            Intrinsics.checkNotNullParameter(holder,"$holder");
            final PlanDeleteConfirmListener confirmListener = new PlanDeleteConfirmListener(adapter, position);
            // The dialog buttons read the listener back from adapter.deleteListener, so this
            // assignment must come before they are set.
            adapter.deleteListener = confirmListener;
            // "delete plan"
            final Context context = adapter.context;
            {
                final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
                // The placeholder in the delete_plan string is filled from the text currently
                // shown on the card, not from the plan list.
                final String replacePlanName = context.getString(R.string.delete_plan, holder.planNameView.getText());
                materialAlertDialogBuilder.setTitle(replacePlanName);
                final String areYouSure = context.getString(R.string.are_you_sure);
                materialAlertDialogBuilder.setMessage(areYouSure);
                final DialogInterface.OnClickListener deleteListener = adapter.deleteListener;
                materialAlertDialogBuilder.setPositiveButton(context.getString(R.string.yes), deleteListener);
                final DialogInterface.OnClickListener deleteListener2 = adapter.deleteListener;
                // Both buttons share one listener, which tells them apart by its which argument,
                // so tapping No (reported as -2) removes nothing.
                materialAlertDialogBuilder.setNegativeButton(context.getString(R.string.no), deleteListener2);
                materialAlertDialogBuilder.show();
            }
        }

    }

    public PlanDeleteClickListener(
        @NonNull final ItemAdapter adapter,
        @NonNull final CardViewHolder holder,
        final int position
    ) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
