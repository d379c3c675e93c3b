package unnamed

/** Outcome of reading an object back from a file. */
interface ReadListener {
    fun onSuccess(message: String, dataObject: Any)

    fun onError(error: Throwable)
}
