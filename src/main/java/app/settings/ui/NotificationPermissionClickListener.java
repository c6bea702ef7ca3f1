/*
 * Handles taps on the post-notifications switch, steering the user toward granting the
 * notification permission and never letting the switch be turned off from here. When the
 * permission is missing it picks one of three routes: an explaining dialog if the platform asks
 * for a rationale, the app notification settings screen on API 31 and 32, or the fragment's
 * permission launcher otherwise. Nothing happens when the switch was not pressed or the permission
 * is already granted.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralrario.netspeedindicator.R;
import app.databinding.NotificationCardBinding;

import kotlin.jvm.internal.Intrinsics;

// Notification switch
public final class NotificationPermissionClickListener implements View.OnClickListener {

    private final NotificationCardBinding binding;
    private final PermissionManagerFragment fragment;

    public NotificationPermissionClickListener(NotificationCardBinding binding, PermissionManagerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NotificationCardBinding binding = this.binding;
        PermissionManagerFragment fragment = this.fragment;
        
        // Only taps that leave the switch pressed are handled.
        if (binding.postNotificationsSwitch.isPressed()) {
            if (binding.postNotificationsSwitch.isChecked()) {
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                // If the permission is already granted, no dialog, screen or request is shown, and
                // the switch stays checked.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") !=
                        PackageManager.PERMISSION_GRANTED) {
                    Activity activity2 = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity2);
                    String permission = "android.permission.POST_NOTIFICATIONS";
                    // When a rationale is due, a dialog explains the permission. Yes hands off to
                    // OpenNotificationSettingsListener, while No and dismissal do nothing, so the
                    // switch stays checked though the permission is still missing.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity2, permission)) {
                        Activity activity3 = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity3);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity3);
                        Context context = fragment.hostActivity;
                        Intrinsics.checkNotNull(context);
                        String title = context.getString(R.string.permission_post_notifications);
                        builder.setTitle(title);
                        Context context2 = fragment.hostActivity;
                        Intrinsics.checkNotNull(context2);
                        String message = context2.getString(R.string.permission_post_notifications_summary);
                        builder.setMessage(message);
                        Context context3 = fragment.hostActivity;
                        Intrinsics.checkNotNull(context3);
                        String negativeText = context3.getString(R.string.no);
                        DialogInterface.OnClickListener negativeListener = NoOpClickListener.INSTANCE;
                        builder.setNegativeButton(negativeText, negativeListener);
                        Context context4 = fragment.hostActivity;
                        Intrinsics.checkNotNull(context4);
                        String positiveText = context4.getString(R.string.yes);
                        DialogInterface.OnClickListener positiveListener = new OpenNotificationSettingsListener(fragment);
                        builder.setPositiveButton(positiveText, positiveListener);
                        DialogInterface.OnDismissListener cancelListener = NoOpDismissListener.INSTANCE;
                        builder.setOnDismissListener(cancelListener);
                        builder.show();
                    } else if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                        Context context5 = fragment.hostActivity;
                        Intrinsics.checkNotNull(context5);
                        Intent intent2 = intent.putExtra("android.provider.extra.APP_PACKAGE", context5.getPackageName());
                        Intrinsics.checkNotNullExpressionValue(intent2, "Intent(Settings.ACTION_A…  attached!!.packageName)");
                        Activity activity4 = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity4);
                        activity4.startActivity(intent2);
                    } else {
                        // All remaining cases, API 33 and up as well as levels below 31, request
                        // the permission through the fragment's launcher.
                        fragment.getNotificationPermissionLauncher().launch(permission);
                    }
                }
            } else {
                // Turning the switch off is undone at once, so it cannot be used to give up the
                // permission.
                binding.postNotificationsSwitch.setChecked(true);
            }
        }
    }
}
