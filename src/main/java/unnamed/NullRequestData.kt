/*
 * Singleton marker object whose toString returns a fixed name.
 */
package unnamed

internal object NullRequestData {
    override fun toString() = "coil.request.NullRequestData"
}
