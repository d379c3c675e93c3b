/*
 * Fetches an API-C access token for a session by first getting an exchange token artifact for the
 * configured audience, then sending it as the Authorization header in a GET to the configured
 * token endpoint. The JSON reply is turned into a Token with a fixed lifetime. The HTTP call runs
 * inside a telemetry span that is made current for the coroutine, records the request, the
 * response and any exception, and is ended once the fetch succeeds or fails.
 */
package r10.one.auth.apic

import r10.one.auth.ArtifactRequest
import r10.one.auth.DefaultClientBuilder
import r10.one.auth.ErrorCode
import r10.one.auth.ExchangeTokenConfiguration
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.Session
import r10.one.auth.Token
import r10.one.auth.artifacts
import r10.one.auth.exchangeToken
import r10.one.auth.fetchers.TokenDescriptor
import r10.one.auth.fetchers.TokenFetcher
import r10.one.auth.fetchers.TokenPurpose
import r10.one.auth.fetchers.describeToken
import r10.one.auth.internal.resolvePath
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.traceException
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import kotlinx.coroutines.withContext
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.opentelemetry.context.Context as OtelContext
import io.opentelemetry.extension.kotlin.asContextElement
import io.ktor.client.request.url
import io.ktor.client.request.header
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.client.statement.bodyAsText

public class ApicTokenFetcher private constructor(
    private val configuration: Configuration,
    private val httpClient: HttpClient = DefaultClientBuilder.defaultHttpClient,
) : TokenFetcher {
    /**
     * Runs the configuration lambda on a fresh builder and uses the default HTTP client.
     */
    public constructor(configuration: ConfigurationBuilder.() -> Unit) : this(
        ConfigurationBuilder().apply(configuration).build()
    )

    private val audienceName = configuration.audience

    /**
     * The leading slash is stripped before resolving against the base URL, so "/token" and "token"
     * give the same endpoint URL.
     */
    private val tokenEndpointUrl =
        configuration.baseUrl.resolvePath(configuration.tokenEndpoint.removePrefix("/")).toString()

    /**
     * Converts the configured lifetime to milliseconds, e.g. 3600 seconds gives 3,600,000 ms.
     */
    private val tokenTtlMs = configuration.tokenTtlSeconds * 1000

    /**
     * The name encodes audience, scopes and endpoint, so fetchers that differ in any of these get
     * distinct descriptors.
     */
    override val descriptor: TokenDescriptor = describeToken(
        configuration.generateUniqueName(),
        "API-C Access Token at ${configuration.tokenEndpoint}",
        setOf(audienceName),
        TokenPurpose.ACCESS,
    )

    /**
     * Built once per fetcher and reused on every fetch; it asks the session for one exchange token
     * for this audience with the configured scope.
     */
    private val artifactsRequest: ArtifactRequest = artifacts {
        val specification = exchangeToken {
            audience = audienceName
            scope = configuration.scope
        }
        // Falls back to the default exchange-token serializer when the specification carries none.
        add(specification.serializer ?: ExchangeTokenConfiguration.serializer(), specification)
    }

    private val missingAudienceErrorMessage =
        "Expected an exchange token artifact for $audienceName but it was not returned"

    override suspend fun fetch(session: Session): Token {
        val artifacts = session.artifacts(artifactsRequest)
        // A missing artifact for the audience fails the fetch before any span or HTTP request is
        // created.
        val token = artifacts.exchangeToken(audienceName)
            ?: throw InvalidServerResponseError(ErrorCode.IDSR0001, missingAudienceErrorMessage)

        val telemetryTracer = session.telemetryTracer
        val span = telemetryTracer.createSpan(
            spanNames = SpanNames.APIC_ACCESS_TOKEN,
            apiLevel = SdkLevel.HIGH_LEVEL,
            easyId = session.idToken.subject
        )

        try {
            // Putting the span into the coroutine context makes it current for everything called
            // inside the block.
            return withContext(OtelContext.current().with(span).asContextElement()) {
                run {
                    val builder = HttpRequestBuilder()
                    builder.url(tokenEndpointUrl)
                    builder.header(HttpHeaders.Authorization, token.value)
                    builder.accept(ContentType.Application.Json)
                    builder.traceRequest(
                        telemetryTracer.textMapPropagator(),
                        span,
                        telemetryTracer.isAllowSensitiveData()
                    )
                    builder.method = HttpMethod.Get
                    val response = HttpStatement(builder, httpClient).execute()
                        .traceResponse(span, telemetryTracer.isAllowSensitiveData())

                    // We throw if the response has failed in order to fail the entire fetch
                    val errorResponse = response.throwIfError()

                    // The body is parsed into the response model and converted with the
                    // millisecond lifetime.
                    ApicTokenResponseModel
                        .fromJson(errorResponse.bodyAsText())
                        .toToken(tokenTtlMs)
                }
            }
        } catch (e: Exception) {
            // The exception is recorded on the span, and the exception that call returns is
            // rethrown.
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    public companion object {
        private fun Configuration.generateUniqueName(): String {
            // For audience "a", scopes ["x","y"] and endpoint "/token" this gives
            // "apic.access[aud=a,scope=x,y,ep=/token]".
            val scopes = scope.joinToString(",")
            return "apic.access[aud=$audience,scope=$scopes,ep=$tokenEndpoint]"
        }
    }
}
