/*
 * Orders files in ascending order by the first SESSION_ID_LENGTH (15) characters of their names,
 * ignoring the rest.
 */
package crashlytics;

import java.io.File;
import java.util.Comparator;

public final class SessionPrefixComparator implements Comparator<File> {

    public static final SessionPrefixComparator INSTANCE = new SessionPrefixComparator();

    @Override
    public int compare(File f1, File f2) {
        // Each name needs at least 15 characters or substring throws. For "event0000000007_" the
        // prefix is "event0000000007", so the trailing marker does not affect order.
        final String sessionIdPrefix1 = f1.getName().substring(0, EventStore.SESSION_ID_LENGTH);
        final String sessionIdPrefix2 = f2.getName().substring(0, EventStore.SESSION_ID_LENGTH);
        return sessionIdPrefix1.compareTo(sessionIdPrefix2);
    }
}
