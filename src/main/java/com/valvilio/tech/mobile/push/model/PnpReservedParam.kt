package com.valvilio.tech.mobile.push.model

/**
 * The push server's reserved entry of a push payload ("_pnp_reserved", a JSON object): the type of
 * the push and the id of the request that sent it. Read with Gson, so an absent key stays null.
 */
data class PnpReservedParam(
    val pushType: String? = null,
    val requestId: String? = null
)
