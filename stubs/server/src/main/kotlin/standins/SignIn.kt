// Stand-in (../shared/STANDINS.md): Sign-in: r10.one.auth's discovery, authorize page, tokens and cookies, the engine's tokens, member info, the login SDK's calls and the app's auth/loginWithRToken and auth/rinfo, the privacy policy date.
package standins

import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Signs in whoever gives a non-empty name and password; the name is the member ([Store.memberNamed]). Every token
 * it gives out is kept in [Store.tokens] with the member's name, so the calls that carry it find the member.
 */
class SignIn(private val store: Store) : Handler {
    /** Authorization codes not yet exchanged, with what the authorize request asked. */
    private val codes = HashMap<String, Authorization>()
    /** Credentials of the old login SDK sealed for the authorize page, and their names. */
    private val sealed = HashMap<String, String>()

    private class Authorization(val name: String, val clientId: String?, val redirectUri: String?, val nonce: String?, val challenge: String?)

    override fun answer(call: Call): MockResponse? = when (call.host) {
        "login.account.example", "stg.login.account.example" -> openId(call)
        "token.id.example" -> tokenAuthority(call)
        "prod.api-catalogue.gateway-api.global.example", "stg.api-catalogue.gateway-api.global.example" -> apic(call)
        in GATEWAYS -> roomAuth(call)
        "api-host.example" -> signUp(call)
        in ENGINES -> engine(call)
        "privacy.company.example" -> call.match("date/generic.txt", "GET")?.let { status(200).setBody(store.privacyPolicyVersion) }
        else -> null
    }

    // r10.one.auth: the OpenID service (ServiceConfigurationDocumentModel, AuthorizationRequest, TokenService, revokeToken).
    private fun openId(call: Call): MockResponse? {
        val base = "https://${call.host}"
        return when {
            call.match(".well-known/openid-configuration", "GET") != null -> json(mapOf(
                "issuer" to base,
                "authorization_endpoint" to "$base/authorize",
                "token_endpoint" to "$base/token",
                "revocation_endpoint" to "$base/revoke",
                "scopes_supported" to listOf("openid", "profile"),
                "claims_supported" to listOf("iss", "sub", "aud", "exp", "iat", "auth_time", "nonce", "name"),
                "token_authority" to "https://$TOKEN_AUTHORITY",
            ))
            // A sealed credential of the old login SDK signs its name in without the form.
            call.match("authorize", "GET") != null -> call.param("r10_encrypted_credential")?.let { sealed.remove(it) }
                ?.let { name -> redirect(name, call.url.queryParameter("redirect_uri"), call.url::queryParameter) }
                ?: html(authorizePage(call.url, null))
            call.match("authorize", "POST") != null -> authorize(call)
            call.match("token", "POST") != null -> token(call)
            call.match("revoke", "POST") != null -> {
                call.param("token")?.let { store.tokens.remove(it) }
                status(200)
            }
            else -> null
        }
    }

    /** The page a browser shows: a form for the name and password that posts back the request's parameters. */
    private fun authorizePage(url: HttpUrl, refusal: String?): String {
        val hidden = url.queryParameterNames().joinToString("") { name ->
            """<input type="hidden" name="${escape(name)}" value="${escape(url.queryParameter(name) ?: "")}">"""
        }
        return """<!DOCTYPE html><html><head><title>Sign in</title></head><body>
            |${refusal?.let { "<p class=\"error\">${escape(it)}</p>" } ?: ""}
            |<form method="post" action="${url.encodedPath()}">$hidden
            |<input type="text" name="username"><input type="password" name="password">
            |<button type="submit">Sign in</button></form></body></html>""".trimMargin()
    }

    /** The form's submit: a non-empty name and password sign that name in and go back to the app with a code. */
    private fun authorize(call: Call): MockResponse {
        val name = call.form["username"]?.trim().orEmpty()
        val password = call.form["password"].orEmpty()
        val redirectUri = call.form["redirect_uri"]
        val back = call.url.newBuilder().query(null)
            .apply { call.form.filterKeys { it != "username" && it != "password" }.forEach { (k, v) -> addQueryParameter(k, v) } }
            .build()
        if (name.isEmpty() || password.isEmpty()) return html(authorizePage(back, "Enter your name and password."), 400)
        return redirect(name, redirectUri) { call.form[it] } ?: html(authorizePage(back, "The request names no redirect URI."), 400)
    }

