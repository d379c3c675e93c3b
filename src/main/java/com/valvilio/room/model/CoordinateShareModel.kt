/*
 * Wraps the optional HTML string that is read from the JSON key html.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateShareModel(
    @JsonProperty("html") val htmlString: String?
)
