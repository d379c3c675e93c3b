/*
 * Names the two kinds of search widget, used as SearchWidgetDomainModel's type.
 */
package com.valvilio.room.model

enum class SearchType {
    COLLECT,
    COORDINATE
}
