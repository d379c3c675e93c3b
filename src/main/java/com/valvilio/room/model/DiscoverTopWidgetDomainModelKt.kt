/*
 * Builds a see-more link only when both text and URL are non-empty; otherwise it returns null.
 */
package com.valvilio.room.model

fun createSeeMore(text: String?, url: String?): WidgetSeeMoreDomainModel? {
    return if (text.isNullOrEmpty() || url.isNullOrEmpty()) {
        null
    } else {
        WidgetSeeMoreDomainModel(text, url)
    }
}
