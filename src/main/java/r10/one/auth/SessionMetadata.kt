/*
 * Records which client, scope and token identities a stored session belongs to, decides whether
 * that session can serve a new request, and derives the storage keys for its parts.
 * checkReusability requires the requested scope to be covered, the client to match, any supplied
 * tokens to match the stored identifiers computed with the given key, and no required user info.
 * The key helpers all start from metadataKey() and swap the word "metadata", so every item stored
 * for one session shares one prefix. lastRefreshedTime is mutable and is set from a Clock by
 * updateRefreshedTime.
 */
package r10.one.auth

import kotlinx.serialization.Serializable
import java.security.Key
import r10.one.auth.idtoken.IDToken
import r10.one.auth.idtoken.StandardClaim
import r10.one.auth.idtoken.identifier
import r10.one.auth.internal.openid.authorization.Clock

@Serializable
class SessionMetadata(
    var clientId: String,
    var scope: Set<String>,
    private val idTokenIdentifier: String?,
    private val foreignTokenIdentifier: String?,
    var lastRefreshedTime: Long,
) {

    /**
     * No tokens always match; with only a federated token its identifier must match; with an ID
     * token, either its identifier or the federated token's identifier matching is enough.
     */
    private fun areMatchingTokensIfPresent(
        idToken: IDToken?,
        federatedToken: IDToken?,
        metadataKey: Key,
    ): Boolean =
        if (idToken == null && federatedToken == null) {
            true
        } else if (idToken == null) {
            federatedToken != null && federatedToken.identifier(
                CLAIMS_FOR_FEDERATED_TOKEN_HMAC,
                metadataKey,
            ) == foreignTokenIdentifier
        } else {
            idToken.identifier(ID_TOKEN_CORE_IDENTITY_CLAIMS, metadataKey) == idTokenIdentifier ||
                federatedToken != null && federatedToken.identifier(
                    CLAIMS_FOR_FEDERATED_TOKEN_HMAC,
                    metadataKey,
                ) == foreignTokenIdentifier
        }

    private fun isSameClient(requestedClientId: String): Boolean =
        clientId == requestedClientId

    /**
     * A null requested scope counts as empty and always passes; stored {openid, profile} accepts
     * {openid} but rejects {email}.
     */
    private fun isSubsetOfScope(scope: Set<String>?): Boolean =
        this.scope.containsAll(scope ?: emptySet())

    /**
     * Any non-empty requiredUserInfo makes the session non-reusable, whatever else matches.
     */
    fun checkReusability(requestedClientId: String, request: SessionRequest, metadataKey: Key) =
        isSubsetOfScope(request.scope) &&
                isSameClient(requestedClientId) &&
                areMatchingTokensIfPresent(request.idToken, request.federatedToken, metadataKey) &&
                (request.requiredUserInfo ?: emptySet()).isEmpty()

    /**
     * Example: clientId "c", both identifiers null, scope {a, b} gives
     * "c*IDTokennull*FederatedTokennull*metadata*a,b"; null identifiers appear as the text "null".
     */
    internal fun metadataKey() =
        "$clientId*IDToken$idTokenIdentifier*FederatedToken$foreignTokenIdentifier*metadata${
            scope.joinToString(",", prefix = "*")
        }"

    internal fun kidKey() = metadataKey().replace("metadata", "ephemeral_key_kid")

    internal fun refreshTokenKey() = metadataKey().replace("metadata", "refresh_token")

    internal fun idTokenKey() = metadataKey().replace("metadata", "id_token")

    internal fun updateRefreshedTime(clock: Clock) {
        lastRefreshedTime = clock.currentTimeMillis
    }

    companion object {

        val ID_TOKEN_CORE_IDENTITY_CLAIMS: Set<StandardClaim> = setOf(
            StandardClaim.ISSUER,
            StandardClaim.SUBJECT,
            StandardClaim.AUDIENCE,
        )
        /**
         * Federated tokens are identified over these twelve claims, while ID tokens use only the
         * three core ones.
         */
        val CLAIMS_FOR_FEDERATED_TOKEN_HMAC: Set<StandardClaim> = ID_TOKEN_CORE_IDENTITY_CLAIMS + setOf(
            StandardClaim.DISPLAY_NAME,
            StandardClaim.GIVEN_NAMES,
            StandardClaim.FAMILY_NAMES,
            StandardClaim.MIDDLE_NAMES,
            StandardClaim.EMAIL,
            StandardClaim.EMAIL_VERIFIED,
            StandardClaim.BIRTH_DATE,
            StandardClaim.PHONE_NUMBER,
            StandardClaim.PHONE_NUMBER_VERIFIED,
        )
    }
}
