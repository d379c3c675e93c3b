/*
 * Turns a value plus image request options into a nullable string.
 */
package unnamed

interface DataEncoder<T> {
    fun encode(data: T, options: ImageRequestOptions): String?
}