    /** Back to the app's redirect URI with a code for [name], for the request whose parameters [param] reads. */
    private fun redirect(name: String, redirectUri: String?, param: (String) -> String?): MockResponse? {
        if (redirectUri == null) return null
        store.memberNamed(name)
        val code = newToken()
        codes[code] = Authorization(name, param("client_id"), redirectUri, param("nonce"), param("code_challenge"))
        val location = StringBuilder(redirectUri).append(if ('?' in redirectUri) '&' else '?').append("code=").append(code)
        param("state")?.let { location.append("&state=").append(java.net.URLEncoder.encode(it, "UTF-8")) }
        return MockResponse().setResponseCode(302).setHeader("Location", location.toString())
    }

    /** The token endpoint: an authorization code (checked against its redirect URI and PKCE verifier) for the session's tokens. */
    private fun token(call: Call): MockResponse {
        if (call.param("grant_type") != "authorization_code") return json(mapOf("error" to "unsupported_grant_type"), 400)
        val authorization = call.param("code")?.let { codes.remove(it) }
            ?: return json(mapOf("error" to "invalid_grant", "error_description" to "Unknown authorization code"), 400)
        val verifier = call.param("code_verifier")
        if (authorization.redirectUri != call.param("redirect_uri") ||
            (authorization.challenge != null && (verifier == null || s256(verifier) != authorization.challenge))
        ) return json(mapOf("error" to "invalid_grant", "error_description" to "The code was issued for another request"), 400)
        val now = System.currentTimeMillis() / 1000
        val idToken = jwt(mapOf(
            "iss" to "https://${call.host}", "sub" to authorization.name, "aud" to (call.param("client_id") ?: authorization.clientId),
            "iat" to now, "auth_time" to now, "exp" to now + SESSION_SECONDS, "nonce" to authorization.nonce, "name" to authorization.name,
        ))
        return json(mapOf(
            "access_token" to give(authorization.name), "token_type" to "Bearer", "expires_in" to SESSION_SECONDS,
            "id_token" to idToken, "scope" to call.param("scope"),
        ))
    }

    // r10.one.auth: the token authority (CatConfiguration, SessionImpl.fetchArtifacts): exchange tokens, the session's refresh, cookies.
    private fun tokenAuthority(call: Call): MockResponse? = when {
        call.match("api/v1/discovery/configuration", "GET") != null ->
            json(mapOf("batch_endpoint" to "https://${call.host}/api/v1/multi",
                "credential_encryption_endpoint" to "https://${call.host}/api/v1/encrypt_credential"))
        // The old login SDK's name and password, sealed for the authorize page (LegacyCredentialEncryptionService).
        call.match("api/v1/encrypt_credential", "POST") != null -> {
            val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject
            val name = body?.get("username")?.asString?.trim().orEmpty()
            if (name.isEmpty() || body?.get("password")?.asString.isNullOrEmpty()) json(mapOf("error" to "invalid_request"), 400)
            else json(mapOf("encrypted_credential" to newToken().also { sealed[it] = name }))
        }
        call.match("api/v1/multi", "POST") != null -> {
            val name = bearer(call)?.let { store.tokens[it] }
            val requested = call.json?.takeIf { it.isJsonObject }?.asJsonObject?.let { it.getAsJsonObject("artifacts") ?: it }
            if (name == null) status(401)
            else if (requested == null) json(mapOf("error" to "invalid_request"), 400)
            else json(mapOf("artifacts" to requested.entrySet().associate { (key, specs) ->
                key to specs.asJsonArray.map { spec -> artifact(key, spec, name, call) }
            }))
        }
        else -> null
    }

    private fun artifact(key: String, spec: com.google.gson.JsonElement, name: String, call: Call): Map<String, Any?> {
        val expireAt = System.currentTimeMillis() / 1000 + ARTIFACT_SECONDS
        return when (key) {
            "tokens::exchange" -> mapOf("aud" to spec.asJsonObject["audience"]?.asString, "token" to give(name), "expire_at" to expireAt)
            "tokens::refresh" -> {
                bearer(call)?.let { store.tokens.remove(it) }
                mapOf("token" to give(name), "expire_at" to System.currentTimeMillis() / 1000 + SESSION_SECONDS)
            }
            "cookies::rz" -> mapOf("name" to "Rz", "value" to give(name), "domain" to ".${call.host.substringAfter('.')}")
            "cookies::ra" -> mapOf("name" to "Ra", "value" to give(name), "domain" to ".${call.host.substringAfter('.')}",
                "service" to spec.takeIf { it.isJsonObject }?.asJsonObject?.get("service")?.asString)
            else -> mapOf("error" to "unsupported_artifact")
        }
    }

