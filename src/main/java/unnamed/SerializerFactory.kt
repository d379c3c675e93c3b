package unnamed

import kotlinx.serialization.SerialFormat

/**
 * Implementations return null when they have no converter for the format.
 */
fun interface SerializerFactory {

    /**
     * Extract serializer for specific format.
     */
    fun serializerFor(format: SerialFormat): ContentConverter?
}
