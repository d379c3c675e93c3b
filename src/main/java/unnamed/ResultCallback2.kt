package unnamed

/** Outcome of a parse or request: its result, or the error in its place. */
interface ResultCallback2<T> {
    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
