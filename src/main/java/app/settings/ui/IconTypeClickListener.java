/*
 * Handles a click by showing a list dialog titled with the set_icon_type string and offering four
 * choices: total usage, upload, download, and upload plus download. The fragment and binding
 * captured at construction are handed to a UsageTypeDialogClickListener, which receives the picked
 * item's index. The dialog is built from the fragment's host activity, so that activity must be
 * attached when the click arrives.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrario.netspeedindicator.R;

import app.databinding.DataUsageBinding;
import kotlin.jvm.internal.Intrinsics;

public final class IconTypeClickListener implements View.OnClickListener {
   public final DataUsageFragment fragment;
   public final DataUsageBinding binding;

   @Override
   public final void onClick(View view) {
      DataUsageFragment owner = fragment;
      DataUsageBinding views = binding;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Intrinsics.checkNotNullParameter(views, "$this_apply");
      // Each of the five reads of hostActivity is null-checked on its own, and a null activity
      // throws before any dialog is shown.
      Activity activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      String title = activity.getString(R.string.set_icon_type);
      builder.setTitle(title);
      // Item order fixes the index the listener receives: 0 total usage, 1 upload, 2 download, 3
      // upload and download.
      String[] items = new String[4];
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      items[0] = activity.getString(R.string.total_usage);
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      items[1] = activity.getString(R.string.upload);
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      items[2] = activity.getString(R.string.download);
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      items[3] = activity.getString(R.string.upload_download);
      UsageTypeDialogClickListener listener = new UsageTypeDialogClickListener(views, owner);
      builder.setItems(items, listener);
      builder.create().show();
   }

   public IconTypeClickListener(DataUsageFragment fragment, DataUsageBinding binding) {
      this.fragment = fragment;
      this.binding = binding;
   }
}
