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
}
