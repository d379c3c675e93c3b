/*
 * Resolves a service configuration in one of three ways: returning a prebuilt value, delegating to
 * ServiceConfiguration.from, or running OpenID discovery over HTTP. In the OpenID case, get builds
 * the well-known URL, sends a traced GET request, parses the body and stores the raw text in
 * serviceCache under the base URL. cachedConfig later reads that stored text back and parses it
 * the same way. A successful get therefore has to run before cachedConfig can return anything
 * other than null.
 */
package r10.one.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel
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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.opentelemetry.context.Context as OtelContext
import io.opentelemetry.extension.kotlin.asContextElement
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText

/**
 * Source of a [ServiceConfiguration]: either fetched following the OpenID Connect
 * Discovery Specification or given directly.
 */
sealed class ServiceConfigurationProvider {
    /**
     * Returns the service configuration backing this provider.
     *
     * Implementations may fetch it on demand (e.g. [OpenID]) or return a
     * pre-built value (e.g. [Wrapped]).
     */
    abstract suspend fun get(): ServiceConfiguration

    /**
     * Returns the configuration it was built with on every call, with no I/O and no telemetry.
     */
    internal data class Wrapped(val configuration: ServiceConfiguration) : ServiceConfigurationProvider() {
        override suspend fun get(): ServiceConfiguration {
            return configuration
        }
    }

    /**
     * Each call delegates to ServiceConfiguration.from with the base URL and tracer, and nothing
     * is kept between calls.
     */
    internal data class WrappedFromUrl(
        val baseUrl: String,
        val telemetryTracer: TelemetryTracer
    ) : ServiceConfigurationProvider() {
        override suspend fun get(): ServiceConfiguration {
            return ServiceConfiguration.from(baseUrl, telemetryTracer)
        }
    }

    internal data class OpenID(
        val baseUrl: String,
        val httpClient: HttpClient,
        val telemetryTracer: TelemetryTracer
    ) : ServiceConfigurationProvider() {
        /**
         * Work runs on the IO dispatcher, and the span is created with noParent set to true.
         */
        override suspend fun get(): ServiceConfiguration = withContext(Dispatchers.IO) {
            val span = telemetryTracer.createSpan(
                spanNames = SpanNames.OPENID_CONFIGURATION,
                apiLevel = SdkLevel.LOW_LEVEL,
                noParent = true
            )

            // Trailing "/" characters on the base URL are dropped before the path is appended.
            val url = "${baseUrl.trimEnd('/')}/.well-known/openid-configuration"

            try {
                // Carries the current telemetry context into the request coroutine
                withContext(OtelContext.current().with(span).asContextElement()) {
                    run {
                        val request = HttpRequestBuilder()
                        request.url(url)
                        // This flag is read once so that request tracing and response tracing
                        // follow the same setting.
                        val allowSensitiveData = telemetryTracer.isAllowSensitiveData()

                        request.traceRequest(
                            textMapPropagator = telemetryTracer.textMapPropagator(),
                            span = span,
                            allowSensitiveData = allowSensitiveData
                        )

                        request.method = HttpMethod.Get

                        val response = HttpStatement(request, httpClient).execute()

                        // The response is traced before throwIfError, so error responses are still
                        // recorded on the span.
                        val body = response
                            .traceResponse(span, allowSensitiveData)
                            .throwIfError()
                            .bodyAsText()

                        val documentModel = body.getDocumentModel()

                        // The key is the untrimmed baseUrl, so "x" and "x/" are separate cache
                        // entries. The write happens only after parsing returned, so a body that
                        // makes parse throw is never stored.
                        serviceCache.set(baseUrl, body)
                        documentModel
                    }
                }
            } catch (exception: Exception) {
                // The exception is wrapped by fromDiscoveryError and traced on the span. This
                // happens before the finally block ends the span.
                throw exception.fromDiscoveryError(baseUrl).traceException(span)
            } finally {
                span.end()
            }
        }

        /** Configuration cached for [baseUrl], or null when absent or unreadable. */
        val cachedConfig: ServiceConfiguration?
            get() = runCatching {
                // runCatching turns any cache or parse failure into null, so callers cannot tell a
                // missing entry from an unreadable one.
                serviceCache.get(baseUrl)?.getDocumentModel()
            }.getOrNull()

        /**
         * get and cachedConfig both use this, so live and cached bodies are parsed with the same
         * serializer.
         */
        fun String.getDocumentModel(): ServiceConfigurationDocumentModel =
            parse(ServiceConfigurationDocumentModel.serializer(), this)

    }
}
