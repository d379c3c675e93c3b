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

class AuthorizationError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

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
    RequestError(code, message, cause)

class TooManyAttemptsError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    RequestError(code, message, cause)

class UserCancelledError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    Error(code, message, cause)

class UserInfoRegistrationRequiredError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    FailedConditionError(code, message, cause)

class UserPresenceRequiredError(code: ErrorCode, message: String = "", cause: Throwable? = null) :
    FailedConditionError(code, message, cause)
