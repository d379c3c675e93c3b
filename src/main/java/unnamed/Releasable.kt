/*
 * Single-method contract for objects that callers can tell to release.
 */
package unnamed

interface Releasable {
    fun release()
}
