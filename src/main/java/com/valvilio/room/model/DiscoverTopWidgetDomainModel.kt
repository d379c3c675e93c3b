/*
 * Sealed base for widget models: subclasses supply the id, texts, items and tag, and isActive
 * stays true unless a subclass overrides it.
 */
package com.valvilio.room.model

sealed class DiscoverTopWidgetDomainModel {
    abstract val id: Long
    abstract val title: String?
    abstract val icon: String?
    abstract val seeMore: WidgetSeeMoreDomainModel?
    abstract val items: List<Any>
    abstract val ratTag: String
    val active = true
    open val isActive: Boolean get() = active
}
