package com.valvilio.room.services.api.model.maintenance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *[Maintenance] ApiModel. format json to object
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MaintenanceApiModel(
    @JsonProperty(value = "title")
    val title: String? = null,

    @JsonProperty(value = "message")
    val message: String? = null,

    @JsonProperty(value = "button")
    val buttonText: String? = null,

    @JsonProperty(value = "url")
    val buttonUrl: String? = null
)
