/*
 * Groups a list of collect items with optional sid and rtg string lists.
 */
package com.valvilio.room.model

data class RecommendationOtherItemsData (
    val collectListItems: List<CollectModel>,
    val sid: List<String>? = null,
    val rtg: List<String>? = null
)
