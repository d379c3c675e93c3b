/*
 * Maps the hot hashtags section: a title plus its list of hashtag categories.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and both fields are declared non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HotHashtags(
    @JsonProperty("title")
    val title: String,
    @JsonProperty("categories")
    val categories: List<HashtagCategory>
)