    // r10.one.auth.apic: an API-C access token for an exchange token of the API catalogue (ApicTokenFetcher).
    private fun apic(call: Call): MockResponse? {
        if (call.method != "GET" || !(call.path == "token" || call.path.endsWith("/access_token"))) return null
        val name = call.headers["Authorization"]?.trim()?.substringAfterLast(' ')?.let { store.tokens[it] } ?: return status(401)
        return json(mapOf("access_token" to give(name), "token_type" to "Bearer", "expires_in" to ARTIFACT_SECONDS))
    }

    // jp.co.valvilio.api: the engine's tokens (TokenRequest, TokenCancelRequest) and the member's id and name information.
    private fun engine(call: Call): MockResponse? = when {
        call.method == "POST" && (call.path == "engine/token" || call.path == "engine/gtoken") -> {
            val grant = call.param("grant_type")
            val name = when (grant) {
                "password", "global_id" -> call.param("username")?.trim()?.takeIf { it.isNotEmpty() && !call.param("password").isNullOrEmpty() }
                "refresh_token" -> call.param("refresh_token")?.let { store.tokens.remove(it) }
                else -> null
            }
            when {
                name != null -> {
                    store.memberNamed(name)
                    json(mapOf("access_token" to give(name), "refresh_token" to give(name), "token_type" to "BEARER",
                        "expires_in" to ARTIFACT_SECONDS, "scope" to call.param("scope").orEmpty()))
                }
                grant == "client_credentials" -> json(mapOf("access_token" to newToken(), "refresh_token" to newToken(),
                    "token_type" to "BEARER", "expires_in" to ARTIFACT_SECONDS, "scope" to call.param("scope").orEmpty()))
                else -> json(mapOf("error" to "invalid_grant", "error_description" to "The name or password is empty or not valid"), 400)
            }
        }
        call.method == "POST" && call.path == "engine/token_cancel" -> {
            call.param("access_token")?.let { store.tokens.remove(it) }
            json(mapOf("result" to "ok"))
        }
        call.path == "engine/api/IdInformation/GetEncryptedEasyId/20140617" ->
            call.member?.let { json(mapOf("easyId" to it.name)) } ?: json(mapOf("error" to "invalid_token", "error_description" to "Sign in first"), 401)
        call.path == "engine/api/MemberInformation/GetName/20110901" ->
            call.member?.let { json(mapOf("nickName" to it.nickname, "firstName" to it.name, "lastName" to "")) }
                ?: json(mapOf("error" to "invalid_token", "error_description" to "Sign in first"), 401)
        else -> null
    }

    // The app API's sign-in (RoomAuthApi, AuthApi): the room session for an exchange token, 430 for a name the API doesn't have yet.
    private fun roomAuth(call: Call): MockResponse? {
        val path = call.path.removePrefix("room/app/v1/").takeIf { it != call.path } ?: return null
        return when {
            path == "auth/loginWithRToken" && call.method == "POST" -> {
                val subjectToken = call.json?.asJsonObject?.get("subject_token")?.asString
                val member = subjectToken?.let { store.tokens[it] }?.let { store.members[it] }
                    ?: return json(mapOf("code" to 401, "status" to "error", "message" to "The sign-in token is not valid"), 401)
                when {
                    member.withdrawn -> json(mapOf("code" to 405, "status" to "error", "message" to "The account is being deleted"), 405)
                    !member.registered -> json(mapOf(
                        "code" to 430, "status" to "error", "message" to "Not registered",
                        "data" to mapOf("access_token" to subjectToken),
                    ), 430)
                    else -> json(envelope(mapOf(
                        "user_id" to member.id.toString(), "user_name" to member.nickname,
                        // The app reads expires_in as the time the session ends (AuthResult.remainingSeconds).
                        "access_token" to give(member.name), "refresh_token" to give(member.name),
                        "expires_in" to System.currentTimeMillis() / 1000 + ARTIFACT_SECONDS,
                    )))
                }
            }
            path == "auth/logoutWithRToken" && call.method == "POST" -> {
                call.json?.asJsonObject?.get("refresh_token")?.asString?.let { store.tokens.remove(it) }
                json(envelope(emptyMap<String, Any>()))
            }
            path == "auth/rinfo" && call.method == "GET" -> {
                val member = call.member ?: return json(mapOf("code" to 401, "status" to "error"), 401)
                json(envelope(mapOf("first_name" to member.name, "last_name" to "")))
            }
            else -> null
        }
    }

