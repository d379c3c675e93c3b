/*
 * Gathers a ContentConverter for the given format from each extension provider that offers one.
 */
package unnamed

import kotlinx.serialization.SerialFormat

fun collectSerializers(format: SerialFormat): List<ContentConverter> =
    ExtensionProviders.all()
        .mapNotNull { it.serializerFor(format) }
