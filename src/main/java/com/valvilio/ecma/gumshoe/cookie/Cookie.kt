/*
 * A parcelable pair of optional name and value, so one cookie can travel in a Bundle.
 */
package com.valvilio.ecma.gumshoe.cookie

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cookie(
    val name: String? = null,
    val value: String? = null
) : Parcelable
