/*
 * Maps a JSON object holding a title and a nested hashtags object, read through Jackson.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys not declared here are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RecoHashtagsModel(
    @JsonProperty("title") val title: String,
    @JsonProperty("hashtags") val recommendedHashtags: RecommendedHashtags
)
