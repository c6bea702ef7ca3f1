/*
 * Holds direct references to the child views of one plan card, so each bind can set text,
 * visibility and click listeners without searching the view tree again. The constructor looks up
 * every child once by id, and most lookups are checked and then cast to the widget type the
 * adapter needs. ItemAdapter creates one holder per inflated card and later writes a plan's values
 * and listeners into these public fields. PlanDeleteClickListener reads the plan name back from
 * planNameView to title its dialog.
 */
package app.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrario.netspeedindicator.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Text shown here is read back by the delete listener for the dialog title, so after binding
     * it must hold the plan name.
     */
    @NonNull public TextView planNameView;
    @NonNull public TextView planSizeView;
    @NonNull public TextView planDurationView;
    /**
     * Shown only when the bound plan's Wi-Fi flag is exactly the string "true"; otherwise hidden.
     */
    @NonNull public TextView isWifiSelectedView;
    @NonNull public TextView isMobileSelectedView;
    @NonNull public ImageView isRenewalView;
    @NonNull public TextView usedDataView;
    @NonNull public TextView remainingDataView;
    @NonNull public ImageView optionsButton;
    @NonNull public ImageView deleteButton;
    @NonNull public ImageView editButton;
    @NonNull public View detailsView;
    @NonNull public View detailsFooterView;
    @NonNull public ImageView arrowIcon;

    public CardViewHolder(@NonNull final View view) {
        super(view);
        // plan name
        @NonNull final View plan_name = view.findViewById(R.id.plan_name);
        // If the inflated layout has no view with this id, construction fails here with this
        // message, instead of failing later at bind time.
        Intrinsics.checkNotNullExpressionValue(plan_name,"itemView.findViewById(R.id.plan_name)");
        // The cast throws ClassCastException if the view with this id is not a TextView.
        this.planNameView = (TextView) plan_name;
        // size
        @NonNull final View planSize = view.findViewById(R.id.plan_size);
        Intrinsics.checkNotNullExpressionValue(planSize,"itemView.findViewById(R.id.plan_size)");
        this.planSizeView = (TextView) planSize;
        // duration
        @NonNull final View planDuration = view.findViewById(R.id.plan_duration);
        Intrinsics.checkNotNullExpressionValue(planDuration,"itemView.findViewById(R.id.plan_duration)");
        this.planDurationView = (TextView) planDuration;
        // is wifi selected
        @NonNull final View isWifiSelected = view.findViewById(R.id.is_wifi_selected);
        Intrinsics.checkNotNullExpressionValue(isWifiSelected,"itemView.findViewById(R.id.is_wifi_selected)");
        this.isWifiSelectedView = (TextView) isWifiSelected;
        // is mobile selected
        @NonNull final View isMobileSelected = view.findViewById(R.id.is_mobile_selected);
        Intrinsics.checkNotNullExpressionValue(isMobileSelected,"itemView.findViewById(R.id.is_mobile_selected)");
        this.isMobileSelectedView = (TextView) isMobileSelected;
        // is renewal
        @NonNull final View isRenewal = view.findViewById(R.id.is_renewal);
        Intrinsics.checkNotNullExpressionValue(isRenewal,"itemView.findViewById(R.id.is_renewal)");
        this.isRenewalView = (ImageView) isRenewal;
        // remaining data
        final View remainingData = view.findViewById(R.id.remaining_data);
        Intrinsics.checkNotNullExpressionValue(remainingData,"itemView.findViewById(R.id.remaining_data)");
        this.remainingDataView = (TextView) remainingData;
        // used data
        @NonNull final View useData = view.findViewById(R.id.used_data);
        Intrinsics.checkNotNullExpressionValue(useData,"itemView.findViewById(R.id.used_data)");
        this.usedDataView = (TextView) useData;
        // plan options
        @NonNull final View planOptions = view.findViewById(R.id.plan_options);
        Intrinsics.checkNotNullExpressionValue(planOptions,"itemView.findViewById(R.id.plan_options)");
        this.optionsButton = (ImageView) planOptions;
        // plan delete
        @NonNull final View deleteView = view.findViewById(R.id.plan_delete);
        Intrinsics.checkNotNullExpressionValue(deleteView,"itemView.findViewById(R.id.plan_delete)");
        this.deleteButton = (ImageView) deleteView;
        // plan edit
        @NonNull final View planEditView = view.findViewById(R.id.plan_edit);
        Intrinsics.checkNotNullExpressionValue(planEditView,"itemView.findViewById(R.id.plan_edit)");
        this.editButton = (ImageView) planEditView;
        // These two lookups are not checked, so either field is null if the layout has no view
        // with that id.
        this.detailsView = view.findViewById(R.id.plan_details);
        this.detailsFooterView = view.findViewById(R.id.plan_details_footer);
        // arrowIcon is not a separate view: it points at the same ImageView as optionsButton, so a
        // change made through either field shows on that one button.
        this.arrowIcon = this.optionsButton;
    }
}
