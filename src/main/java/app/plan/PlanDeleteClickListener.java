package app.plan;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a yes/no confirmation for deleting the plan at the captured position.
 */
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
            // A new confirm listener replaces the adapter's previous one on every click.
            final PlanDeleteConfirmListener confirmListener = new PlanDeleteConfirmListener(adapter, position);
            adapter.deleteListener = confirmListener;
            // "delete plan"
            final Context context = adapter.context;
            {
                final s5.b_2 materialAlertDialogBuilder = new s5.b_2(context);
                // The title takes the name currently shown in the holder, while deletion uses the
                // plan at the captured position.
                final String replacePlanName = context.getString(R.string.delete_plan, holder.planNameView.getText());
                materialAlertDialogBuilder.a.d = replacePlanName;
                final String areYouSure = context.getString(R.string.are_you_sure);
                materialAlertDialogBuilder.a.f = areYouSure;
                // The "yes" button is the only one whose callback deletes.
                materialAlertDialogBuilder.a.g = context.getString(R.string.yes);
                final DialogInterface.OnClickListener deleteListener = adapter.deleteListener;
                materialAlertDialogBuilder.a.h = deleteListener;
                materialAlertDialogBuilder.a.i = context.getString(R.string.no);
                final DialogInterface.OnClickListener deleteListener2 = adapter.deleteListener;
                // Both buttons get the same listener. It acts only on which == BUTTON_POSITIVE.
                materialAlertDialogBuilder.a.j = deleteListener2;
                materialAlertDialogBuilder.b();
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
