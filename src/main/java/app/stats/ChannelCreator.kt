/*
 * Registers one notification channel with the given id, name, importance and description, with its
 * launcher badge turned off.
 */
package app.stats

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** Creates the service's notification channels. */
class ChannelCreator {
    /**
     * Calling this again with an existing id updates the name and description, but the system
     * keeps the importance the channel was first created with.
     */
    fun createChannel(context: Context, id: String, name: String, importance: Int, description: String) {
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        channel.setShowBadge(false)
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
