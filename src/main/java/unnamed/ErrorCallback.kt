package unnamed

/** Outcome of a local store operation: a success message or the error that stopped it. */
interface ErrorCallback {
    fun onSuccess(message: String)

    fun onError(error: Throwable)
}
