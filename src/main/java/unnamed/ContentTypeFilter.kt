/*
 * Functional interface that decides whether a Ktor ContentType is accepted, so a lambda can
 * implement it.
 */
package unnamed

import io.ktor.http.ContentType

public fun interface ContentTypeFilter {

    public fun  accepts(contentType: ContentType): Boolean
}
