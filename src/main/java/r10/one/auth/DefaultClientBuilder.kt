package r10.one.auth

import android.content.Context
import io.ktor.client.plugins.HttpResponseValidator
import java.io.IOException
import r10.one.auth.annotations.InternalIdSdkApi
import r10.one.auth.environment.AuthorizationServiceEnvironment
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.logging.LoggingObserver
import r10.one.auth.logging.initializeIdSdkTracing
import r10.one.auth.network.jsonContent
import r10.one.auth.network.retryOnNetworkError
import r10.one.auth.network.timeout
import r10.one.auth.telemetry.TelemetryBuilder
import r10.one.auth.telemetry.TelemetryTracer
import io.ktor.client.HttpClient
import io.ktor.http.HttpHeaders
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpSendPipeline
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

@ClientRequestDsl
public class DefaultClientBuilder internal constructor() {

    /**
     * This client ID is the ID that you got from the dashboard.
     */
    public lateinit var clientId: String

    /**
     * The configuration of the service, if the class is set, serviceUrl must not be set
     */
    public var serviceConfiguration: ServiceConfiguration? = null
        set(value) {
            // Null is always accepted, so clearing one source then setting the other works.
            require(value == null || serviceUrl == null) {
                "Cannot set both serviceUrl and serviceConfiguration"
            }
            field = value
        }

    /**
     * Public property of type string for the service URL.
     *
     * If it is set, serviceConfiguration must not be set.
     */
    public var serviceUrl: String? = null
        set(value) {
            // Same rule as serviceConfiguration: null always passes, so the two can be swapped.
            require(value == null || serviceConfiguration == null) {
                "Cannot set both serviceUrl and serviceConfiguration"
            }
            field = value
        }

    /**
     * Percentage of a stored session's Time To Live (TTL) at which the SDK refreshes it.
     */
    public var storedSessionRefreshTtlPercentage: Double = 80.0

    // Setter forms for callers that configure the builder through method references.
    @JvmName("withClientId")
    public fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    @JvmName("withServiceUrl")
    public fun setServiceUrl(serviceUrl: String) {
        this.serviceUrl = serviceUrl
    }

    /**
     * The environment whose authorization service base URL is used when serviceUrl is not set.
     */
    public var env: AuthorizationServiceEnvironment? = null

    private var _tracing: TelemetryTracer = TelemetryTracer.internalTracing()
    private var _securityPolicy: SecurityPolicy = SecurityPolicyBuilder().build()

    /**
     * This is an HttpClient used internally by the SDK, only set it if you want to change
     * the default behaviour.
     */
    @InternalIdSdkApi
    internal var httpClient: HttpClient? = null

    internal var keystore: SDKKeyStore? = null

    /**
     * Allows users to configure tracing for the SDK
     */
    public fun tracing(block: (TelemetryBuilder.() -> Unit)) {
        // Each call starts from a fresh builder, so earlier tracing settings are discarded.
        _tracing = TelemetryBuilder().apply(block).build()
    }

    /**
     * In here, you can define security constraints that are set for the entire
     * authentication journey.
     */
    public fun securityPolicy(block: (SecurityPolicyBuilder.() -> Unit)) {
        // Each call starts from a fresh builder; earlier policy settings are dropped.
        _securityPolicy = SecurityPolicyBuilder().apply(block).build()
    }

    internal fun build(context: Context): Client {
        // Runs first and reads clientId, so build throws if clientId was never assigned.
        initializeIdSdkTracing("4.2.0", clientId)
        LoggingObserver.startListeningForOTel(context)
        // serviceUrl wins over env; serviceConfiguration is used only when both are null, so an
        // env set alongside serviceConfiguration overrides it.
        val wrapped = (serviceUrl ?: env?.authorizationServiceBaseUrl)?.toServiceConfigurationProvider(_tracing)
            ?: serviceConfiguration?.toServiceConfigurationProvider()
        requireNotNull(wrapped) {
            "Either env, serviceUrl or serviceConfiguration must be set"
        }

        // Without an injected httpClient or keystore, the shared defaultHttpClient and
        // AndroidKeystore are used.
        val client = DefaultClient(
            context = context,
            clientId = clientId,
            storedSessionRefreshTtlPercentage = storedSessionRefreshTtlPercentage,
            serviceConfigurationProvider = wrapped,
            securityPolicy = _securityPolicy,
            httpClient = httpClient ?: defaultHttpClient,
            telemetryTracer = _tracing,
            keyStore = keystore ?: AndroidKeystore
        )

        return client
    }

    @InternalIdSdkApi
    public companion object {
        @OptIn(InternalIdSdkApi::class)
        public val defaultHttpClient: HttpClient by lazy {
            HttpClient(OkHttp) {
                // Prefixes the SDK version to the header's current value
                install("UserAgentPrefix") {
                    requestPipeline.intercept(HttpRequestPipeline.Before) {
                        val current = context.headers[HttpHeaders.UserAgent]
                        // No separator is added: "abc" becomes "idsdk4.2.0abc", and a missing header
                        // becomes "idsdk4.2.0".
                        context.headers.set(HttpHeaders.UserAgent, "idsdk4.2.0" + (current ?: ""))
                    }
                }

                jsonContent()
                retryOnNetworkError(2)
                timeout()
                // The app is built with OkHttp 3, whose RequestBody the OkHttp engine can make only from a
                // stream: byte bodies (forms, JSON) are handed to it as one.
                install("StreamedBodies") {
                    sendPipeline.intercept(HttpSendPipeline.Before) { content ->
                        val body = content as? OutgoingContent.ByteArrayContent ?: return@intercept
                        proceedWith(object : OutgoingContent.ReadChannelContent() {
                            override val contentType = body.contentType
                            override val contentLength = body.contentLength ?: body.bytes().size.toLong()
                            override fun readFrom() = ByteReadChannel(body.bytes())
                        })
                    }
                }
                
                HttpResponseValidator {
                    handleResponseExceptionWithRequest { cause, _ ->
                        if (cause is IOException) {
                            throw IOError(
                                code = ErrorCode.IDIO0001,
                                message = cause.localizedMessage ?: "",
                                cause = cause
                            )
                        }
                    }
                }
            }
        }
    }
}
