/*
 * Applies the usage-type pick from a four-item dialog. The chosen item's label becomes the summary
 * of the usage type row, its index is stored as text under SettingsKeys.USAGE_TYPE, and a
 * notification-config broadcast is sent. Indices run 0 total, 1 upload, 2 download, 3 upload and
 * download, so the dialog's item list must use the same order.
 */
package app.settings.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import app.base.SystemUtils;
import app.settings.SettingsKeys;

import com.ralrario.netspeedindicator.R;
import app.databinding.DataUsageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class UsageTypeDialogClickListener implements DialogInterface.OnClickListener {

    private final DataUsageBinding binding;
    private final DataUsageFragment fragment;

    public UsageTypeDialogClickListener(DataUsageBinding binding, DataUsageFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DataUsageBinding binding = this.binding;
        DataUsageFragment fragment = this.fragment;

        // Each case updates the summary first and then stores the index as a string. The stored
        // value thus equals which for each handled item, e.g. picking item 2 writes "2".
        switch (which) {
            case 0: {
                TextView summaryView = binding.usageTypeItem.getSummaryTextView();
                // A row without a summary text view still gets its value stored; only the label
                // update is skipped.
                if (summaryView != null) {
                    Context context = fragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    summaryView.setText(context.getString(R.string.total_usage));
                }
                SystemUtils preferenceStore = fragment.getPreferenceStore();
                preferenceStore.writeFile(SettingsKeys.USAGE_TYPE, "0");
                break;
            }
            case 1: {
                TextView summaryView = binding.usageTypeItem.getSummaryTextView();
                if (summaryView != null) {
                    Context context = fragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    summaryView.setText(context.getString(R.string.upload));
                }
                SystemUtils preferenceStore = fragment.getPreferenceStore();
                preferenceStore.writeFile(SettingsKeys.USAGE_TYPE, "1");
                break;
            }
            case 2: {
                TextView summaryView = binding.usageTypeItem.getSummaryTextView();
                if (summaryView != null) {
                    Context context = fragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    summaryView.setText(context.getString(R.string.download));
                }
                SystemUtils preferenceStore = fragment.getPreferenceStore();
                preferenceStore.writeFile(SettingsKeys.USAGE_TYPE, "2");
                break;
            }
            case 3: {
                TextView summaryView = binding.usageTypeItem.getSummaryTextView();
                if (summaryView != null) {
                    Context context = fragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    summaryView.setText(context.getString(R.string.upload_download));
                }
                SystemUtils preferenceStore = fragment.getPreferenceStore();
                preferenceStore.writeFile(SettingsKeys.USAGE_TYPE, "3");
                break;
            }
        }

        // Sent after the switch for every which, including values outside 0 to 3 that stored
        // nothing. The intent has no extras.
        Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
        Context context = fragment.hostActivity;
        // With no host activity this throws after the store write, so the value is saved but no
        // broadcast goes out.
        Intrinsics.checkNotNull(context);
        context.sendBroadcast(intent);
    }
}
