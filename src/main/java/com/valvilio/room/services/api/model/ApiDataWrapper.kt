package com.valvilio.room.services.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields beside "data" are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiDataWrapper<T>(
    @JsonProperty(value = "data")
    val data: T
)
