/*
 * Gives local midnight of today, of the week's first day and of the month's first day as epoch
 * milliseconds. All three come from one helper that works on a fresh Calendar each call.
 */
package app.usage

import java.util.Calendar

/** Starts of the current day, week and month, in milliseconds. */
object TimeRanges {
    private fun start(field: Int?): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        when (field) {
            // The week starts on the first day of the default locale, for example Sunday or
            // Monday.
            Calendar.DAY_OF_WEEK -> calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            Calendar.DAY_OF_MONTH -> calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar.timeInMillis
    }

    @JvmStatic
    fun getDayTime(): Long = start(null)

    @JvmStatic
    fun getWeekTime(): Long = start(Calendar.DAY_OF_WEEK)

    @JvmStatic
    fun getMonthTime(): Long = start(Calendar.DAY_OF_MONTH)
}
