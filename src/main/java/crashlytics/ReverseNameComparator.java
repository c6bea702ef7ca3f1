/*
 * Orders files by name in descending string order, for example "event2" before "event1", comparing
 * names only, not paths.
 */
package crashlytics;

import java.io.File;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator<File> {

    public static final ReverseNameComparator INSTANCE = new ReverseNameComparator();

    @Override
    public int compare(File f1, File f2) {
        return f2.getName().compareTo(f1.getName());
    }
}
