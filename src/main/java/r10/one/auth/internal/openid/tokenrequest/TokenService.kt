/*
 * Sends an OAuth token request as a form-encoded POST to the configured token endpoint and reports
 * the outcome through a TokenResponseCallback. performTokenRequest builds the body from the
 * request's parameters plus client_id, sends it under a telemetry span, and hands the parsed JSON
 * body to handleResponse. handleResponse either builds a TokenResponse or turns an "error" field
 * into an AuthorizationError. Anything thrown along the way is mapped to an error code by
 * exception type and HTTP status, and every error reaches the callback through handleException.
 */
package r10.one.auth.internal.openid.tokenrequest

import io.ktor.client.plugins.ResponseException
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import r10.one.auth.AuthorizationError
import r10.one.auth.DefaultClientBuilder
import r10.one.auth.ErrorCode
import r10.one.auth.GeneralAuthError
import r10.one.auth.TokenRequestError
import r10.one.auth.internal.toFormUrlEncoded
import r10.one.auth.internal.toUri
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import unnamed.asCoroutineContext
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.opentelemetry.context.Context as TraceContext
import io.ktor.client.HttpClient
import io.ktor.http.HttpStatusCode

/**
 * Outcomes reach the caller only through the callback. Every Exception from the request, other than
 * coroutine cancellation, is caught and turned into an AuthorizationError rather than rethrown.
 */
