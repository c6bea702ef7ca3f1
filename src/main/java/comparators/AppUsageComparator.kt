package comparators

import appusage.AppUsage

/** The apps that used the most data first. */
object AppUsageComparator : Comparator<AppUsage> {
    override fun compare(first: AppUsage, second: AppUsage): Int = second.totalUsage.compareTo(first.totalUsage)
}
