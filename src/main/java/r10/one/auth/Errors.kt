package r10.one.auth

/**
 * Base of every error the SDK throws. Callers branch on the subclass and log the [code].
 */
abstract class Error(
    val code: ErrorCode,
    message: String = "",
    cause: Throwable? = null,
) : Exception(message, cause) {
    override fun toString(): String = "${javaClass.simpleName}[$code]: $message"
}

/** A request to the authorization server failed or was refused. */
open class RequestError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

/** A condition for the session is not met; retrying without a change (user action) cannot help. */
open class FailedConditionError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

/**
 * An authorization step failed. [error], [errorDescription] and [errorUri] carry the OAuth error
 * fields when the server sent them.
 */
class AuthorizationError(
    code: ErrorCode,
    message: String = "",
    cause: Throwable? = null,
    val error: String? = null,
    val errorDescription: String? = null,
    val errorUri: String? = null,
) : Error(code, message, cause) {
    companion object {
        /** An error of the kind of [template], caused by [cause]. */
        fun fromTemplate(template: Error, cause: Throwable?): AuthorizationError =
            AuthorizationError(template.code, template.message ?: "", cause, template.oauthError())

        /** An error the server answered in OAuth form, classified by [template]. */
        fun fromOAuthTemplate(template: Error, error: String, errorDescription: String?, errorUri: android.net.Uri?): AuthorizationError =
            AuthorizationError(
                template.code,
                listOfNotNull(error, errorDescription?.takeIf { it.isNotEmpty() }).joinToString(": "),
                null,
                error,
                errorDescription?.takeIf { it.isNotEmpty() },
                errorUri?.toString()?.takeIf { it.isNotEmpty() },
            )

        /** The error an authorization redirect carries in its error, error_description and error_uri parameters. */
        fun fromOAuthRedirect(redirect: android.net.Uri): AuthorizationError {
            val error = redirect.getQueryParameter("error") ?: ""
            return fromOAuthTemplate(
                TokenRequestError.byString(error),
                error,
                redirect.getQueryParameter("error_description"),
                redirect.getQueryParameter("error_uri")?.let { android.net.Uri.parse(it) },
            )
        }
    }
}

class AuthorizationRequestError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class BrowserNotFoundError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class GeneralAuthError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class GuestLoginError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class IOError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class InvalidClientError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class InvalidParameterError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class InvalidServerResponseError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class InvalidSessionError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    FailedConditionError(code, message, cause)

class MediationRequiredError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    FailedConditionError(code, message, cause)

class NetworkError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class RequestDeniedError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class ServiceDiscoveryError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class TimeoutError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class TokenRequestError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause) {
    companion object {
        /**
         * The kind of error an OAuth error string names (RFC 6749 section 5.2 and OpenID Connect
         * authentication errors); unknown strings are an invalid server response.
         */
        fun byString(error: String): Error = when {
            error == "invalid_client" || error == "unauthorized_client" -> InvalidClientError(ErrorCode.IDIC0001, error)
            error == "invalid_grant" -> InvalidSessionError(ErrorCode.IDIS0009, error)
            error == "access_denied" -> RequestDeniedError(ErrorCode.IDRD0001, error)
            error == "server_error" -> ServerError(ErrorCode.IDSE0005, 500, message = error)
            error == "temporarily_unavailable" -> ServerError(ErrorCode.IDSE0006, 503, message = error)
            error == "login_required" || error == "interaction_required" ||
                error == "consent_required" || error == "account_selection_required" ->
                MediationRequiredError(ErrorCode.IDMR0006, error)
            error == "guest_login" -> GuestLoginError(ErrorCode.IDGL0001, error)
            error.startsWith("invalid_") || error.startsWith("unsupported_") || error.endsWith("_not_supported") ->
                InvalidParameterError(ErrorCode.IDIP0002, error)
            else -> InvalidServerResponseError(ErrorCode.IDSR0010, error)
        }
    }
}

/**
 * The server failed (5xx or an error body). [statusCode] is the HTTP status when known and
 * [serverMessage] the text the server gave.
 */
class ServerError(
    code: ErrorCode,
    val statusCode: Int? = null,
    cause: Throwable? = null,
    val serverMessage: String? = null,
    message: String = serverMessage ?: "",
) : Error(code, if (serverMessage != null && message != serverMessage) "$message: $serverMessage" else message, cause)

/** The OAuth error string of an error: its own for an [AuthorizationError], else its message. */
internal fun Error.oauthError(): String? = (this as? AuthorizationError)?.error ?: message

/**
 * The intent an authorization step answers with when it failed. The receiving TokenRequestService
 * reads the error back from its JSON form (error, errorDescription, code).
 */
fun Error.toIntent(): android.content.Intent {
    val json = kotlinx.serialization.json.buildJsonObject {
        put("error", kotlinx.serialization.json.JsonPrimitive(oauthError()))
        put("errorDescription", kotlinx.serialization.json.JsonPrimitive((this@toIntent as? AuthorizationError)?.errorDescription ?: message))
        put("code", kotlinx.serialization.json.JsonPrimitive(code.name))
    }
    return android.content.Intent().putExtra(AUTHORIZATION_ERROR_KEY, json.toString())
}

internal const val AUTHORIZATION_ERROR_KEY = "r10.one.auth.AuthorizationError"

class TooManyAttemptsError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class UserCancelledError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

/** The user must register more information ([requiredClaimNames]) before the request can be served. */
class UserInfoRegistrationRequiredError(
    code: ErrorCode,
    message: String = "",
    cause: Throwable? = null,
    val requiredClaimNames: Set<String> = emptySet(),
) : FailedConditionError(code, message, cause)

class UserPresenceRequiredError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    FailedConditionError(code, message, cause)
