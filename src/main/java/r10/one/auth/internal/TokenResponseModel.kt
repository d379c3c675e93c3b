/*
 * Deserializes a token response holding the token string and its expiry time, read from
 * "expire_at" through DateSerializer.
 */
package r10.one.auth.internal

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TokenResponseModel(
    @Serializable(with = DateSerializer::class)
    @SerialName("expire_at")
    val validUntil: Date,
    @SerialName("token")
    val value: String
)
