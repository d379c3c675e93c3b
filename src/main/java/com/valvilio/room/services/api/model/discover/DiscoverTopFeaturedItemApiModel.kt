/*
 * Describes one featured entry: a name, an image link and a target link, bound from JSON.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key image fills imageUrl and url fills openUrl; each stays null when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopFeaturedItemApiModel(
    @JsonProperty("name")
    val name: String? = null,
    @JsonProperty("image")
    val imageUrl: String? = null,
    @JsonProperty("url")
    val openUrl: String? = null
)
