package unnamed

/** Outcome of deleting a file; a file that was never there counts as deleted. */
interface DeleteListener {
    fun onSuccess(message: String)

    fun onError(error: Throwable)
}
