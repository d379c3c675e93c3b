/*
 * Appends string headers from a content type or any non-null value; nulls are skipped.
 */
package unnamed

public fun HeadersProvider2.contentType(contentType: ContentType) {
  headers.append(ClientConstants.contentType, contentType.toString())
}


public fun HeadersProvider2.header(key: String, value: Any?) {
  value?.let { headers.append(key, it.toString()) }
}