internal class TokenService(internal val request: TokenRequest,
                                   private val callback: TokenResponseCallback,
                                   internal val httpClient: HttpClient = DefaultClientBuilder.defaultHttpClient,
                                   internal val telemetryTracer: TelemetryTracer,
) {

    /**
     * Returns an immutable one-entry map, so callers must copy its entry into their own map rather
     * than add to it.
     */
    internal fun getRequestParameters(clientId:String): Map<String, String> {

        return Collections.singletonMap<String, String>(
            "client_id",
            clientId
        )
    }

    /**
     * Returns the service exception to the token request callback. This method
     * should be used in places where the exception will not be rethrown immediately.
     */
    private fun handleException(exception: AuthorizationError) {
        // The response argument is always null on this path, so the callback sees either a
        // response or an error, never both.
        this.callback.onTokenRequestCompleted(null, exception)
    }

    internal fun handleResponse (json: JSONObject?) {
        // A null body ends the call here, and no callback is invoked.
        if (json == null) {
            return
        }
        // Any body carrying an "error" key is treated as an OAuth error response, even if token
        // fields are also present.
        if (json.has("error")) {
            val errObj = try {
                val error = json.getString("error")
                val errDesc:String? = json.optString("error_description")
                val errUri = json.optString("error_uri")
                val errUriUri = errUri.toUri()
                AuthorizationError.fromOAuthTemplate(
                    TokenRequestError.byString(error), error, errDesc, errUriUri)
            } catch (exp: JSONException) {
                // A JSONException while reading the error fields is reported as IDGA0007 instead
                // of the OAuth error.
                AuthorizationError.fromTemplate(
                    GeneralAuthError(ErrorCode.IDGA0007, "Token ErrorResponse Extract JSON deserialization error"), exp)
            }
            handleException(errObj)
        }
        else {
            val resp = try {
                val builder = TokenResponse.Builder(this.request)
                // A JSONException from the builder is reported as IDGA0008.
                builder.fromResponseJson(json).build()
            } catch (exp: JSONException) {
                val errObj = AuthorizationError.fromTemplate(
                    GeneralAuthError(ErrorCode.IDGA0008, "Token Response Extract JSON deserialization error"), exp)
                handleException(errObj)
                // Returning here keeps the success callback below from also firing after an error
                // was reported.
                return
            }
            callback.onTokenRequestCompleted(resp, null)
        }
    }

    suspend fun performTokenRequest() {
        // The span is ended in the finally block, so it closes on success, on mapped errors and on
        // cancellation.
        val span = telemetryTracer.createSpan(SpanNames.TOKENS, SdkLevel.LOW_LEVEL, request.clientId)
        try {
            // The span is made current inside the trace-context coroutine context, so request
            // headers and logs attach to it. The span stops being current when the block exits.
            withContext(TraceContext.current().with(span).asCoroutineContext()) {
                run {
                    val parameters: MutableMap<String, String> = request.requestParameters
                    // putAll replaces any existing client_id entry with the request's clientId.
                    parameters.putAll(getRequestParameters(request.clientId))
                    val postRequestBody = parameters.toFormUrlEncoded()
                    val response = httpClient.post(request.configuration.tokenEndpoint.toString()) {
                        contentType(ContentType.Application.FormUrlEncoded)
                        header(
                            HttpHeaders.UserAgent,
                            "/${request.clientId}"
                        )
                        accept(ContentType.Application.Json)
                        setBody(postRequestBody)
                        // Called inside the request builder, so it can work on this request before
                        // it is sent, using the tracer's propagator and its sensitive-data flag.
                        traceRequest(
                            telemetryTracer.textMapPropagator(),
                            span,
                            telemetryTracer.isAllowSensitiveData()
                        )
                    }

                    // The response is traced before the status check, so tracing runs even when
                    // throwIfError throws.
                    val checkedResponse = response.traceResponse(span, telemetryTracer.isAllowSensitiveData()).throwIfError()
                    val responseBodyText = checkedResponse.bodyAsText()
                    // A body that is not valid JSON throws here and is handled by the
                    // JSONException branch below as IDGA0009.
                    val json = JSONObject(responseBodyText)
                    handleResponse(json)
                }
            }
        } catch (ex: CancellationException) {
            // CancellationException is itself an Exception, so without this rethrow a cancelled
            // coroutine would fall into the generic branch and be reported as IDGA0006.
            throw ex
        } catch (ex: Exception) {
            ex.logToSpan(span)
            when (ex) {
                is ResponseException -> {
                    // Statuses outside the 4xx range are reported as server errors
                    if (ex.response.status.value >= HttpStatusCode.InternalServerError.value || HttpStatusCode.BadRequest.value > ex.response.status.value) {
                        // For example, status 503 gives "Server error: 503", and 302, being below
                        // 400, takes the same branch with "Server error: 302".
                        val errObj = AuthorizationError.fromTemplate(
                            GeneralAuthError(ErrorCode.IDGA0005, "Server error: " + ex.response.status.value), ex
                        )
                        handleException(errObj)
                    } else {
                        // Only 4xx responses reach here; for a 401 with body
                        // {"error":"invalid_client"}, the error string alone selects the
                        // TokenRequestError template.
                        val errObj = try {
                            val errorBody = ex.response.readBytes()
                            val responseBodyText = String(errorBody, Charsets.UTF_8)
                            val json = JSONObject(responseBodyText)
                            val error = json.getString("error")
                            // Only the "error" value is used here; any description in the body is
                            // not carried over, and the ResponseException is kept as the cause.
                            AuthorizationError.fromTemplate(TokenRequestError.byString(error), ex)
                        }
                        catch(exp: JSONException) {
                            // A 4xx body that is not JSON, or lacks "error", is reported as
                            // IDGA0013, separate from IDGA0009 for an unparsable success body.
                            AuthorizationError.fromTemplate(
                                GeneralAuthError(ErrorCode.IDGA0013, "Token Response parse JSON deserialization error"), exp
                            )
                        }
                        handleException(errObj)
                    }
                }

                is IOException -> {
                    val errObj = AuthorizationError.fromTemplate(GeneralAuthError(ErrorCode.IDGA0004, "Network error"), ex)
                    handleException(errObj)
                }

                is JSONException -> {
                    val errObj = AuthorizationError.fromTemplate(
                        GeneralAuthError(ErrorCode.IDGA0009, "Token Response parse JSON deserialization error"), ex
                    )
                    handleException(errObj)
                }

                else -> {
                    // Any other Exception, such as one thrown while building the request, is
                    // reported as IDGA0006.
                    val errObj = AuthorizationError.fromTemplate(
                        GeneralAuthError(ErrorCode.IDGA0006, "Token Request Server error"), ex
                    )
                    handleException(errObj)
                }
            }
        } finally {
            span.end()
        }
    }

}
