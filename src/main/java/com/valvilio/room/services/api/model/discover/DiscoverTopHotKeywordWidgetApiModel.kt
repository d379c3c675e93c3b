/*
 * A hot-keyword widget whose content is a plain JSON array of strings, next to the icon, title and
 * rat_tag header values.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the featured widget, content defaults to an empty list when absent, while the header
 * fields default to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopHotKeywordWidgetApiModel(
    @JsonProperty("icon")
    val icon: String? = null,
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("rat_tag")
    val ratTag: String? = null,
    @JsonProperty("content")
    val content: List<String> = emptyList()
)