    // Sign-up (services.api UserApi, ValidationApi, InterestApi): the new member's room ID and name, then interests.
    private fun signUp(call: Call): MockResponse? {
        val path = call.path.removePrefix("api/").takeIf { it != call.path } ?: return null
        // The legacy client sends a PUT form as a POST with "_method".
        val method = call.form["_method"]?.uppercase() ?: call.method
        return when {
            path == "validation/check" && method == "GET" -> {
                val value = call.param("check_value")?.trim().orEmpty()
                val taken = store.members.values.any { it.registered && it.roomName == value && it != call.member }
                if (call.param("check_type") != "username" || value.isEmpty() || taken) {
                    json(mapOf("code" to 400, "status" to "error", "message" to if (taken) "The room ID is taken" else "Enter a room ID"), 400)
                } else json(envelope(null))
            }
            path == "user" && method == "POST" -> {
                // The sign-in's token comes as a field: the member is not in the API yet.
                val member = (call.form["token"]?.let { store.tokens[it] }?.let { store.members[it] } ?: call.member)
                    ?: return json(mapOf("code" to 401, "status" to "error", "message" to "Sign in first"), 401)
                register(member, call)
            }
            call.match("api/{id}/user_type", "POST") != null && method == "POST" -> {
                val member = call.member?.takeIf { it.id.toString() == path.substringBefore('/') }
                    ?: return json(mapOf("code" to 403, "status" to "error"), 403)
                register(member, call)
            }
            path == "interest" && method == "GET" -> json(envelope(interests().mapIndexed { index, category ->
                mapOf("id" to index + 1L, "name" to category, "image" to pictureJson(store, "interests/$category.png"),
                    "users" to store.members.values.count { (index + 1L) in it.interests },
                    "setting" to (call.member?.interests?.contains(index + 1L) == true))
            }))
            (path in listOf("interest/user/", "interest/user/auto_follow") && method == "POST") || (path == "interest/user_interests" && method == "PUT") -> {
                val member = call.member ?: return json(mapOf("code" to 401, "status" to "error"), 401)
                val chosen = call.form["interests"].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
                    .filter { it in 1..interests().size.toLong() }
                member.interests.clear()
                member.interests += chosen
                // The interests step's auto-follow: the members who share a chosen interest.
                if (path.endsWith("auto_follow")) store.members.values.filter { it !== member && it.interests.any { i -> i in chosen } }.forEach { member.following += it.name }
                json(envelope(chosen.map { id -> if (method == "PUT") mapOf("id" to id, "name" to interests()[id.toInt() - 1], "setting" to true) else id.toString() }))
            }
            else -> null
        }
    }

    /** The interests members choose from: the catalogue's categories. */
    private fun interests(): List<String> = store.catalogue.map { it.category }.distinct()

    private fun register(member: Member, call: Call): MockResponse {
        val username = call.form["username"]?.trim().orEmpty()
        if (username.isEmpty() || store.members.values.any { it != member && it.registered && it.roomName == username }) {
            return json(mapOf("code" to 400, "status" to "error", "message" to "The room ID is taken or empty"), 400)
        }
        member.extra["username"] = username
        call.form["fullname"]?.takeIf { it.isNotBlank() }?.let { member.nickname = it }
        member.registered = true
        return json(envelope(userJson(store, member, member)))
    }

    /** A new token of [name]'s, kept in the store. */
    private fun give(name: String): String = newToken().also { store.tokens[it] = name }

    private fun bearer(call: Call): String? = call.headers["Authorization"]?.trim()?.substringAfterLast(' ')

    companion object {
        const val TOKEN_AUTHORITY = "token.id.example"
        val GATEWAYS = setOf("gateway-api.global.example", "gateway-api.intra.example", "stg.gateway-api.example")
        /** The engine's hosts: the login SDK's (LoginManagerImpl), the engine client's and the id information's. */
        val ENGINES = setOf("auth.example", "staging.auth.example", "24x7.app.engine.example", "app.example", "service.example")
        /** Lifetime of a session (its refresh token), and of the tokens and cookies it gives. */
        const val SESSION_SECONDS = 30L * 24 * 3600
        const val ARTIFACT_SECONDS = 3600L

        private fun newToken() = UUID.randomUUID().toString().replace("-", "")

        private fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

        /** An unsigned JWT of [claims] (the SDK reads only the payload). */
        private fun jwt(claims: Map<String, Any?>): String {
            val encoder = Base64.getUrlEncoder().withoutPadding()
            fun part(value: Any) = encoder.encodeToString(gson.toJson(value).toByteArray())
            return part(mapOf("alg" to "none", "typ" to "JWT")) + "." + part(claims.filterValues { it != null }) + "."
        }

        private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

        /** The app API's envelope (`ApiResponse`). */
        fun envelope(data: Any?): Map<String, Any?> = mapOf("status" to "success", "code" to 200, "data" to data)
    }
}

/** The member of [name], made when the name first signs in; not registered in the app API until sign-up. */
fun Store.memberNamed(name: String): Member = members.getOrPut(name) { Member(nextId(), name) }
