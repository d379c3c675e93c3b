/*
 * Holds a button label, message and URL read from JSON; each may be null, and unknown JSON keys
 * are skipped.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class InquiryDescModel(

    @JsonProperty("button")
    var button: String?,

    @JsonProperty("message")
    var message: String?,

    @JsonProperty("url")
    var url: String?
)
