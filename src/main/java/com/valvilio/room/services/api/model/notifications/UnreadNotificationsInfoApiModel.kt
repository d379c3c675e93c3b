/*
 * Holds unread notification counts and the latest unread affiliate notification date, which
 * Jackson maps from the snake_case JSON keys.
 */
package com.valvilio.room.services.api.model.notifications

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Jackson skips unknown JSON fields, and absent ones stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UnreadNotificationsInfoApiModel(
    @JsonProperty("un_read_count")
    var unreadCount: Int? = null,

    @JsonProperty("unread_affiliate")
    var unreadAffiliateCount: Int? = null,

    @JsonProperty("latest_unread_affiliate_notification_date")
    var latestUnreadDate: Date? = null
)
