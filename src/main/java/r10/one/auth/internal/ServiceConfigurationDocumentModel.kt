package r10.one.auth.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import r10.one.auth.CatConfiguration
import r10.one.auth.ServiceConfiguration

/**
 * A service configuration as the OpenID Connect discovery document
 * (`.well-known/openid-configuration`) gives it. The token authority's own configuration
 * ([catConfiguration]) is discovered separately and attached afterwards.
 */
@Serializable
class ServiceConfigurationDocumentModel(
    override val issuer: String,
    @SerialName("authorization_endpoint")
    override val authorizationEndpoint: String,
    @SerialName("token_endpoint")
    override val tokenEndpoint: String,
    @SerialName("revocation_endpoint")
    override val revocationEndpoint: String,
    @SerialName("claims_supported")
    override val supportedClaims: Set<String> = emptySet(),
    @SerialName("scopes_supported")
    override val supportedScopes: Set<String> = emptySet(),
    @SerialName("ui_locales_supported")
    override val supportedUILocales: Set<String> = emptySet(),
    @SerialName("token_authority")
    override val tokenAuthority: String,
) : ServiceConfiguration {

    /** Null until the token authority's configuration was discovered (or read from the cache). */
    @Transient
    var catConfiguration: CatConfiguration? = null
}
