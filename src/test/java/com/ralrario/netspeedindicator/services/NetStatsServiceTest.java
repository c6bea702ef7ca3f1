/*
 * Runs NetStatsService through ServiceController and checks its output after simulated time.
 * Output means notification id 1 with an up/down title and a large icon, plus an info broadcast
 * whose "service_data" bundle holds speed and usage strings. A second start must not register more
 * receivers. A config broadcast must make the service reread its settings files, which here
 * changes the notification to a custom content view.
 */
package com.ralrario.netspeedindicator.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import app.base.SystemUtils;
import app.settings.SettingsKeys;

@RunWith(RobolectricTestRunner.class)
public class NetStatsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification notification() {
        // The service posts its notification under id 1, so the shadow manager returns it by that
        // id.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void everySecondTheNotificationAndTheScreensGetTheSpeed() {
        // startCommand(0, 1) passes no flags and start id 1; six simulated seconds give the
        // service several update ticks.
        ServiceController<NetStatsService> service = Robolectric.buildService(NetStatsService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Notification notification = notification();
        assertNotNull(notification);
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title, title.startsWith("Up: ") && title.contains(" • Down: "));
        assertNotNull(notification.getLargeIcon());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent info = null;
        // The loop keeps the last matching broadcast, so the newest info bundle is the one
        // checked.
        for (Intent intent : sent) {
            if ("ACTION_PASS_INFO_TO_ACTIVITY_NSI".equals(intent.getAction())) {
                info = intent;
            }
        }
        assertNotNull(info);
        Bundle data = info.getBundleExtra("service_data");
        assertNotNull(data.getString("download_speed"));
        assertNotNull(data.getString("today_total_wifi"));
        service.destroy();
    }

    @Test
    public void aSecondStartKeepsOneSetOfReceiversAndTheSettingsReloadOnRequest() {
        ServiceController<NetStatsService> service = Robolectric.buildService(NetStatsService.class).create().startCommand(0, 1);
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // The second start with id 2 must leave the number of registered receivers unchanged.
        service.startCommand(0, 2);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With default settings the notification has no custom content view.
        assertNull(notification().contentView);
        // Writing the setting alone changes nothing until the config broadcast asks the service to
        // reload; two more seconds let the next update apply it.
        new SystemUtils().writeFile(SettingsKeys.USE_MINIMAL_NOTIFICATION, "true");
        app.sendBroadcast(new Intent("ACTION_PASS_NOTIFICATION_CONFIG_NSI"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(notification().contentView);
        service.destroy();
    }
}
