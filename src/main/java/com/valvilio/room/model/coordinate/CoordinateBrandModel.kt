/*
 * Reads a brand from JSON; the keys name, name_kana and name_katakana map onto properties with
 * different names.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys not listed here are skipped; all four properties are typed non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateBrandModel(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("name")
        val brandName: String,
        @JsonProperty("name_kana")
        val kanaName: String,
        @JsonProperty("name_katakana")
        val katakanaName: String
)
