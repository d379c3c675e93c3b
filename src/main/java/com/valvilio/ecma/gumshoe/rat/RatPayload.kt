package com.valvilio.ecma.gumshoe.rat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One RAT payload as its list row shows it: the etype, pgn and ref lines. Parcelable so the event
 * screen gets it in its arguments under RAT_PAYLOAD.
 */
@Parcelize
data class RatPayload(
    val etype: String? = null,
    val pgn: String? = null,
    val ref: String? = null
) : Parcelable
