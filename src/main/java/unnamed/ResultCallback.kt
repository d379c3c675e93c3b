package unnamed

/**
 * Receives the outcome of a screen or a confirmation. The value is nullable because a plain
 * success carries no payload.
 */
fun interface ResultCallback<T> {
    fun accept(value: T?)
}
