package r10.one.auth.internal

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Dates as the token endpoints send them: whole seconds since the epoch (like a JWT's exp).
 */
internal object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("r10.one.auth.internal.DateSerializer", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time / 1000)

    override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong() * 1000)
}
