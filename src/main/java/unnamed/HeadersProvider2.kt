/*
 * Exposes request headers as a TrackedTextBuffer.
 */
package unnamed

interface HeadersProvider2{
    val headers: TrackedTextBuffer
}
