/*
 * Exposes one read-only headers value for callers to read.
 */
package unnamed

interface HeadersProvider {
    val headers: Uy0
}
