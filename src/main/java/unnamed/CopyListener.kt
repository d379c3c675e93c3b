package unnamed

/** Outcome of copying a file: the copied content read back as T, or the error. */
interface CopyListener<T> {
    fun onSuccess(message: String, content: T)

    fun onError(error: Throwable)
}
