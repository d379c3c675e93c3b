/*
 * Holds one campaign text piece: a color string and a content string, both read from JSON.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CampaignInfoText(
    @JsonProperty("color")
    val color: String,
    @JsonProperty("content")
    val content: String
)
