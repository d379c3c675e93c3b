/*
 * Holds the display text and target URL for a see-more link.
 */
package com.valvilio.room.model

data class WidgetSeeMoreDomainModel(
    val moreText: String,
    val moreUrl: String
)
