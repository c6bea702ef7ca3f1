/*
 * Stores a checkable control's state under the notification primary key as "1" or "0". It enables
 * or disables a dependent option to match, then broadcasts ACTION_PASS_NOTIFICATION_CONFIG_NSI.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import app.databinding.DataUsageBinding;
import kotlin.jvm.internal.Intrinsics;
import app.settings.SettingsKeys;

public final class NotificationConfigPrimaryToggle implements CompoundButton.OnCheckedChangeListener {
   public final DataUsageFragment fragment;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      DataUsageFragment owner = fragment;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      String key = SettingsKeys.NOTIFICATION_PRIMARY_TOGGLE;
      String value;
      if(isChecked) {
         value = "1";
      } else {
         value = "0";
      }

      owner.getPreferenceStore().writeFile(key, value);
      // The binding is read from the fragment at click time rather than captured, so the
      // fragment's view binding must still exist.
      DataUsageBinding views = owner.binding;
      Intrinsics.checkNotNull(views);
      // The dependent option is enabled only while this toggle is off; checking the toggle greys
      // the option out.
      views.primaryDependentOption.setEnabled(!isChecked);
      Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
      // A null hostActivity throws after the store and the view have already been updated, so no
      // broadcast is sent.
      Context context = owner.hostActivity;
      Intrinsics.checkNotNull(context);
      context.sendBroadcast(intent);
   }

   public NotificationConfigPrimaryToggle(DataUsageFragment fragment) {
      this.fragment = fragment;
   }
}
