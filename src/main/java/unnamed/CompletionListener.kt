package unnamed

/**
 * A screen that its presenter tells when the data it shows is ready to be laid out.
 */
interface CompletionListener {
    fun onComplete()
}
