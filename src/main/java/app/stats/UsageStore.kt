package app.stats

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.SpeedFormatter
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.SplashScreen

/**
 * Checks a data plan's usage against its limit and alerts once, on the usage monitor channel, when the
 * limit is reached; the alert is given again after usage fell below the limit (a new period).
 */
class UsageStore {
    fun saveUsage(context: Context, name: String, used: Long, limit: Long) {
        val alerts = context.getSharedPreferences("usage_alerts", Context.MODE_PRIVATE)
        val reached = limit > 0 && used >= limit
        if (reached == alerts.getBoolean(name, false)) return
        alerts.edit().putBoolean(name, reached).apply()
        if (!reached) return
        val formatter = SpeedFormatter()
        val intent = PendingIntent.getActivity(context, name.hashCode(), Intent(context, SplashScreen::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, context.getString(R.string.channel_usage_monitor))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.usage_limit_reached, name))
            .setContentText(formatter.formatSize(context, used, 2) + " / " + formatter.formatSize(context, limit, 2))
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(name.hashCode(), notification)
        } catch (e: SecurityException) {
            // Without the notification permission there is no alert.
        }
    }
}
