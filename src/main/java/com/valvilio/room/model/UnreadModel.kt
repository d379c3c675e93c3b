package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * The unread counts of the notification screen, as the user API sends them. Unknown keys are
 * skipped; a missing key leaves its field null, which callers read as 0 or "no date".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UnreadModel(
    @JsonProperty("un_read_count")
    var unreadCount: Int? = null,

    @JsonProperty("unread_affiliate")
    var unreadAffiliateCount: Int? = null,

    @JsonProperty("latest_unread_affiliate_notification_date")
    var latestUnreadDate: Date? = null
)
