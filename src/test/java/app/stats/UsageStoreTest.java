/*
 * Checks the data-limit alert in UsageStore.saveUsage, which takes a plan name, the usage and the
 * limit. The traced rules are: a limit of 0 never alerts; usage at or over the limit alerts once
 * per plan; and a later reading lower than the previous one counts as a new period, which re-arms
 * the alert.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.ralrario.netspeedindicator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageStoreTest {
    @Test
    public void aPlanAlertsOnceWhenItsLimitIsReachedAndAgainInANewPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Registers the channel whose id is the channel_usage_monitor string before any usage is
        // saved.
        notifications.createNotificationChannel(new NotificationChannel(app.getString(R.string.channel_usage_monitor), "Usage monitor", NotificationManager.IMPORTANCE_HIGH));
        UsageStore store = new UsageStore();
        store.saveUsage(app, "Home", 50, 100);
        // 50 of 100 is under the limit, and "Unlimited" has limit 0, so neither posts anything
        // even at 500.
        store.saveUsage(app, "Unlimited", 500, 0);
        assertEquals(0, shadowOf(notifications).size());
        // 150 of 100 crosses the limit and posts one alert titled "Home: data limit reached".
        store.saveUsage(app, "Home", 150, 100);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Home: data limit reached", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        notifications.cancelAll();
        // 160 is still over the limit but after the same period's alert, so nothing new is posted.
        store.saveUsage(app, "Home", 160, 100);
        assertEquals(0, shadowOf(notifications).size());
        // Dropping to 10 starts a new period; climbing to 120 then alerts once more.
        store.saveUsage(app, "Home", 10, 100);
        store.saveUsage(app, "Home", 120, 100);
        assertEquals(1, shadowOf(notifications).size());
    }
}
