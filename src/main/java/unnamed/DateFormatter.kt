/*
 * Formats a Date as localized "N seconds/minutes/hours/days ago" text from string resources.
 * formatRelative returns null to signal that relative text no longer applies. Each public entry
 * point then falls back to a SimpleDateFormat pattern. The constructor's Locale affects only those
 * absolute patterns. Day counting uses Calendar.getInstance, so it follows the default time zone.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.valvilio.room.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter(private val locale: Locale) {
    /**
     * Durations in milliseconds, used as thresholds and divisors by the formatting methods.
     */
    private val minuteMillis = 60 * 1000L
    private val hourMillis = 60 * minuteMillis
    private val dayMillis = 24 * hourMillis

    fun formatTimeAgo(context: Context, date: Date): String {
        return formatRelativeOrAbsolute(context, date, Date())
    }

    /**
     * Returns the number of whole days from the given date to the end of the day of [current].
     */
    @VisibleForTesting
    internal fun daysBetween(date: Date, current: Date): Long {
        // Example: current is 10:00 on day D and date is 22:00 on day D-1. The end of day D minus
        // date is about 25h59m, which divides to 1 day.
        val cal = Calendar.getInstance()

        cal.time = current
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999

        return (cal.timeInMillis - date.time) / dayMillis
    }

    /**
     * Presents the given date in a relative manner; for dates a week old or older
     * it returns the date in absolute format, with the year when it differs from the current one.
     */
    @VisibleForTesting
    internal fun formatRelativeOrAbsolute(context: Context, date: Date, current: Date): String {
        val defaultText = formatRelative(context, date, current)
        if (defaultText == null) {
            return formatAbsolute(context, date, current)
        } else {
            return defaultText
        }
    }

    @VisibleForTesting
    internal fun formatRelative(context: Context, date: Date, current: Date): String? {
        val diff = current.time - date.time
        val elapsedDays = daysBetween(date, current)
        if (diff < minuteMillis) {
            val elapsedSeconds = diff / 1000
            return context.getString(R.string.date_format_seconds_ago, elapsedSeconds.toString())
        } else if (diff < hourMillis) {
            val elapsedMinutes = diff / minuteMillis
            return context.getString(R.string.date_format_minutes_ago, elapsedMinutes.toString())
        } else if (diff < dayMillis) {
            val elapsedHours = diff / hourMillis
            return context.getString(R.string.date_format_hours_ago, elapsedHours.toString())
        } else if (elapsedDays < 7) {
            return context.getString(R.string.date_format_days_ago, elapsedDays.toString())
        }
        // Null means seven or more calendar days have passed; callers then format an absolute
        // date.
        return null
    }

    fun formatAbsolute(context: Context, date: Date, current: Date): String {
        val cal = Calendar.getInstance()
        cal.time = date
        val dateYear = cal[Calendar.YEAR]
        cal.time = current
        val currentYear = cal[Calendar.YEAR]

        // The year is included only when date and current fall in different calendar years.
        val id = if (dateYear == currentYear)
            R.string.date_format_month_day
        else
            R.string.date_format_month_day_year

        // A new SimpleDateFormat is built on each call from the resource pattern and the
        // constructor locale.
        return SimpleDateFormat(context.getString(id), locale).format(date)
    }

    /**
     * Compares against now, like formatTimeAgo, but the caller chooses the fallback pattern and
     * there is no year check.
     */
    fun formatWithFallback(context: Context, date: Date, @StringRes defaultFormat: Int): String {
        val text = formatRelative(context, date, Date())
        if (text == null) {
            return SimpleDateFormat(context.getString(defaultFormat), locale).format(date)
        }
        return text
    }
}
