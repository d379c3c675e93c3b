/*
 * Extends HeadersBuilder with a final build step that yields a ValueMap.
 */
package unnamed

interface Builder : HeadersBuilder {
    fun build(): ValueMap
}
