/*
 * Stand-in for the system's network-statistics service ("netstats"), which Robolectric, the app's host
 * here, does not provide. It holds usage records that only a test's or a run's own call adds, and ships
 * with none; the platform's NetworkStatsManager queries it as it would the real service. The host
 * installs it with ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, ...); nothing
 * in the app names it.
 */
package com.android.server.net;

import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NetworkStatsService extends INetworkStatsService.Default {
    /** One record: bytes an app received and sent on one network type at one time. */
    private static final class Usage {
        final int uid;
        final int type;
        final long time;
        final long rxBytes;
        final long txBytes;

        Usage(int uid, int type, long time, long rxBytes, long txBytes) {
            this.uid = uid;
            this.type = type;
            this.time = time;
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
        }
    }

    private final List<Usage> records = new ArrayList<>();

    /** Adds a record; type is ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    public synchronized void addUsage(int uid, int type, long time, long rxBytes, long txBytes) {
        records.add(new Usage(uid, type, time, rxBytes, txBytes));
    }

    public synchronized void reset() {
        records.clear();
    }

    /** Sums of the records in [start, end] on the template's network, one per uid (or one for all). */
    private synchronized NetworkStats summary(NetworkTemplate template, long start, long end, boolean perUid) {
        int type = template.getMatchRule() == NetworkTemplate.MATCH_WIFI ? ConnectivityManager.TYPE_WIFI
                : template.getMatchRule() == NetworkTemplate.MATCH_MOBILE ? ConnectivityManager.TYPE_MOBILE : -1;
        Map<Integer, long[]> sums = new LinkedHashMap<>();
        for (Usage usage : records) {
            if (usage.type == type && usage.time >= start && usage.time <= end) {
                long[] sum = sums.computeIfAbsent(perUid ? usage.uid : NetworkStats.UID_ALL, uid -> new long[2]);
                sum[0] += usage.rxBytes;
                sum[1] += usage.txBytes;
            }
        }
        NetworkStats stats = new NetworkStats(end, sums.size());
        for (Map.Entry<Integer, long[]> sum : sums.entrySet()) {
            stats = stats.addEntry(new NetworkStats.Entry(null, sum.getKey(), 0, 0, 0, 0, 0,
                    sum.getValue()[0], 0, sum.getValue()[1], 0, 0));
        }
        return stats;
    }

    @Override
    public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
        return new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate template, long start, long end) {
                return summary(template, start, end, false);
            }

            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags) {
                return summary(template, start, end, true);
            }

            @Override
            public NetworkStats getTaggedSummaryForAllUid(NetworkTemplate template, long start, long end) {
                return new NetworkStats(end, 0);
            }

            @Override
            public void close() {
            }
        };
    }
}
