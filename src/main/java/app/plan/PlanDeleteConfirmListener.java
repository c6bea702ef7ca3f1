/*
 * Runs when a delete-dialog button is pressed and, only for the positive button, deletes the
 * plan's stored data through the adapter's helper.
 */
package app.plan;

import androidx.annotation.NonNull;

import app.base.SystemUtils;

import app.settings.SettingsKeys;

import kotlin.jvm.internal.Intrinsics;

public final class PlanDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    @NonNull final public ItemAdapter adapter;
    final public int position;

    @Override
    public final void onClick(@NonNull final android.content.DialogInterface dialog, final int which) {

        adapter:
        {
            final ItemAdapter adapter = this.adapter;
            final int position = this.position;
            Intrinsics.checkNotNullParameter(adapter,"this$0");
            // -1 is DialogInterface.BUTTON_POSITIVE; the No button reports -2 and leaves the data
            // untouched.
            if (-1 == which) {
                final SystemUtils usageHelper = adapter.usageHelper;
                final java.lang.String plansPath = SettingsKeys.plansPath;
                final java.util.List<UsagePlan> usageStats = adapter.plans;
                final String usagePlanName = usageStats.get(position).planName;
                // The path is plansPath, "/" and the plan name: with plansPath "/p" and name
                // "Home" it deletes "/p/Home". The adapter's list is not changed here.
                usageHelper.deleteRecursively(plansPath + "/" + usagePlanName);
            }
        }

    }

    public PlanDeleteConfirmListener(
        @NonNull final ItemAdapter adapter,
        final int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }
}
