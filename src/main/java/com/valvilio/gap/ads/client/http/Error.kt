package com.valvilio.gap.ads.client.http

/**
 * Failed states. An Error is also a Throwable, so it can travel in a Result.failure.
 */
sealed class Error(val detail: ErrorDetail?) : Exception(detail?.message, detail?.throwable), State {

    class TIMEOUT_ERROR(detail: ErrorDetail? = null) : Error(detail)
    class UNAUTHENTICATED(detail: ErrorDetail? = null) : Error(detail)
    class SERVER_ERROR(detail: ErrorDetail? = null) : Error(detail)
    class NETWORK_ERROR(detail: ErrorDetail? = null) : Error(detail)
    class UNKNOWN_PROTOCOL(detail: ErrorDetail? = null) : Error(detail)
    class UNKNOWN(detail: ErrorDetail? = null) : Error(detail)

    override fun toString(): String = "${javaClass.simpleName}($detail)"
}
