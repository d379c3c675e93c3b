/*
 * Pairs a response with a throwable; both are fixed at construction.
 */
package unnamed

class FailedResponse(response: BaseHttpResponse, cause: Throwable) {
    val response: BaseHttpResponse = response
    val cause: Throwable = cause }
