/*
 * Jackson-bound body holding one flag read from the JSON key is_pinned, with any other keys
 * skipped.
 */
package com.valvilio.room.services.api.model.collect

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PinCollectApiModel(
    @JsonProperty("is_pinned")
    val isPinned: Boolean
)
