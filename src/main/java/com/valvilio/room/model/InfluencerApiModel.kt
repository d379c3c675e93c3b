/*
 * Maps an influencer check response: the JSON result flag becomes isInfluencer, and other keys are
 * ignored.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class InfluencerApiModel(
    @JsonProperty("result")
    val isInfluencer: Boolean
)
