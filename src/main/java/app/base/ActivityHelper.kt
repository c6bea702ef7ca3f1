package app.base

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase

/**
 * The subscription and permission checks, and the permission requests, for an activity or the service.
 */
class ActivityHelper(private val context: Context) {

    /** True once MainActivity has found a bought subscription (the "subscribed" setting). */
    fun isPremium(): Boolean = SettingsDatabase.instance?.getString("subscribed", "false") == "true"

    /** Whether permissions are asked at run time on this Android version. */
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun hasPermission(vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(context)

    fun hasUsageAccess(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }

    fun hasNotificationPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= 33) hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        else NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun requestPermissions(requestCode: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(context as Activity, arrayOf(*permissions), requestCode)
    }
}
