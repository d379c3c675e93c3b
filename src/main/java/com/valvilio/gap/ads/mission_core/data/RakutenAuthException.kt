package com.valvilio.gap.ads.mission_core.data

/** A sign-in or token request of the SDK failed. */
open class RakutenAuthException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The server answered a token request without the data asked for. */
class AuthInvalidRequestException(message: String? = "Invalid auth request: no data in the response") :
    RakutenAuthException(message)

/** A token request of the SDK timed out. */
class AuthTimeoutException(message: String? = "Auth request timed out") : RakutenAuthException(message)
