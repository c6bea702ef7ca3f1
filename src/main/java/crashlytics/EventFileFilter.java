/*
 * Filename filter accepting every name that begins with "event", including names that end in "_".
 */
package crashlytics;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {

    public static final EventFileFilter INSTANCE = new EventFileFilter();

    @Override
    public boolean accept(File file, String fileName) {
        return fileName.startsWith("event");
    }
}
