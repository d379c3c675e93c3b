/*
 * Generic callback taking frame timestamps in nanoseconds and tokens of type T.
 */
package unnamed

interface FrameCallback<T> {
    fun onFrame(timeNanos: Long)
    fun onToken(token: T)
}
