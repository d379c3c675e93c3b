/*
 * Maps one hashtag category from JSON: its category_id and its list of hashtags.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and the hashtags list is nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HashtagCategory(
    @JsonProperty("category_id")
    val categoryId: Long,
    @JsonProperty("hashtags")
    val hashtags: List<String>?
)
