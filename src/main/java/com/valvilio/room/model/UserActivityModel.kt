/*
 * Parcelable activity record read from JSON, ignoring unknown keys; private nullable fields
 * receive the raw values and the public properties expose them with defaults.
 */
package com.valvilio.room.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserActivityModel(
    @JsonProperty("type")
    private val _type: String? = null,

    @JsonProperty("object_id")
    private val _objectId: Long? = 0,

    @JsonProperty("created_at")
    private val _createdAt: Date? = null,

): Parcelable {
    /**
     * Set once at construction, so a missing type reads as an empty string and a missing object_id
     * as 0.
     */
    val type: String = _type ?: ""
    val objectId: Long = _objectId ?: 0
    val createdAt: Date? = _createdAt
}
