package unnamed

/**
 * Error extends Resource<Nothing> so it fits any T; Success data is non-null.
 */
sealed class Resource<out T> {
    class Success<out T : Any>(val data: T) : Resource<T>()
    class Error(val message: String?, val throwable: Throwable?) : Resource<Nothing>()
}
