/*
 * Groups the top and bottom campaign texts parsed from JSON.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Either side may be null, and any extra JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CampaignInfoTextModel(
    @JsonProperty("top")
    val top: CampaignInfoText?,
    @JsonProperty("bottom")
    val bottom: CampaignInfoText?
)
