package unnamed

/**
 * Told how an API request ended: the HTTP code with the body (any status, so callers check the
 * code), or the error that kept it from an answer.
 */
interface RemoteApiCallback {
    fun onResponse(code: Int, data: String?)

    fun onError(error: Throwable)
}
