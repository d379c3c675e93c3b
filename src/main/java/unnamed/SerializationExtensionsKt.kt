/*
 * Registers a StringFormat for a content type through a FormatConverter wrapper.
 */
package unnamed

import kotlinx.serialization.StringFormat

public fun ContentNegotiationConfig.register(contentType: ContentType, format: StringFormat) {
    register(contentType, FormatConverter(format))
}
