/*
 * Shows a list of UsagePlan entries as cards in a RecyclerView. onCreateViewHolder inflates the
 * card layout and wraps it in a CardViewHolder. onBindViewHolder copies the plan's strings into
 * that holder and wires its three buttons. A delete tap starts a chain: PlanDeleteClickListener
 * stores a PlanDeleteConfirmListener in deleteListener and shows a dialog, and that confirm
 * listener later uses plans and usageHelper from this adapter to remove the plan's stored data.
 * The list is kept by reference, so the item count and bound values follow later changes to it.
 */
package app.plan;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SpeedFormatter;
import app.base.SystemUtils;
import app.fragments.StopServiceOrToggleListener;

import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    public final List<UsagePlan> plans;
    public final SystemUtils usageHelper;
    public final SpeedFormatter analyticsHelper;
    public final android.content.Context context;
    /**
     * Set on each delete-button click just before the dialog is built and replaced by the next
     * click; null until the first click.
     */
    public PlanDeleteConfirmListener deleteListener;

    @Override
    public final int getItemCount() {
        return this.plans.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent,"parent");
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_usage_monitor_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view,"view");
        return new CardViewHolder(view);
    }

    @NonNull
    @Override public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CardViewHolder cardViewHolder = (CardViewHolder) holder;
        {
            cardViewHolder.planNameView.setText(this.plans.get(position).planName);
            cardViewHolder.planSizeView.setText(this.plans.get(position).planSize);
            cardViewHolder.planDurationView.setText(this.plans.get(position).planDuration);
            final String isWifiSelected = this.plans.get(position).isWifiSelected;
            // 0 and 8 are View.VISIBLE and View.GONE. Only the exact string "true" shows the
            // label; null or any other value hides it, since areEqual accepts null.
            cardViewHolder.isWifiSelectedView.setVisibility(Intrinsics.areEqual(isWifiSelected, "true") ? 0 : 8);
            final String isMobileSelected = this.plans.get(position).isMobileSelected;
            cardViewHolder.isMobileSelectedView.setVisibility(Intrinsics.areEqual(isMobileSelected, "true") ? 0 : 8);
            final String isRenewal = this.plans.get(position).isRenewal;
            cardViewHolder.isRenewalView.setVisibility(Intrinsics.areEqual(isRenewal, "true") ? 0 : 8);
            cardViewHolder.remainingDataView.setText(this.plans.get(position).remainingData);
            cardViewHolder.usedDataView.setText(this.plans.get(position).usedData);
            cardViewHolder.optionsButton.setOnClickListener(new StopServiceOrToggleListener(cardViewHolder, 1));
            // 删除
            cardViewHolder.deleteButton.setOnClickListener(new PlanDeleteClickListener(this, cardViewHolder, position));
            // 编辑
            cardViewHolder.editButton.setOnClickListener(new PlanClickListener(this, position));
        }
    }

    public ItemAdapter(@NonNull final java.util.List<UsagePlan> plans, final android.content.Context context) {
        super();
        // A null list is rejected here, so getItemCount can rely on plans being set.
        Intrinsics.checkNotNullParameter(plans, "list");
        this.plans = plans;
        this.context = context;
        usageHelper = new SystemUtils();
        analyticsHelper = new SpeedFormatter();
    }
}
