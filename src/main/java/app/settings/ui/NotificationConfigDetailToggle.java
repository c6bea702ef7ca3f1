/*
 * Stores a checkable control's state under the notification detail key as "1" when checked or "0"
 * when not. It then broadcasts ACTION_PASS_NOTIFICATION_CONFIG_NSI so that receivers can react to
 * the change.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import app.settings.SettingsKeys;

public final class NotificationConfigDetailToggle implements CompoundButton.OnCheckedChangeListener {
   public final DataUsageFragment fragment;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      DataUsageFragment owner = fragment;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      String key = SettingsKeys.NOTIFICATION_DETAIL_TOGGLE;
      String value;
      if(isChecked) {
         value = "1";
      } else {
         value = "0";
      }

      owner.getPreferenceStore().writeFile(key, value);
      Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
      // hostActivity must be attached; if it is null, the check throws after the value is already
      // stored, and no broadcast goes out.
      Context context = owner.hostActivity;
      Intrinsics.checkNotNull(context);
      context.sendBroadcast(intent);
   }

   public NotificationConfigDetailToggle(DataUsageFragment fragment) {
      this.fragment = fragment;
   }
}
