package com.valvilio.gap.ads.mission_core.database.data

/**
 * An action the server refused because its mission's cap was reached, refused until [till]
 * (epoch millis; null when the server gave no end).
 */
data class InvalidActionEntry(
    val actionId: String,
    val till: Long?
)
