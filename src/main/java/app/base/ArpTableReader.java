/*
 * Reads the neighbor table by running "ip neigh show" in the given libsu Shell session and keeps
 * only lines whose state is not FAILED or INCOMPLETE. Two helpers pull the first field (the
 * address) and the last field (the state) from such a line. reachableHosts is filled by the
 * PingHostTask objects that share this reader.
 */
package app.base;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import com.topjohnwu.superuser.Shell;

import kotlin.text.Regex;

public final class ArpTableReader {
    public final Shell session;
    public final SystemUtils executor;
    public final ArrayList<String> reachableHosts;

    public ArpTableReader(Shell session) {
        this.session = session;
        this.executor = new SystemUtils();
        this.reachableHosts = new ArrayList<>();
    }

    public final String extractIp(String deviceInfoList) {
        // Takes the first whitespace-separated field; link-local and loopback addresses, and ones
        // that don't parse, come back as an empty string.
        String ip = (String) new Regex("\\s+").split(deviceInfoList, 0).get(0);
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

    public final String extractLastField(String deviceInfoList) {
        List fields = new Regex("\\s+").split(deviceInfoList, 0);
        return (String) fields.get(fields.size() - 1);
    }

    public final List<String> readNeighbors() {
        List lines = new Regex("\n").split(this.executor.runShellCommand("ip neigh show", this.session), 0);
        Log.d("devdevdev", lines.toString());
        ArrayList<String> arrayList = new ArrayList<>();
        for (String line : (List<String>) lines) {
            // The state is the last field, so a line ending in REACHABLE or STALE is kept.
            if (!Intrinsics.areEqual(extractLastField(line), "FAILED") && !Intrinsics.areEqual(extractLastField(line), "INCOMPLETE")) {
                arrayList.add(line);
                Log.d("devdevdev", arrayList.toString());
            }
        }
        return arrayList;
    }

}
