package com.valvilio.ecma.gumshoe.rat.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One field of a RAT payload: its key and its value as JSON text.
 */
@Parcelize
data class RatEvent(
    val key: String? = null,
    val value: String? = null
) : Parcelable
