/*
 * A featured widget made of header text and links plus a list of featured items that Jackson
 * builds from the content array.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable and defaults to null, so a missing content key gives null rather than an
 * empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopFeaturedWidgetApiModel(
    @JsonProperty("icon")
    val icon: String? = null,
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("more_text")
    val moreText: String? = null,
    @JsonProperty("more_url")
    val moreUrl: String? = null,
    @JsonProperty("rat_tag")
    val ratTag: String? = null,
    @JsonProperty("content")
    val content: List<DiscoverTopFeaturedItemApiModel>? = null
)
