package r10.one.auth

import kotlinx.serialization.Serializable
import r10.one.auth.idtoken.IDToken

/**
 * What a session is requested for: its scopes, optionally the user (an ID token or a federated
 * token) and a legacy credential to migrate.
 */
@Serializable
data class SessionRequest(
    val scope: Set<String>? = null,
    val idToken: IDToken? = null,
    val federatedToken: IDToken? = null,
    val requiredUserInfo: Set<String>? = null,
    val legacyCredential: LegacyCredential? = null,
    /** Where the token request gets a client assertion from, if the client uses one. */
    val clientAssertionProvider: ClientAssertionProvider? = null,
) {
    /** OpenID requests always carry the openid scope. */
    val scopeWithOpenId: Set<String>
        get() = (scope ?: emptySet()) + OPENID

    companion object {
        private const val OPENID = "openid"
        val DEFAULT = SessionRequest(scope = setOf(OPENID))
    }
}

class SessionRequestBuilder {
    var scope: Set<String>? = null
    var idToken: IDToken? = null
    var federatedToken: IDToken? = null
    var requiredUserInfo: Set<String>? = null
    var legacyCredential: LegacyCredential? = null

    // JvmName: the vars above already own the JVM setters.
    @JvmName("withScope")
    fun setScope(scope: Set<String>) = apply { this.scope = scope }
    @JvmName("withLegacyCredential")
    fun setLegacyCredential(legacyCredential: LegacyCredential) = apply { this.legacyCredential = legacyCredential }

    fun build() = SessionRequest(scope, idToken, federatedToken, requiredUserInfo, legacyCredential)
}
