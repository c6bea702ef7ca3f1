/*
 * Checks that the app-usage screen lists only the apps with traffic today, largest first, with
 * their Wi-Fi, mobile and total sums. The test registers the NetworkStatsService stub as the
 * netstats binder service and installs three packages. It gives traffic to two of their uids, then
 * opens FragmentAppUsage in MainActivity. It runs the main looper until the list has an adapter,
 * lays the list out so its rows exist, and reads the text of the rows and of the totals.
 */
package ui.appusage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.server.net.NetworkStatsService;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import app.usage.TimeRanges;

@RunWith(RobolectricTestRunner.class)
public class FragmentAppUsageTest {
    private static final long MB = 1024 * 1024;

    /**
     * Each package gets a uid, which ties it to the usage records added below, and one
     * ACTIVITY_RESUMED event at the given time in the usage-stats shadow.
     */
    private static void install(Context context, String packageName, String label, int uid, long time) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getSystemService(UsageStatsManager.class)).addEvent(packageName, time, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    @Test
    public void appsWithTrafficTodayAreListedLargestFirstWithTheirSums() throws Exception {
        NetworkStatsService netstats = new NetworkStatsService();
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, netstats);
        Context context = RuntimeEnvironment.getApplication();
        // The timestamp is never earlier than TimeRanges.getDayTime() and, unless that lies ahead,
        // is one second in the past. This keeps the records inside the time range the stub sums,
        // which includes both ends.
        long now = Math.max(TimeRanges.getDayTime(), System.currentTimeMillis() - 1000);
        install(context, "com.example.mail", "Mail", 10101, now);
        install(context, "com.example.video", "Video", 10102, now);
        install(context, "com.example.clock", "Clock", 10103, now);
        netstats.addUsage(10101, ConnectivityManager.TYPE_WIFI, now, MB, 0);
        netstats.addUsage(10102, ConnectivityManager.TYPE_WIFI, now, 2 * MB, MB);
        netstats.addUsage(10102, ConnectivityManager.TYPE_MOBILE, now, MB, MB);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showFragment(FragmentAppUsage.class, true, null, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.overflow_permission_layout).getVisibility());
        RecyclerView list = main.findViewById(R.id.recycler);
        // Waits up to about 2 seconds (100 tries of 20 ms), idling the main looper each time, for
        // the adapter to be set; if it never is, getItemCount below throws NullPointerException.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Video (uid 10102) has Wi-Fi 2 MB received + 1 MB sent = 3 MB and mobile 1 + 1 = 2 MB,
        // for a total of 5 MB, so it outranks Mail's 1 MB. Clock has no records and is left out,
        // hence the count of 2.
        assertEquals("Wi-Fi: 3.00 MB • Data: 2.00 MB • Total: 5.00 MB", ((TextView) first.findViewById(R.id.detail)).getText().toString());
        assertEquals("Mail", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        // Totals over all apps: Wi-Fi is 1 MB (Mail) + 3 MB (Video) = 4 MB, and mobile is Video's
        // 2 MB.
        assertEquals("Wi-Fi: 4.00 MB", ((TextView) main.findViewById(R.id.wifi_total_usage)).getText().toString());
        assertEquals("Data: 2.00 MB", ((TextView) main.findViewById(R.id.data_total_usage)).getText().toString());
    }
}
