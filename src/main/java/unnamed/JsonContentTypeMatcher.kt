/*
 * Accepts application/json, or any parameter-free type of the form application/...+json, such as
 * application/problem+json.
 */
package unnamed

import io.ktor.http.ContentType

internal object JsonContentTypeMatcher : ContentTypeFilter {
    override fun accepts(contentType: ContentType): Boolean {
        return contentType.match(ContentType.Application.Json) ||
            contentType.withoutParameters().toString().let { it.startsWith("application/") && it.endsWith("+json") }
    }
}
