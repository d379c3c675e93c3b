/*
 * Describes a discover-top widget whose items are featured entries, each pairing an image with a
 * link to open.
 */
package com.valvilio.room.model

data class FeaturedWidgetDomainModel(
    override val id: Long,
    override val icon: String?,
    override val title: String?,
    override val ratTag: String,
    override val seeMore: WidgetSeeMoreDomainModel?,
    override val items: List<FeaturedWidgetItemDomainModel>
) : DiscoverTopWidgetDomainModel()
