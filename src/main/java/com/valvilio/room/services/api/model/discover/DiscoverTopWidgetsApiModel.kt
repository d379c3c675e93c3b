/*
 * Groups discover widgets read from JSON into four lists by kind, plus a display_order string
 * list; both search lists hold the same widget type under different keys.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.LinkedList

/**
 * Unknown keys are skipped; unlike the search models, no property here has a default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopWidgetsApiModel(
    @JsonProperty("featured_widgets") val featuredWidgets: LinkedList<DiscoverTopFeaturedWidgetApiModel>,
    @JsonProperty("collect_search_widgets") val collectSearchWidgets: LinkedList<DiscoverTopSearchWidgetApiModel>,
    @JsonProperty("coordinate_search_widgets") val coordinateSearchWidgets: LinkedList<DiscoverTopSearchWidgetApiModel>,
    @JsonProperty("hot_keyword_widgets") val hotKeywordWidgets: LinkedList<DiscoverTopHotKeywordWidgetApiModel>,
    @JsonProperty("display_order") val displayOrder: List<String>
)
