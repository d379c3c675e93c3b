/*
 * Fetches the discovery configuration with an HTTP GET against a base URL and parses it into the
 * two optional endpoint fields. It also stores the raw response text keyed by that base URL, so
 * getCachedConfig can parse it later without a network call. The public discover supplies the
 * default HTTP client and delegates to the internal overload. That overload runs on the IO
 * dispatcher inside a telemetry span that it makes current for the request. Any exception is
 * mapped and recorded on the span, and the span is ended on every path.
 */
package r10.one.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import r10.one.auth.internal.parse
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.traceException
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.opentelemetry.context.Context as OtelContext
import io.opentelemetry.extension.kotlin.asContextElement
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText

/**
 * Configuration served by the discovery endpoint
 */
@Serializable
data class CatConfiguration(
    @SerialName("batch_endpoint")
    val batchEndpoint: String?,
    @SerialName("credential_encryption_endpoint")
    val credentialEncryptionEndpoint: String?
) {
    companion object {
        suspend fun discover(
            baseUrl: String = "https://token.id.example",
            telemetryTracer: TelemetryTracer
        ): CatConfiguration {
            // Delegates with DefaultClientBuilder.defaultHttpClient, so callers of this overload
            // cannot choose the client.
            return discover(
                baseUrl = baseUrl,
                httpClient = DefaultClientBuilder.defaultHttpClient,
                telemetryTracer = telemetryTracer
            )
        }

        internal suspend fun discover(
            baseUrl: String,
            httpClient: HttpClient,
            telemetryTracer: TelemetryTracer
        ): CatConfiguration =
            withContext(Dispatchers.IO) {
                // The span is created with noParent = true and only made current afterwards, so
                // the request code below runs under it.
                val span = telemetryTracer.createSpan(
                    SpanNames.DISCOVERY_CONFIGURATION,
                    SdkLevel.LOW_LEVEL,
                    noParent = true
                )
                try {
                    // The path is appended verbatim, so a baseUrl ending in "/" yields
                    // "…//api/v1/discovery/configuration".
                    val urlString = "${baseUrl}/api/v1/discovery/configuration"
                    withContext(OtelContext.current().with(span).asContextElement()) {
                        run {
                            val builder = HttpRequestBuilder()
                            builder.url(urlString)
                            // Receives the tracer's text map propagator and sensitive-data flag,
                            // so tracing data is attached before the request executes.
                            builder.traceRequest(
                                textMapPropagator = telemetryTracer.textMapPropagator(),
                                span,
                                allowSensitiveData = telemetryTracer.isAllowSensitiveData()
                            )
                            builder.method = HttpMethod.Get
                            val httpResponse: HttpResponse =
                                HttpStatement(builder, httpClient).execute()
                            val result = httpResponse.traceResponse(
                                span,
                                allowSensitiveData = telemetryTracer.isAllowSensitiveData()
                            ).throwIfError()
                            // The body is read only after throwIfError returns the traced
                            // response.
                            val body = result.bodyAsText()
                            val configuration = body.parse<CatConfiguration>()
                            // Parsing happens before caching, so a body that fails to parse throws
                            // and is never stored; the cache keeps raw text, not the object.
                            serviceCache.set(baseUrl, body)
                            configuration
                        }
                    }
                } catch (e: Exception) {
                    // Every Exception, including parse failures, is converted with
                    // fromDiscoveryError and recorded on the span before rethrowing.
                    throw e.fromDiscoveryError(baseUrl).traceException(span)
                } finally {
                    span.end()
                }
            }

        /**
         * キャッシュされている CATのconfiguration情報
         * @param baseUrl 対象のベース URL
         */
        fun getCachedConfig(baseUrl: String): CatConfiguration? =
            runCatching {
                // Returns null when nothing is cached for baseUrl, and runCatching turns any
                // lookup or parse failure into null as well.
                val text = serviceCache.get(baseUrl)
                text?.parse<CatConfiguration>()
            }.getOrNull()
    }
}
