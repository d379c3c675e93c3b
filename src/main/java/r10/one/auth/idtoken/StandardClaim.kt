package r10.one.auth.idtoken

import android.util.Base64
import java.security.Key
import javax.crypto.Mac
import kotlinx.serialization.json.JsonObject

/**
 * Standard OpenID Connect claims, by the name they carry in an ID token.
 */
enum class StandardClaim(val claimName: String) {
    ISSUER("iss"),
    SUBJECT("sub"),
    AUDIENCE("aud"),
    DISPLAY_NAME("name"),
    GIVEN_NAMES("given_name"),
    FAMILY_NAMES("family_name"),
    MIDDLE_NAMES("middle_name"),
    EMAIL("email"),
    EMAIL_VERIFIED("email_verified"),
    BIRTH_DATE("birthdate"),
    PHONE_NUMBER("phone_number"),
    PHONE_NUMBER_VERIFIED("phone_number_verified"),
}

/**
 * An identifier of this token's holder made of the given claims only: an HMAC (keyed by [key], a
 * device-bound key) over those claims, so a stored session can be matched to a later token
 * without keeping the claims themselves. Claims the token lacks count as absent; the order of
 * [claims] does not matter.
 */
fun IDToken.identifier(claims: Set<StandardClaim>, key: Key): String {
    val selected = JsonObject(
        claims.sortedBy { it.claimName }
            .mapNotNull { claim -> this.claims[claim.claimName]?.let { claim.claimName to it } }
            .toMap()
    )
    val mac = Mac.getInstance("HmacSHA256").apply { init(key) }
    val digest = mac.doFinal(selected.toString().toByteArray(Charsets.UTF_8))
    return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
