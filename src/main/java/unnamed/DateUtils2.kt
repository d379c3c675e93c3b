/*
 * Compares timestamps written as yyyy-MM-dd'T'HH:mm:ss'Z' against the current time. Each call
 * builds its own formatter set to GMT, and input that fails to parse is logged and yields false.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {
    val TAG: String = DateUtils2::class.java.name

    /**
     * Returns true when the instant is at or before now, e.g. 2000-01-01T00:00:00Z, and false for
     * a later one.
     */
    fun isNotPastDate(dateWithTime: String): Boolean {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
        try {
            val date: Date? = sdf.parse(dateWithTime)
            if (date != null) {
                val now: Date = Date()
                if (!date.before(now) && !date.equals(now)) {
                    return false
                }
                return true
            }
        } catch (e: ParseException) {
            DebugLog.logError(TAG, e)
        }
        return false
    }

    fun isFutureDate(dateWithTime: String): Boolean {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
        try {
            val date: Date? = sdf.parse(dateWithTime)
            // Only a strictly later instant returns true; a time equal to now counts as false.
            if (date == null || !date.after(Date())) {
                return false
            }
            return true
        } catch (e: ParseException) {
            DebugLog.logError(TAG, e)
        }
        return false
    }
}
