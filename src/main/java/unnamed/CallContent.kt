/*
 * Wraps this call in a new call that shares its client but carries the given body.
 */
package unnamed

internal fun ApiCall2.wrapWithContent(content: ContentBody): ApiCall2 =
    WrappedHttpClientCall(client(), content, this)
