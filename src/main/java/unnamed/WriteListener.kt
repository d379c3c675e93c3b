package unnamed

/** Outcome of writing an object to a file. */
interface WriteListener {
    fun onSuccess(message: String)

    fun onError(error: Throwable)
}
