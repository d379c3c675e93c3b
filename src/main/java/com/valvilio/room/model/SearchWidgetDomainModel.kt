/*
 * Extends DiscoverTopWidgetDomainModel with a search type, a count of elements to display and the
 * search parameters, alongside the shared widget fields.
 */
package com.valvilio.room.model

data class SearchWidgetDomainModel(
    override val id: Long,
    val isDataAvailable: Boolean = false,
    override val icon: String?,
    override val title: String?,
    override val ratTag: String,
    override val seeMore: WidgetSeeMoreDomainModel?,
    override val items: List<SearchWidgetItemDomainModel>,
    val type: SearchType,
    val numOfElementsToDisplay: Int,
    val searchParams: SearchWidgetParamsDomainModel
) : DiscoverTopWidgetDomainModel() {

    /**
     * Tied to isDataAvailable, which defaults to false, so a widget built without it reports
     * inactive.
     */
    override val isActive: Boolean
        get() = isDataAvailable
}
