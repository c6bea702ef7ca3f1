/*
 * Stores a checkable control's state under the notification secondary key as "1" or "0". It
 * enables or disables the secondary dependent option to match, then broadcasts
 * ACTION_PASS_NOTIFICATION_CONFIG_NSI.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import app.databinding.DataUsageBinding;
import kotlin.jvm.internal.Intrinsics;
import app.settings.SettingsKeys;

public final class NotificationConfigSecondaryToggle implements CompoundButton.OnCheckedChangeListener {
   public final DataUsageFragment fragment;
   /**
    * Captured at construction, so the option updated is the one from the binding current then, not
    * whatever the fragment holds later.
    */
   public final DataUsageBinding binding;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      DataUsageFragment owner = fragment;
      DataUsageBinding views = binding;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Intrinsics.checkNotNullParameter(views, "$this_apply");
      String key = SettingsKeys.NOTIFICATION_SECONDARY_TOGGLE;
      String value;
      if(isChecked) {
         value = "1";
      } else {
         value = "0";
      }

      owner.getPreferenceStore().writeFile(key, value);
      // The dependent option is enabled only while this toggle is off; checking the toggle greys
      // the option out.
      views.secondaryDependentOption.setEnabled(!isChecked);
      Intent intent = new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI");
      // A null hostActivity throws after the store and the view have already been updated, so no
      // broadcast is sent.
      Context context = owner.hostActivity;
      Intrinsics.checkNotNull(context);
      context.sendBroadcast(intent);
   }

   public NotificationConfigSecondaryToggle(DataUsageFragment fragment, DataUsageBinding binding) {
      this.fragment = fragment;
      this.binding = binding;
   }
}
