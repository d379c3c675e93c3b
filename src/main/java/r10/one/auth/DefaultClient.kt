/*
 * Authenticates an app in one of three ways: it reuses a stored session, turns a pending session
 * into a stored one, or starts an OpenID Connect mediation in a browser or by a direct
 * authorization request. Service configuration loads in the background. Calls that can wait
 * suspend on it, while the mediation path reads it directly and needs it already loaded. Storage
 * is picked once at construction. Entries that the pending-session path writes under a metadata
 * key are the ones the request path later reads and picks by last refresh time. Each public
 * session call makes its own telemetry span current for nested work, marks it OK on success,
 * traces any exception and ends it in a finally block.
 */
package r10.one.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.security.keystore.UserNotAuthenticatedException
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.isSuccess
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.context.Context as OtelContext
import io.opentelemetry.extension.kotlin.asContextElement
import java.net.URISyntaxException
import java.security.UnrecoverableKeyException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import r10.one.auth.idtoken.IDToken
import r10.one.auth.idtoken.identifier
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.JsonKeys
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.browser.CustomTabManager
import r10.one.auth.internal.browser.selectBrowser
import r10.one.auth.internal.coroutines.BackgroundFetcher
import r10.one.auth.internal.coroutines.BackgroundJobScope
import r10.one.auth.internal.openid.authorization.AuthService
import r10.one.auth.internal.openid.authorization.AuthorizationRequest
import r10.one.auth.internal.openid.authorization.AuthorizationResponse
import r10.one.auth.internal.openid.authorization.Clock
import r10.one.auth.internal.openid.authorization.SystemClock
import r10.one.auth.internal.refreshIntelligently
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.endWithOk
import r10.one.auth.telemetry.injectOtelContext
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceException
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import io.ktor.client.HttpClient
import io.ktor.http.HttpHeaders

/**
 * Main class for performing authentication in the SDK. Not extensible.
 */
