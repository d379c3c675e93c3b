/*
 * One featured entry: an optional name, plus a required image URL and open URL.
 */
package com.valvilio.room.model

data class FeaturedWidgetItemDomainModel(
    val name: String?,
    val imageUrl: String,
    val openUrl: String
)
