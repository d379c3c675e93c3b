/*
 * Maps a JSON launch message onto nullable status, link, message and data fields.
 */
package com.valvilio.room.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys not listed here are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LaunchMessage(
        @JsonProperty("status")
        val status: Int?,
        @JsonProperty("link")
        val link: String?,
        @JsonProperty("message")
        val message: String?,
        @JsonProperty("data")
        val data: String?
)
