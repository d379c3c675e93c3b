/*
 * Carries one user activity notification, which Jackson reads while ignoring unknown fields, and
 * which Parcelize makes Parcelable for passing between Android components.
 */
package com.valvilio.room.services.api.model.notifications

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.valvilio.room.model.UserActivityType
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class UserActivityNotificationApiModel(
    val id: Long? = null,
    val type: UserActivityType? = null,
    val details: NotificationDetailApiModel? = null
) : Parcelable
