/*
 * Encrypts a legacy username and password by sending them as JSON to a credential encryption
 * endpoint, with the request signed using an Ed25519 key pair. encryptCredentials moves the work
 * onto the IO dispatcher and calls requestEncryption. requestEncryption resolves the endpoint,
 * opens a telemetry span, signs the body, posts it, checks for an error status and decodes the
 * reply. If no endpoint can be resolved, the result is null. Any failure is recorded on the span
 * before it is rethrown, and the span is always ended.
 */
package r10.one.auth

import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.opentelemetry.context.Context
import io.opentelemetry.extension.kotlin.asContextElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.traceException
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import io.ktor.client.HttpClient
import io.ktor.http.HttpHeaders

/**
 * Handles encryption of legacy credentials
 */
internal class LegacyCredentialEncryptionService(
    private val serviceConfiguration: ServiceConfiguration,
    private val clientId: String,
    private val httpClient: HttpClient,
    private val telemetryTracer: TelemetryTracer
) {

    /**
     * Gets the appropriate credential encryption endpoint based on configuration
     */
    private fun getCredentialEncryptionEndPoint(): String? {
        // A discovered configuration without catConfiguration or without an endpoint yields null.
        // A manual configuration with tokenAuthority X always yields X/api/v1/encrypt_credential.
        return when (serviceConfiguration) {
            is ServiceConfigurationDocumentModel -> {
                // For discovered configurations, use the configured endpoint
                serviceConfiguration.catConfiguration?.credentialEncryptionEndpoint
            }
            else -> {
                // For manual configurations, construct the standard endpoint
                "${serviceConfiguration.tokenAuthority}/api/v1/encrypt_credential"
            }
        }
    }

    /**
     * Makes the actual encryption request
     */
    private suspend fun requestEncryption(
        legacyCredential: LegacyCredential,
        ed25519KeyPair: Ed25519KeyPair
    ): CredentialEncryptionResponse? {
        // Returning here, before the span exists, means a missing endpoint produces no request and
        // no span.
        val encryptionEndPoint = getCredentialEncryptionEndPoint() ?: return null

        val span = telemetryTracer.createSpan(
            SpanNames.ENCRYPT_CREDENTIAL,
            SdkLevel.LOW_LEVEL,
            clientId
        )

        try {
            // Carries the current OpenTelemetry context, with the span current, across suspension
            // points so the span stays current for the request.
            return withContext(Context.current().with(span).asContextElement()) {
                run {
                    // The same serialized string is passed to the signature and sent as the body,
                    // so the signed text and the sent text are identical.
                    val body = buildJsonObject {
                        put("username", legacyCredential.userId)
                        put("password", legacyCredential.password)
                    }.toString()

                    val ephemeralKey = EphemeralKey(ed25519KeyPair)
                    // The signature covers the client id, the content type, the body and the
                    // endpoint URL. The content type given here matches the one set on the request
                    // below.
                    val signature = ephemeralKey.getSignature(
                        clientId,
                        "application/json",
                        body,
                        encryptionEndPoint
                    )

                    val response = httpClient.post {
                        url(encryptionEndPoint)
                        header(HttpHeaders.Authorization, signature)
                        header(HttpHeaders.UserAgent, "/$clientId")
                        contentType(ContentType.Application.Json)
                        setBody(body)
                        // Receives the tracer's propagator and sensitive-data flag while the
                        // request is being built.
                        traceRequest(
                            telemetryTracer.textMapPropagator(),
                            span,
                            telemetryTracer.isAllowSensitiveData()
                        )
                    }.traceResponse(
                        span,
                        telemetryTracer.isAllowSensitiveData()
                    ).throwIfError().bodyAsText()
                    // Invalid or mismatched JSON throws here and goes to the generic branch of the
                    // catch below.
                    Json.decodeFromString(CredentialEncryptionResponse.serializer(), response)
                }
            }
        } catch (e: Exception) {
            // A ResponseException becomes a ServerError with code IDSE0003 carrying the HTTP
            // status description. Every other exception is rethrown unchanged. In both cases
            // traceException records the error on the span first.
            throw when (e) {
                is ResponseException -> ServerError(
                    code = ErrorCode.IDSE0003,
                    serverMessage = e.response.status.description,
                    message = "Failed to process legacy credential request"
                ).traceException(span)
                else -> e.traceException(span)
            }
        } finally {
            // Runs on success, on a null-free failure and on a thrown error alike, so the span is
            // never left open.
            span.end()
        }
    }

    /**
     * Public suspend function to encrypt credentials
     */
    suspend fun encryptCredentials(
        legacyCredential: LegacyCredential,
        ed25519KeyPair: Ed25519KeyPair
    ): CredentialEncryptionResponse? = withContext(Dispatchers.IO) {
        // The inner withContext in requestEncryption adds only the telemetry context element, so
        // the network call still runs on the IO dispatcher.
        return@withContext requestEncryption(legacyCredential, ed25519KeyPair)
    }
}
