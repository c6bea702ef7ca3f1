/*
 * On a dialog button click, opens the system notification settings screen for this app. It does so
 * through the APP_NOTIFICATION_SETTINGS action, with the app's package name passed in the
 * APP_PACKAGE extra.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class OpenNotificationSettingsListener implements DialogInterface.OnClickListener {
   public final PermissionManagerFragment fragment;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PermissionManagerFragment owner = fragment;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
      // The fragment's host activity supplies both the package name and the context that starts
      // the settings screen. It is null-checked on each read, so a detached fragment throws
      // instead of opening anything.
      Activity activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      intent = intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
      Intrinsics.checkNotNullExpressionValue(intent, "Intent(Settings.ACTION_A…  attached!!.packageName)");
      activity = owner.hostActivity;
      Intrinsics.checkNotNull(activity);
      activity.startActivity(intent);
   }

   public OpenNotificationSettingsListener(PermissionManagerFragment fragment) {
      this.fragment = fragment;
   }
}
