package r10.one.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.openid.authorization.AuthorizationRequest

/**
 * The credential the token authority encrypted for the sign-in page, so a legacy user id and
 * password never appear in the authorization URL in clear.
 */
@Serializable
class CredentialEncryptionResponse(
    @SerialName("encrypted_credential")
    val encryptedCredential: String,
)

/**
 * Builds the authorization request of a sign-in and hands the authorization result on.
 */
internal class AuthenticationHelper {

    /**
     * The request for [request] with the page options of [options]. A legacy credential is first
     * encrypted by the token authority (bound to [ephemeralKeyPair]); when that is not possible
     * the sign-in goes on without it.
     */
    suspend fun buildAuthorizationRequest(
        clientId: String,
        serviceConfiguration: ServiceConfiguration,
        request: SessionRequest,
        context: Context,
        options: MediationOptions,
        legacyCredentialEncryptionService: LegacyCredentialEncryptionService,
        ephemeralKeyPair: Ed25519KeyPair,
    ): AuthorizationRequest {
        val parameters = linkedMapOf<String, String>()
        if (options.requiredPrompts.isNotEmpty()) {
            parameters["prompt"] = options.requiredPrompts.joinToString(" ") { it.value }
        }
        options.locales?.takeIf { it.isNotEmpty() }?.let { parameters["ui_locales"] = it.joinToString(" ") }
        options.forceAccount?.let { parameters["login_hint"] = it.loginHint }
        options.requestedAuthenticationMethod?.let { parameters["acr_values"] = it }
        if (options.guestLogin == true) parameters["r10_guest_login"] = "true"
        request.idToken?.let { parameters["id_token_hint"] = it.raw }
        request.requiredUserInfo?.takeIf { it.isNotEmpty() }?.let { parameters["r10_required_user_info"] = it.joinToString(" ") }
        request.legacyCredential?.let { credential ->
            legacyCredentialEncryptionService.encryptCredentials(credential, ephemeralKeyPair)
                ?.let { parameters["r10_encrypted_credential"] = it.encryptedCredential }
        }
        return AuthorizationRequest(
            authorizationEndpoint = serviceConfiguration.authorizationEndpoint,
            tokenEndpoint = serviceConfiguration.tokenEndpoint,
            clientId = clientId,
            // A private-use scheme of the app's id (RFC 8252), so only this app gets the redirect.
            redirectUri = "${context.packageName}:/oauth2redirect",
            scope = request.scopeWithOpenId.joinToString(" "),
            state = AuthorizationRequest.randomToken(),
            nonce = AuthorizationRequest.randomToken(),
            codeVerifier = AuthorizationRequest.randomToken(),
            additionalParameters = parameters,
        )
    }

    /** Delivers the authorization result to the service that completes the sign-in. */
    fun postAuthorizationCallbackIntent(pendingIntent: PendingIntent, context: Context, intent: Intent) {
        pendingIntent.send(context, 0, intent)
    }
}
