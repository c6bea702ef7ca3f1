/*
 * Probes one host, named by appending lastOctet to prefix, and adds its canonical name to the
 * shared ArpTableReader's reachableHosts when it answers within 1000 ms. Before probing, it logs
 * the hardware address of the local interface bound to that address, if there is one. Checked
 * exceptions from resolving or probing leave run() unwrapped through sneakyThrow, so whoever runs
 * the task sees them.
 */
package app.base;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

public final class PingHostTask implements Runnable {
    public final String prefix;
    public final int lastOctet;
    public final ArpTableReader scanner;

    public PingHostTask(String prefix, int lastOctet, ArpTableReader arpTableReader) {
        this.prefix = prefix;
        this.lastOctet = lastOctet;
        this.scanner = arpTableReader;
    }

    @Override
    public final void run() {
        try {
            String prefix = this.prefix;
            int lastOctet = this.lastOctet;
            ArpTableReader arpTableReader = this.scanner;
            // No separator is inserted, so prefix must end with the dot: prefix "a.b.c." and 7
            // give "a.b.c.7".
            String host = prefix + lastOctet;
            InetAddress byName = InetAddress.getByName(host);
            try {
                // Never taken; lets the catch clause below compile.
                if (false) {
                    throw (UnknownHostException) null;
                }
                // Returns an interface only when the address is assigned to this device, so for
                // other hosts the not-found branch is logged.
                NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(byName);
                if (byInetAddress != null) {
                    byte[] hardwareAddress = byInetAddress.getHardwareAddress();
                    if (hardwareAddress != null) {
                        int length = hardwareAddress.length;
                        for (int i = 0; i < length; i++) {
                            Object[] formatArgs = new Object[2];
                            formatArgs[0] = Byte.valueOf(hardwareAddress[i]);
                            // Each byte is logged on its own as two hex digits plus a dash, and
                            // the last byte has no dash: bytes 0x0A then 0x1B log "0A-" and "1B".
                            formatArgs[1] = i < hardwareAddress.length - 1 ? "-" : "";
                            String format = String.format("%02X%s", Arrays.copyOf(formatArgs, 2));
                            Log.e("TAG", format);
                        }
                    } else {
                        Log.e("TAG", "Address doesn't exist or is not accessible.");
                    }
                } else {
                    Log.e("TAG", "Network Interface for the specified address is not found.");
                }
            } catch (UnknownHostException | SocketException e) {
                e.printStackTrace();
            }
            // Blocks this thread for up to 1000 ms.
            boolean isReachable = byName.isReachable(1000);
            String canonicalHostName = byName.getCanonicalHostName();
            Log.i("TAG", "test: " + canonicalHostName + '(' + host + ')');
            if (isReachable) {
                ArrayList arrayList = arpTableReader.reachableHosts;
                arrayList.add(canonicalHostName);
                Log.i("TAG", "Host: " + canonicalHostName + '(' + host + ") is reachable!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
