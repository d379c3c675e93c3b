/*
 * Persists AD1 through DataStore as UTF-8 JSON text. readFrom decodes the whole stream at once,
 * and writeTo encodes the value and writes its bytes in one call.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

/**
 * DataStore serializer for the AD1 session configs, stored as JSON.
 */
object SessionConfigSerializer : Serializer<AD1> {
    /**
     * DataStore uses this value when nothing is stored yet; all five constructor arguments are
     * null.
     */
    override val defaultValue: AD1 = AD1(null, null, null, null, null)

    override suspend fun readFrom(input: InputStream): AD1 {
        try {
            return Json.decodeFromString(
                AD1.serializer(),
                input.readBytes().decodeToString(),
            )
        } catch (serialization: Exception) {
            // Any exception inside the try, including I/O errors from readBytes, is rethrown as
            // CorruptionException, which DataStore passes to a corruption handler if one is
            // configured.
            throw CorruptionException("Cannot parse session configs", serialization)
        }
    }

    override suspend fun writeTo(
        t: AD1,
        output: OutputStream,
    ) {
        output.write(
            Json
                .encodeToString(
                    serializer = AD1.serializer(),
                    value = t,
                ).encodeToByteArray(),
        )
    }
}
