/*
 * Enumerates the fashion categories a filter can take. Each constant pairs a lowercase status
 * string with its title string resource, and ofType maps a status back to its constant.
 */
package com.valvilio.room.common.coordinates.filter

import com.valvilio.room.R

enum class FashionFilter : CoordinateFilterActivity.FilterOption {
    ALL {
        override val status: String = "all"
        override val titleResId: Int = R.string.coordinate_category_fashion_all_filter
    },
    LADY {
        override val status: String = "lady"
        override val titleResId: Int = R.string.coordinate_category_fashion_lady_filter
    },
    MAN {
        override val status: String = "man"
        override val titleResId: Int = R.string.coordinate_category_fashion_man_filter
    },
    KID {
        override val status: String = "kid"
        override val titleResId: Int = R.string.coordinate_category_fashion_kids_filter
    },
    OTHER {
        override val status: String = "other"
        override val titleResId: Int = R.string.coordinate_category_other_filter
    };

    abstract override val status: String

    companion object {
        /**
         * Matching is exact and case-sensitive; null or an unknown value such as "Lady" yields
         * null rather than a default.
         */
        fun ofType(option: String?) = values().find { it.status == option }
    }
}
