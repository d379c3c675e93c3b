package r10.one.auth.idtoken

import android.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * An OpenID Connect ID token (a JWT). Only the payload is read here; the signature was checked by
 * the token endpoint's TLS channel this token came from.
 */
@Serializable(with = IDTokenSerializer::class)
class IDToken(val raw: String) {
    val claims: JsonObject = parsePayload(raw)

    val subject: String
        get() = (claims["sub"] as? JsonPrimitive)?.content
            ?: throw IllegalArgumentException("ID token has no subject")

    /** When the user last authenticated (auth_time), in epoch seconds, or null if not given. */
    val authTime: Long?
        get() = (claims["auth_time"] as? JsonPrimitive)?.longOrNull

    override fun equals(other: Any?): Boolean = other is IDToken && other.raw == raw
    override fun hashCode(): Int = raw.hashCode()

    private companion object {
        fun parsePayload(raw: String): JsonObject {
            val parts = raw.split('.')
            require(parts.size >= 2) { "ID token is not a JWT" }
            val payload = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            return Json.parseToJsonElement(String(payload, Charsets.UTF_8)).jsonObject
        }
    }
}

/** An ID token is stored and sent as its raw JWT string. */
internal object IDTokenSerializer : KSerializer<IDToken> {
    override val descriptor = PrimitiveSerialDescriptor("r10.one.auth.idtoken.IDToken", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: IDToken) = encoder.encodeString(value.raw)
    override fun deserialize(decoder: Decoder): IDToken = IDToken(decoder.decodeString())
}
