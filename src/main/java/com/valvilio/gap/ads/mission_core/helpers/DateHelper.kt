package com.valvilio.gap.ads.mission_core.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date texts the reward API exchanges.
 */
object DateHelper {

    /** "2026-12-15-01-09" for 01:09 UTC: the minute-precise time signed into request payloads. */
    @JvmStatic
    fun createYYYYMMDDHHMMDashInUTC(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    /** "20261215" for an achieved date of "2026-12-15..."; null when the text is no such date. */
    @JvmStatic
    fun createYYYYMMDD(achievedDate: String): String? = reformat(achievedDate, "yyyyMMdd")

    /** "2026/12/15" for an achieved date of "2026-12-15..."; the text as it came when it is no such date. */
    @JvmStatic
    fun createYYYYMMDDSlash(achievedDate: String): String = reformat(achievedDate, "yyyy/MM/dd") ?: achievedDate

    // The API gives achieved dates as text that sorts by time (AchievedDateComparator), date first;
    // only the day part is read.
    private fun reformat(achievedDate: String, pattern: String): String? {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val day = parser.parse(achievedDate, java.text.ParsePosition(0)) ?: return null
        return SimpleDateFormat(pattern, Locale.US).format(day)
    }
}
