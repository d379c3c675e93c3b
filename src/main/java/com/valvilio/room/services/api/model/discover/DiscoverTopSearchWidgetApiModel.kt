/*
 * Describes one discover search widget read from JSON: display text, links, how many elements to
 * show and the search filters it carries.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A missing display_count gives 0; a missing search_params gives filters that are all null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopSearchWidgetApiModel(
    @JsonProperty("icon") val icon: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("more_text") val moreText: String? = null,
    @JsonProperty("more_url") val moreUrl: String? = null,
    @JsonProperty("display_count") val numOfElementsToDisplay: Int = 0,
    @JsonProperty("rat_tag") val ratTag: String? = null,
    @JsonProperty("search_params") val searchParams: DiscoverTopSearchParamsApiModel = DiscoverTopSearchParamsApiModel()
)
