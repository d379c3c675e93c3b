/*
 * Supports redirect handling with GET and HEAD as safe methods, a named logger and a check that
 * matches five redirect statuses by code.
 */
package unnamed

internal val safeMethods = setOf(HttpMethod.Get, HttpMethod.Head)

internal val Logger = niceLogger("io.ktor.client.plugins.HttpRedirect")

internal fun HttpStatus.isRedirect(): Boolean = when (value) {
    HttpStatus.MovedPermanently.value -> true
    HttpStatus.Found.value -> true
    HttpStatus.TemporaryRedirect.value -> true
    HttpStatus.PermanentRedirect.value -> true
    HttpStatus.SeeOther.value -> true
    else -> false
}
