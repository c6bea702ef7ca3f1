/*
 * Filename filter accepting names that begin with "event" and do not end in "_", so files written
 * with the exempt marker are left out.
 */
package crashlytics;

import java.io.File;
import java.io.FilenameFilter;

public final class FinishedEventFilter implements FilenameFilter {

    public static final FinishedEventFilter INSTANCE = new FinishedEventFilter();

    @Override
    public boolean accept(File file, String fileName) {
        return fileName.startsWith("event") && !fileName.endsWith("_");
    }
}
