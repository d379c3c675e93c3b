/*
 * Reads a color from JSON, taking its display name from the name_ja key.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys not listed here are skipped; both properties are typed non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateColorModel(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("name_ja")
        val name: String
)
