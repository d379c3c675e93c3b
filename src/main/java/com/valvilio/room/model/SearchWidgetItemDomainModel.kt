/*
 * Pairs an item id, kept as a string, with its image URL.
 */
package com.valvilio.room.model

data class SearchWidgetItemDomainModel(
    val itemId: String,
    val imageUrl: String
)
