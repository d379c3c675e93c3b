/*
 * Provides a fixed list of HttpStatus constants and classifies a status as successful by its
 * numeric value.
 */
package unnamed

/**
 * Builds a new list of 53 entries on every call, so callers may hold or compare it freely but
 * should not call it in hot loops.
 */
fun allCodes(): List<HttpStatus> = listOf(
    HttpStatus.`continue`,
    HttpStatus.switchingProtocols,
    HttpStatus.processing,
    HttpStatus.OK,
    HttpStatus.created,
    HttpStatus.accepted,
    HttpStatus.nonAuthoritativeInformation,
    HttpStatus.noContent,
    HttpStatus.resetContent,
    HttpStatus.partialContent,
    HttpStatus.multiStatus,
    HttpStatus.multipleChoices,
    HttpStatus.movedPermanently,
    HttpStatus.found,
    HttpStatus.seeOther,
    HttpStatus.notModified,
    HttpStatus.useProxy,
    HttpStatus.switchProxy,
    HttpStatus.temporaryRedirect,
    HttpStatus.permanentRedirect,
    HttpStatus.badRequest,
    HttpStatus.unauthorized,
    HttpStatus.paymentRequired,
    HttpStatus.forbidden,
    HttpStatus.notFound,
    HttpStatus.methodNotAllowed,
    HttpStatus.notAcceptable,
    HttpStatus.proxyAuthenticationRequired,
    HttpStatus.requestTimeout,
    HttpStatus.conflict,
    HttpStatus.gone,
    HttpStatus.lengthRequired,
    HttpStatus.preconditionFailed,
    HttpStatus.payloadTooLarge,
    HttpStatus.requestURITooLong,
    HttpStatus.unsupportedMediaType,
    HttpStatus.requestedRangeNotSatisfiable,
    HttpStatus.expectationFailed,
    HttpStatus.unprocessableEntity,
    HttpStatus.locked,
    HttpStatus.failedDependency,
    HttpStatus.tooEarly,
    HttpStatus.upgradeRequired,
    HttpStatus.tooManyRequests,
    HttpStatus.requestHeaderFieldTooLarge,
    HttpStatus.internalServerError,
    HttpStatus.notImplemented,
    HttpStatus.badGateway,
    HttpStatus.serviceUnavailable,
    HttpStatus.gatewayTimeout,
    HttpStatus.versionNotSupported,
    HttpStatus.variantAlsoNegotiates,
    HttpStatus.insufficientStorage
)

/**
 * Inclusive range: values 200 and 299 are successful, while 199 and 300 are not. A value of 304
 * therefore counts as unsuccessful even though it is not an error.
 */
val HttpStatus.isSuccessful: Boolean
    get() = value in 200..299
