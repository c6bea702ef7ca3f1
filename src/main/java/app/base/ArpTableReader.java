package app.base;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import n9.b_2;

/**
 * Reads the neighbour table through the shell and keeps entries that resolved.
 */
public final class ArpTableReader {
    public final u8.c_2 session;
    public final SystemUtils executor;
    public final ArrayList reachableHosts;

    public ArpTableReader(u8.c_2 session) {
        this.session = session;
        this.executor = new SystemUtils();
        this.reachableHosts = new ArrayList();
    }

    /**
     * Returns the first whitespace-separated field, or "" for link-local, loopback or unresolvable
     * addresses.
     */
    public final String extractIp(String deviceInfoList) {
        String ip = (String) new b_2("\\s+").a(deviceInfoList).get(0);
        try {
            InetAddress byName = InetAddress.getByName(ip);
            if (byName.isLinkLocalAddress() || byName.isLoopbackAddress()) {
                ip = "";
            }
            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The neighbour state is the last field of an "ip neigh" line.
     */
    public final String extractLastField(String deviceInfoList) {
        List fields = new b_2("\\s+").a(deviceInfoList);
        return (String) fields.get(fields.size() - 1);
    }

    public final List<String> readNeighbors() {
        List lines = new b_2("\n").a(this.executor.runShellCommand("ip neigh show", this.session));
        Log.d("devdevdev", lines.toString());
        ArrayList<String> arrayList = new ArrayList<>();
        for (String line : (List<String>) lines) {
            // Drops entries whose state is FAILED or INCOMPLETE.
            if (!Intrinsics.areEqual(extractLastField(line), "FAILED") && !Intrinsics.areEqual(extractLastField(line), "INCOMPLETE")) {
                arrayList.add(line);
                Log.d("devdevdev", arrayList.toString());
            }
        }
        return arrayList;
    }

}
