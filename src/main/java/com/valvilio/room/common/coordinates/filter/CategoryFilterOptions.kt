/*
 * Lists the category choices for filtering coordinates as FilterOptions, each pairing a string
 * resource label with a lowercase key, and turns a key back into its choice.
 */
package com.valvilio.room.common.coordinates.filter

import com.valvilio.room.R

/**
 * Filter options for category
 */
enum class CategoryFilterOptions : CoordinateFilterActivity.FilterOptions {

    ALL {
        override fun getLabelResId() = R.string.coordinate_category_filter_all

        // Keys differ across all five constants, so fromValue finds at most one match.
        override fun getKey() = "all"
    },

    LADY {
        override fun getLabelResId() = R.string.coordinate_category_filter_lady

        override fun getKey() = "lady"
    },

    MAN {
        override fun getLabelResId() = R.string.coordinate_category_filter_man

        override fun getKey() = "man"
    },

    KID {
        override fun getLabelResId() = R.string.coordinate_category_filter_kid

        override fun getKey() = "kid"
    },

    OTHER {
        override fun getLabelResId() = R.string.coordinate_category_filter_other

        override fun getKey() = "other"
    };

    companion object {
        /**
         * Scans values() in declaration order and compares keys with ==, so matching is exact and
         * case-sensitive: "kid" gives KID, while "Kid" or null gives null.
         */
        fun fromValue(key: String?): CategoryFilterOptions? {
            val types = CategoryFilterOptions.values()
            for (type in types) {
                if (type.getKey() == key) {
                    return type
                }
            }
            return null
        }
    }

}