public class DefaultClient internal constructor (
    private val context: Context,
    public override val clientId: String,
    private val storedSessionRefreshTtlPercentage: Double,
    serviceConfigurationProvider: ServiceConfigurationProvider,
    public override val securityPolicy: SecurityPolicy,
    public override val coroutineScope: CoroutineScope = BackgroundJobScope,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val httpClient: HttpClient,
    public override val telemetryTracer: TelemetryTracer,
    private val keyStore: SDKKeyStore = AndroidKeystore,
) : Client {

    /**
     * Starts loading the configuration through coroutineScope as soon as the client is built.
     * awaitServiceConfiguration suspends on it, while the serviceConfiguration getter only reads a
     * value that has already arrived.
     */
    private val serviceConfigurationFetcher: BackgroundFetcher<ServiceConfiguration> =
        BackgroundFetcher("service configuration", coroutineScope, serviceConfigurationProvider::get)

    /**
     * Picked once per client, so the persistence flags in securityPolicy take effect only when the
     * client is constructed.
     */
    private val storage: Storage =
        if (securityPolicy.persistenceDisabledForTesting) {
            // Test-only store whose sessions exist only as long as this client does.
            InMemorySession()
        } else {
            // The key provider gets the user-presence grace period and the disable flag, so reads
            // from this store can demand recent device authentication.
            AndroidKeyProvider(
                context,
                keyStore,
                securityPolicy.userPresenceGracePeriod,
                securityPolicy.userPresenceDisabled
            ).let { keyProvider ->
                SecureSession(context, keyProvider)
            }
        }

    /**
     * Find a valid reusable App session for the app.
     * Will delete all entries in [sessionStore] if either
     * NullPointerException or UnrecoverableKeyException is thrown.
     *
     * @exception MediationRequiredError When a session cannot be found or constructed
     * @exception MediationRequiredError When there is an issue accessing the stored key
     */
    internal fun findSession(
        request: SessionRequest,
        config: ServiceConfiguration,
        sessionStore: Storage,
        keyStore: SDKKeyStore,
    ): Session = try {
        // Keeps only the sessions that checkReusability accepts for this client and request under
        // the current metadata key. Among those it picks the one with the largest
        // lastRefreshedTime, and falls through to IDMR0002 when none match.
        sessionStore.fetchAllSessions()
            .filter { it.checkReusability(clientId, request, keyStore.getMetadataKey(context)) }
            .maxByOrNull { it.lastRefreshedTime }
            ?.let { metadata ->
                val refreshToken = sessionStore.fetch(metadata.refreshTokenKey())
                // All three values are read under keys derived from the chosen metadata, the same
                // keys the pending-session findSession writes.
                val idToken = sessionStore.fetch(metadata.idTokenKey())
                val kid = sessionStore.fetch(metadata.kidKey())

                // A metadata entry can exist while its companion entries are gone. The error then
                // names each missing value instead of returning a broken session.
                if (refreshToken == null || idToken == null || kid == null) {
                    // Builds the list in a fixed order. For example, if only idToken and kid are
                    // null, the message ends with "idToken, kid".
                    val missingKeys = sequence {
                        yieldIfNull(refreshToken, "refreshToken")
                        yieldIfNull(idToken, "idToken")
                        yieldIfNull(kid, "kid")
                    }.joinToString(", ")

                    // This error is thrown from inside the try, so only the two catch blocks below
                    // clear storage. A missing value alone leaves the entries in place.
                    throw MediationRequiredError(
                        code = ErrorCode.IDMR0001,
                        "Session could not be constructed. Values missing from session storage: $missingKeys"
                    )
                }

                // The refresh token is stored as JSON and decoded leniently, so extra stored
                // fields do not break decoding. The ID token and kid are stored as plain strings.
                SessionImpl(
                    context = context,
                    serviceConfiguration = config,
                    request = request,
                    refreshToken = JsonKeys.ignoreUnknownKeys.decodeFromString(refreshToken),
                    idToken = IDToken(idToken),
                    keyStore = keyStore,
                    sessionStore = sessionStore,
                    clientId = clientId,
                    kid = kid,
                    sessionMetadata = metadata,
                    coroutineScope = coroutineScope,
                    httpClient = httpClient,
                    telemetryTracer = telemetryTracer
                )
            }
            ?: throw MediationRequiredError(code = ErrorCode.IDMR0002, "Session object could not be constructed")
    } catch (e: NullPointerException) {
        // Drops every stored key, including sessions of other requests, so the next lookup starts
        // from empty storage.
        sessionStore.keys().forEach { sessionStore.remove(it) }

        throw MediationRequiredError(
            code = ErrorCode.IDMR0003,
            message = "Unexpected error during session build: a variable returned null. Application's session storage cleared.",
            cause = e
        )
    } catch (e: UnrecoverableKeyException) {
        // E.g. KeyPermanentlyInvalidatedException, which is a subclass
        keyStore.invalidateKeys(context)
        // Keys are invalidated before the entries are removed, so data sealed with the lost keys
        // is not kept around.
        sessionStore.keys().forEach { sessionStore.remove(it) }

        throw MediationRequiredError(
            code = ErrorCode.IDMR0004,
            message = "Keys could not be retrieved from the device's keystore. Application's session storage cleared.",
            cause = e
        )
    }

    /**
     * Returns a usable App session.
     * If no valid App session exist, throw appropriate errors based on how the session could not be acquired or constructed.
     *
     * @return a valid App [Session].
     * @throws UserPresenceRequiredError when no valid App session could be constructed because user presence is required.
     * @throws MediationRequiredError when no valid App session could be constructed or found in the session storage.
     */
    override suspend fun session(request: SessionRequest): Session {
        // This span becomes the parent of the refresh span, because refreshIfNeeded creates its
        // own span from the current context inside this block.
        val span = telemetryTracer.createSpan(SpanNames.SESSION, SdkLevel.LOW_LEVEL, clientId)
        try {
            // Configuration is awaited while the arguments are evaluated, so a
            // ServiceDiscoveryError from it is thrown before storage is read.
            return withContext(OtelContext.current().with(span).asContextElement()) {
                run {
                    findSession(
                        request = request,
                        config = awaitServiceConfiguration(),
                        sessionStore = storage,
                        keyStore = keyStore
                    ).also {
                        // A session is returned only after any needed refresh succeeds, and only
                        // then is the span marked OK.
                        it.refreshIfNeeded()
                        span.setStatus(StatusCode.OK)
                    }
                }
            }
        } catch (e: Exception) {
            // No catch in findSession matches this keystore exception, so it arrives here and is
            // turned into a user-presence error with its own code.
            if (e is UserNotAuthenticatedException) {
                throw UserPresenceRequiredError(
                    ErrorCode.IDUP0001,
                    "User presence is required to request a session",
                    e
                ).traceException(span)
            }
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    /**
     * Returns a usable, converted App session.
     *
     * @return a valid App [Session].
     * @throws UserPresenceRequiredError when no valid App session could be constructed because user presence is required.
     * @throws MediationRequiredError when no valid App session could be constructed.
     */
    override suspend fun session(pendingSession: PendingSession): Session {
        // Separate span name from the request path, so conversions and lookups show up apart in
        // telemetry.
        val span = telemetryTracer.createSpan(SpanNames.PENDING_SESSION, SdkLevel.LOW_LEVEL, clientId)
        try {
            return withContext(OtelContext.current().with(span).asContextElement()) {
                run {
                    // Storage is written before the configuration is awaited below. If that wait
                    // fails, the saved entries stay behind for a later session(request) call.
                    val metadata = findSession(
                        pendingSession = pendingSession,
                        storage = storage,
                        clock = SystemClock.INSTANCE,
                        keyStore = keyStore
                    )

                    // A migrated legacy user no longer needs the old legacy credentials
                    if (pendingSession.request.legacyCredential?.isMigrating() == true) {
                        span.addEvent("flowLegacyLoginSuccess")

                        // Both legacy preference files are cleared only when the request's legacy
                        // credential reports it is migrating, and after the new session is already
                        // stored.
                        val oldSharedPreference =
                            context.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE)
                        val oldSettings = context.getSharedPreferences("user_legacy", Context.MODE_PRIVATE)

                        // apply() commits the clear asynchronously, so this call does not block on
                        // disk.
                        with(oldSharedPreference.edit()) {
                            clear()
                            apply()
                        }
                        with(oldSettings.edit()) {
                            clear()
                            apply()
                        }
                        // Logs only when the tag is enabled at INFO, so no message is built
                        // otherwise.
                        if (Log.isLoggable("r10.auth.client", Log.INFO)) {
                            Log.println(
                                Log.INFO,
                                "r10.auth.client",
                                "Legacy credentials used to mediate, removed old credentials"
                            )
                        }

                        span.addEvent("flowLegacyLoginCredentialsRemoved")
                    }
                    // Built from the pending session's own tokens rather than read back from
                    // storage, but it gets the metadata just saved so later refreshes update the
                    // same entries.
                    SessionImpl(
                        context,
                        serviceConfiguration = awaitServiceConfiguration(),
                        pendingSession.request,
                        pendingSession.refreshToken,
                        IDToken(pendingSession.idToken),
                        keyStore = keyStore,
                        sessionStore = storage,
                        clientId,
                        kid = pendingSession.kid,
                        sessionMetadata = metadata,
                        coroutineScope = coroutineScope,
                        httpClient = httpClient,
                        telemetryTracer = telemetryTracer
                    ).also { span.setStatus(StatusCode.OK) }
                }
            }
        } catch (e: Exception) {
            if (e is UserNotAuthenticatedException) {
                throw UserPresenceRequiredError(
                    ErrorCode.IDUP0002,
                    "User presence is required to convert a pending session",
                    e
                ).traceException(span)
            }
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    /**
     * Returns once the flow has been launched. The session itself reaches the app later through
     * options.complete, via TokenRequestService, so the span covers only the launch.
     */
    override suspend fun session(
        request: SessionRequest,
        activity: FragmentActivity,
        options: MediationOptions,
    ) {
        val span = telemetryTracer.createSpan(SpanNames.SESSION_WITH_MEDIATION, SdkLevel.LOW_LEVEL, clientId)
        try {
            withContext(OtelContext.current().with(span).asContextElement()) {
                run {
                    // A missing or disabled browser fails before any key pair or PendingIntent is
                    // created.
                    val browser = selectBrowser(context.packageManager) ?: throw BrowserNotFoundError(
                        code = ErrorCode.IDBN0001,
                        message = "Browser required to request a session is either not installed or disabled"
                    ).logToSpan(span)

                    // Both helpers are bound to the same selected browser package.
                    val authService = AuthService(browser)
                    val customTabManager = CustomTabManager(activity, browser)

                    // The configuration is not awaited here. startOpenIDConnectFlow reads
                    // serviceConfiguration directly and throws ServiceDiscoveryError if the
                    // background fetch has not finished.
                    startOpenIDConnectFlow(
                        activity,
                        authService,
                        customTabManager,
                        request,
                        options
                    )
                    span.setStatus(StatusCode.OK)
                }
            }
        } catch (e: Exception) {
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    /**
     * Persists a pending session and returns its metadata. The request-path findSession later uses
     * that metadata to locate the tokens.
     */
    internal fun findSession(
        pendingSession: PendingSession,
        storage: Storage,
        clock: Clock,
        keyStore: SDKKeyStore,
    ): SessionMetadata {
        // The same metadata key is used for both identifiers, matching the key checkReusability is
        // given on lookup.
        val metadataKey = keyStore.getMetadataKey(context)

        // foreignTokenIdentifier stays null when the request has no federated token.
        // lastRefreshedTime comes from the injected clock, so tests can fix the value that
        // maxByOrNull compares.
        val sessionMetadata = SessionMetadata(
            clientId = clientId,
            scope = pendingSession.request.scopeWithOpenId,
            idTokenIdentifier = IDToken(pendingSession.idToken)
                .identifier(SessionMetadata.ID_TOKEN_CORE_IDENTITY_CLAIMS, metadataKey),
            foreignTokenIdentifier = pendingSession.request.federatedToken
                ?.identifier(SessionMetadata.CLAIMS_FOR_FEDERATED_TOKEN_HMAC, metadataKey),
            lastRefreshedTime = clock.currentTimeMillis
        )

        // Store the session entries
        storage.save(
            key = sessionMetadata.refreshTokenKey(),
            data = JsonKeys.ignoreUnknownKeys.encodeToString(pendingSession.refreshToken)
        )
        // The ID token and kid are saved as raw strings, which is how findSession reads them back
        // without decoding.
        storage.save(key = sessionMetadata.idTokenKey(), data = pendingSession.idToken)
        storage.save(key = sessionMetadata.kidKey(), data = pendingSession.kid)
        storage.save(
            key = sessionMetadata.metadataKey(),
            data = JsonKeys.ignoreUnknownKeys.encodeToString(sessionMetadata)
        )

        // Clear outdated sessions from previous authentications
        storage.invalidateIdleSessions(
            currentClientId = clientId,
            androidKeyStore = keyStore,
            pendingSession = pendingSession,
            context = context
        )

        // Returned after idle sessions are pruned, so the new entries are in place before anything
        // else runs.
        return sessionMetadata
    }

    /**
     * Turns a redirect URI into the intent the callback expects: an OAuth error, a state-mismatch
     * error, or a response intent.
     */
    private fun buildAuthorizationCallbackIntent(
        responseUri: Uri,
        authRequest: AuthorizationRequest,
    ): Intent = if ("error" in responseUri.queryParameterNames) {
        // Any "error" query parameter wins, even if the redirect also carries a code.
        AuthorizationError.fromOAuthRedirect(responseUri).toIntent()
    } else {
        // The builder is tied to the original request so the response can be checked against it.
        val authResponse = AuthorizationResponse.Builder(authRequest)
            .fromUri(responseUri)
            .build()

        val state = authRequest.state
        val responseState = authResponse.state

        // Request state "abc" with response "abd", or with no response state, gives IDGA0012. A
        // null request state accepts only a null response state.
        when {
            (state == null && responseState != null)
                    || (state != null && state != responseState) -> {
                AuthorizationRequestError(
                    code = ErrorCode.IDGA0012,
                    message = "Response state param did not match request state"
                ).toIntent()
            }
            else -> authResponse.toIntent().apply { data = responseUri }
        }
    }

    /**
     * Valid app sessions are not refreshed unless they are within the specified refresh ratio.
     *
     * @exception MediationRequiredError When session expires and cannot be refreshed
     */
    private suspend fun Session.refreshIfNeeded() {
        // Created as a child of the span made current by session(request).
        val span = telemetryTracer.createSpan(SpanNames.REFRESH_IF_NEEDED, SdkLevel.LOW_LEVEL)
        try {
            withContext(OtelContext.current().with(span).asContextElement()) {
                run {
                    // With enough TTL left, no network call is made and the stored tokens are kept
                    // as they are.
                    if (hasTtlPercentageLeft(storedSessionRefreshTtlPercentage)) {
                        span.addEvent("flowSessionHasEnoughTtlLeft")
                        span.endWithOk()
                    } else {
                        try {
                            // Only InvalidSessionError is mapped to IDMR0005. Other failures pass
                            // through the outer catch unchanged, apart from tracing.
                            refreshIntelligently()
                            span.endWithOk()
                        } catch (e: InvalidSessionError) {
                            // Tells the caller to start mediation again, because the stored
                            // session can no longer be renewed.
                            throw MediationRequiredError(
                                code = ErrorCode.IDMR0005,
                                message = "Stored app session cannot be refreshed"
                            ).logToSpan(span)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    /**
     * The default legacyCredentialEncryptionService reads serviceConfiguration while defaults are
     * evaluated, so the ServiceDiscoveryError can come even before the flow starts.
     */
    @Throws(ServiceDiscoveryError::class)
    internal suspend fun startOpenIDConnectFlow(
        activity: FragmentActivity,
        authService: AuthService,
        customTabManager: CustomTabManager,
        request: SessionRequest,
        options: MediationOptions,
        authenticationHelper: AuthenticationHelper = AuthenticationHelper(),
        legacyCredentialEncryptionService: LegacyCredentialEncryptionService = LegacyCredentialEncryptionService(
            serviceConfiguration = serviceConfiguration,
            clientId = clientId,
            httpClient = httpClient,
            telemetryTracer = telemetryTracer
        ),
        androidKeystore: SDKKeyStore = keyStore,
    ) {
        // The authorization result is delivered through a PendingIntent for TokenRequestService
        val completeTokenRequestIntent = Intent(activity, TokenRequestService::class.java)
        // Set before the PendingIntent is built, so the tracer is in place whenever the service is
        // started by it.
        TokenRequestService.setTelemetryTracer(telemetryTracer)
        // A fresh key pair per flow. Its kid is handed to the service here and the pair is given
        // to the authorization request below, tying the two together.
        val ephemeralKeyPair = androidKeystore.createEd25519KeyPair(context)

        // Carries everything the service needs to finish the token request: client id, ephemeral
        // kid, the app's completion PendingIntent and the request as JSON.
        val extras = Bundle().apply {
            putString("key_client_id", clientId)
            putString("key_ephemeral_kid", ephemeralKeyPair.kid)
            putParcelable("key_pending_intent", options.complete)
            putString("json", Json.encodeToString(request))
        }
        completeTokenRequestIntent.putExtras(extras)
        // Request code 0 and a fixed service intent give every flow the same PendingIntent
        // identity. FLAG_CANCEL_CURRENT replaces any earlier unfired one, FLAG_ONE_SHOT lets it
        // fire once, and FLAG_MUTABLE lets the sender fill in the authorization result.
        val pendingIntent = PendingIntent.getService(
            activity,
            0,
            completeTokenRequestIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )

        // Uses serviceConfiguration directly, with the same loaded-configuration precondition as
        // the default parameter above.
        val authRequest = authenticationHelper.buildAuthorizationRequest(
            clientId,
            serviceConfiguration,
            request,
            context = activity,
            options,
            legacyCredentialEncryptionService,
            ephemeralKeyPair
        )

        // Any required prompt other than NONE goes through the browser. Only a prompt-less request
        // is sent from the app itself.
        if (Prompt.NONE !in options.requiredPrompts) {
            val customTabIntentBuilder = customTabManager.createTabBuilder(authRequest.toUri())
            val customTabsIntent = customTabIntentBuilder.setToolbarColor(Color.BLACK).build()
            customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + context.applicationContext.packageName)
            )
            // The same PendingIntent is passed for both PendingIntent parameters, so either
            // outcome is delivered to TokenRequestService.
            authService.performAuthorizationRequest(
                customTabsIntent,
                authRequest,
                activity,
                pendingIntent,
                pendingIntent,
                telemetryTracer,
                OtelContext.current()
            )
            // The browser path ends here. Its result arrives through the PendingIntent, not as a
            // return value.
            return
        }

        // Without a prompt, the authorization endpoint is requested directly and its redirect is forwarded
        val span = telemetryTracer.createSpan(
            spanNames = SpanNames.AUTHORIZE,
            apiLevel = SdkLevel.LOW_LEVEL,
            clientId = clientId,
            easyId = request.idToken?.subject
        )
        // Spans the whole direct request, with the request ID token's subject attached when it has
        // one.
        try {
            val otelContext = OtelContext.current()
            withContext(otelContext.with(span).asContextElement()) {
                run {
                    // The authorization request's string form is used as the URL of the GET.
                    val httpResponse = httpClient.get(authRequest.toString()) {
                        // The User-Agent is "/" followed by the client id.
                        header(HttpHeaders.UserAgent, "/$clientId")
                        traceRequest(
                            textMapPropagator = telemetryTracer.textMapPropagator(),
                            span = span,
                            allowSensitiveData = telemetryTracer.isAllowSensitiveData()
                        )
                    }.traceResponse(
                        span = span,
                        allowSensitiveData = telemetryTracer.isAllowSensitiveData()
                    )

                    // Only successful and 302 responses carry the authorization redirect
                    if (!httpResponse.status.isSuccess() && httpResponse.status.value != 302) {
                        // Non-success statuses other than 302 are turned into SDK errors by
                        // throwIfError.
                        httpResponse.throwIfError()
                    } else {
                        // The redirect target is read from the Location header even when the
                        // status is a 2xx success.
                        val location = httpResponse.headers[HttpHeaders.Location]
                            ?: throw InvalidServerResponseError(
                                code = ErrorCode.IDSR0002,
                                message = "Missing location header in server response"
                            ).logToSpan(span)

                        // Runs the same error and state checks the browser redirect needs.
                        val receivedIntent = buildAuthorizationCallbackIntent(Uri.parse(location), authRequest)
                        // Injects the context captured before this span became current, so the
                        // service continues from the caller's trace, not from this span.
                        receivedIntent.injectOtelContext(telemetryTracer, otelContext)
                        authenticationHelper.postAuthorizationCallbackIntent(
                            pendingIntent,
                            activity,
                            receivedIntent
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // A ResponseException with a 302 status is rethrown as it is, only traced. Any other
            // status is converted with fromKtorError first.
            if (e is ResponseException) {
                if (e.response.status.value != 302) {
                    throw e.fromKtorError().traceException(span)
                }
                throw e.traceException(span)
            }
            // Reports a bad Location value as an invalid server response instead of a generic
            // failure.
            if (e is URISyntaxException) {
                throw InvalidServerResponseError(
                    code = ErrorCode.IDSR0003,
                    message = "Location Header URI could not be parsed",
                    cause = e
                ).traceException(span)
            }
            throw e.traceException(span)
        } finally {
            span.end()
        }
    }

    /**
     * Adds the name only for null values. The order of calls fixes the order of names in the
     * message.
     */
    private suspend fun <T> SequenceScope<String>.yieldIfNull(value: T, name: String) {
        if (value == null) {
            yield(name)
        }
    }

    /**
     * Waits for the [ServiceConfiguration] and returns it, or throws an exception any error has occurred.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun awaitServiceConfiguration(): ServiceConfiguration = try {
        // Suspends until the background fetch finishes.
        serviceConfigurationFetcher.awaitValue()
    } catch (e: Error) {
        // Only throwables of type Error are wrapped. Exceptions from the fetcher reach the caller
        // unchanged.
        throw ServiceDiscoveryError(
            code = ErrorCode.IDSD0001,
            message = "Failed to load service configuration while waiting for response",
            cause = e
        )
    }

    /**
     * Returns the [ServiceConfiguration], if has been loaded successfully, otherwise throws an exception.
     */
    public override val serviceConfiguration: ServiceConfiguration
        /**
         * Never suspends. It fails with IDSD0002 while the fetch is pending and also after it has
         * failed.
         */
        @Throws(ServiceDiscoveryError::class)
        get() = serviceConfigurationFetcher.valueOrNull()
            ?: throw ServiceDiscoveryError(
                code = ErrorCode.IDSD0002,
                message = "The service configuration was not available",
                cause = null
            )
}
