package unnamed

import android.text.format.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Convert a Date object to difference with current date in days
 *
 * @return difference in days
 */
fun Date.getDaysSince(): Long {
    val dateDiff = Calendar.getInstance().timeInMillis - time
    // Truncates toward zero, so 47 hours gives 1 day. A future date gives zero or a negative
    // count.
    return TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS)
}

fun Date.isToday(): Boolean {
    return DateUtils.isToday(time)
}

/**
 * Returns the year and month of the day before this date, as "year-month"
 * @return: String
 */
fun Date.getYesterdayYearMonth(): String {
    // Subtracts a fixed 24 hours, not a calendar day. For example, 00:30 on the 1st of a month
    // falls in the previous month.
    val yesterdayDate = Date(this.time - 86400000L)
    val calendar = Calendar.getInstance()
    calendar.time = yesterdayDate
    // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so March yields
    // "-3", not "-03".
    return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}"
}
