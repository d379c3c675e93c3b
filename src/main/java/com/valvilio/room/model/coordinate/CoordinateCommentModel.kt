/*
 * Reads a comment from JSON: uuid is typed non-null, while content, creation time and the author
 * as a NewUserModel may each be null.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateCommentModel(
        @JsonProperty("uuid")
        val uuid: String,
        @JsonProperty("content")
        val content: String?,
        @JsonProperty("created_at")
        val createdAt: String?,
        @JsonProperty("user")
        val user: NewUserModel?
)
