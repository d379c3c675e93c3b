/*
 * Reads image search config JSON and maps only a deduplication threshold, which is nullable.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ImageSearchConfigModel(
    @JsonProperty("raltano_deduplication_threshold")
    val dedupThreshold: Float?
)
