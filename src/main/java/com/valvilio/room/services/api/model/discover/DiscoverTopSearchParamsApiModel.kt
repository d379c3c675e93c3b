/*
 * Holds the search filters of a discover search widget, each read by Jackson from a differently
 * named JSON key.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped; any absent filter stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopSearchParamsApiModel(
    @JsonProperty("keyword") val searchKeyword: String? = null,
    @JsonProperty("colle") val collectCount: Int? = null,
    @JsonProperty("comment") val commentCount: Int? = null,
    @JsonProperty("like") val likeCount: Int? = null,
    @JsonProperty("user_id") val userId: String? = null,
    @JsonProperty("original_photo") val originalPhoto: Int? = null
)
