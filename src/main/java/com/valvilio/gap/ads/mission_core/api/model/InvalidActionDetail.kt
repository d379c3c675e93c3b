package com.valvilio.gap.ads.mission_core.api.model

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Why an action was not counted; invalidAction true means the mission's cap is reached.
 */
data class InvalidActionDetail(
    val invalidAction: Boolean? = null,
    val expiredDate: String? = null
) {
    /**
     * Until when the action stays refused (epoch millis): [expiredDate] as an ISO time, or as a
     * day (its start, UTC); null when there is none.
     */
    val invalidTill: Long?
        get() {
            val date = expiredDate ?: return null
            return listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd").firstNotNullOfOrNull { pattern ->
                SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(date, ParsePosition(0))?.time
            }
        }
}
