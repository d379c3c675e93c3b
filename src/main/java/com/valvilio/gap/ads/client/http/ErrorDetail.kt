package com.valvilio.gap.ads.client.http

/**
 * What is known about a failed call: a message, the cause and the HTTP code when one came back.
 */
data class ErrorDetail(
    val message: String? = null,
    val throwable: Throwable? = null,
    val code: Int? = null
)
