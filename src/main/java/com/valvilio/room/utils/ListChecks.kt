@file:JvmName("ListChecks")

package com.valvilio.room.utils

/**
 * The list as a list of [T] when every item is a [T] (an empty list counts), otherwise null: a page
 * that mixes model types is not handed to an adapter built for one of them.
 */
inline fun <reified T> List<*>.checkItemsAre(): List<T>? =
    if (all { it is T }) {
        @Suppress("UNCHECKED_CAST")
        this as List<T>
    } else {
        null
    }
