/*
 * Holds one nullable rank URL from the JSON "url" key; other keys are ignored.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserRankModel(
    @JsonProperty("url")
    var url: String?
)
