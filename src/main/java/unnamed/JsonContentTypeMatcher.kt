package unnamed

internal object JsonContentTypeMatcher : ContentTypeFilter {
    override fun accepts(contentType: ContentType): Boolean {
        return contentType.match(ContentType.Application.Json) ||
            contentType.headerValue.toString().let { it.startsWith("application/") && it.endsWith("+json") }
    }
}
