/*
 * Has the same widget shape as the featured widget, but its items are plain strings instead of
 * image entries.
 */
package com.valvilio.room.model

data class HotKeywordWidgetDomainModel(
    override val id: Long,
    override val icon: String?,
    override val title: String?,
    override val ratTag: String,
    override val seeMore: WidgetSeeMoreDomainModel?,
    override val items: List<String>
) : DiscoverTopWidgetDomainModel()
