/*
 * Splits an HttpUrl into scheme, host, port, path and query, either decoded or still
 * percent-encoded, and rebuilds a URL string from those parts. The constructor is private, so
 * instances come only from fromHttpUrl.
 */
package unnamed

class UrlComponents private constructor(
    val scheme: String,
    val host: String,
    val port: Int,
    val path: String,
    val query: String,
) {

    /**
     * The query goes after '?' only if it holds non-whitespace text. For example, path "/a" with
     * query "x=1" gives "/a?x=1", and with "" gives "/a".
     */
    val pathWithQuery: String
        get() = when (query.isBlank()) {
            true -> path
            false -> "$path?$query"
        }

    fun toUrlString(): String {
        return if (hasNonDefaultPort()) {
            "$scheme://$host:$port${pathWithQuery}"
        } else {
            "$scheme://$host${pathWithQuery}"
        }
    }

    /**
     * Only https with 443 and http with 80 count as defaults, so a port under any other scheme is
     * always written out.
     */
    fun hasNonDefaultPort(): Boolean {
        if (scheme == "https" && port == 443) return false
        if (scheme == "http" && port == 80) return false
        return true
    }

    companion object {
        /**
         * Segments are rejoined with '/' and given a leading slash. If they join to blank text,
         * the path is empty and the URL ends right after the host.
         */
        private fun decodedUrl(httpUrl: HttpUrl) = UrlComponents(
            scheme = httpUrl.scheme(),
            host = httpUrl.host(),
            port = httpUrl.port(),
            path = httpUrl.pathSegments().joinToString(separator = "/").let { path ->
                if (path.isNotBlank()) "/$path" else ""
            },
            query = httpUrl.query() ?: ""
        )

        private fun encodedUrl(httpUrl: HttpUrl) = UrlComponents(
            scheme = httpUrl.scheme(),
            host = httpUrl.host(),
            port = httpUrl.port(),
            path = httpUrl.encodedPathSegments().joinToString(separator = "/").let { path ->
                if (path.isNotBlank()) "/$path" else ""
            },
            query = httpUrl.encodedQuery() ?: ""
        )

        fun fromHttpUrl(
            httpUrl: HttpUrl,
            encoded: Boolean
        ) = if (encoded) {
            encodedUrl(httpUrl)
        } else {
            decodedUrl(httpUrl)
        }
    }
}
