package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Tag model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateHashtags(
    @JsonProperty("title") val title: String?,
    @JsonProperty("common") val common: List<String>?,
    @JsonProperty("categories") val categories: List<HashtagCategory>?)
