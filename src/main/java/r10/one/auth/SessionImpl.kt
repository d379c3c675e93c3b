/*
 * SessionImpl holds one signed-in session's state (refresh and ID tokens, key store, storage,
 * ephemeral key pair and an invalidation flag) and carries out the Session operations on it. Each
 * public suspend operation (artifacts, invalidate, logout, refresh) moves to Dispatchers.IO and
 * opens a telemetry span. It runs its span-taking helper inside the current OpenTelemetry context,
 * records any failure on the span as an SDK error, and ends the span in a finally block. The
 * volatile refreshToken and invalidated fields are read by the validity checks and by
 * getCurrentEphemeralKey. refreshInBackground serialises callers and allows only one active
 * background refresh job at a time.
 */
package r10.one.auth

import android.content.Context

import io.ktor.client.plugins.ResponseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.JsonKeys
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.base64.decodeBase64UrlSafe
import r10.one.auth.internal.coroutines.BackgroundJobScope
import r10.one.auth.internal.secondsLeft
import r10.one.auth.internal.ttlPercentageLeft
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.traceException

import io.ktor.client.statement.bodyAsText
import unnamed.asCoroutineContext
import io.ktor.client.HttpClient
import io.ktor.http.HttpStatusCode
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as OtelContext

/**
 * Provides the core functionality for managing user sessions.
 *
 * This class encapsulates essential components such as tokens, session storage,
 * and service configuration. It is designed to handle the following key items:
 * - Refresh tokens for maintaining and renewing sessions.
 * - ID tokens for identifying authenticated users.
 * - Session storage for persisting and managing session data.
 * - Service configuration for locating the service endpoints.
 */
internal class SessionImpl : Session {

    internal val context: Context
    internal val serviceConfiguration: ServiceConfiguration
    override val request: SessionRequest

    /**
     * Volatile, so a new token written on one thread is seen by the validity checks running on
     * another.
     */
    @Volatile
    internal var refreshToken: Token
    override val idToken: IDToken
    internal val keyStore: SDKKeyStore
    internal val sessionStore: Storage
    internal val clientId: String
    /**
     * Volatile flag that starts false by default; valid, revoked, hasSecondsLeft,
     * hasTtlPercentageLeft and getCurrentEphemeralKey all read it.
     */
    @Volatile
    internal var invalidated: Boolean

    /**
     * Last launched background refresh job, read and replaced only inside the synchronized
     * refreshInBackground to decide whether a new launch is needed.
     */
    @Volatile
    private var backgroundRefreshJob: Job? = null
    /**
     * Key identifier the constructor uses to look up ephemeralKeyPair in the key store.
     */
    private var kid: String?

    internal val ephemeralKeyPair: Ed25519KeyPair?

    internal val sessionMetadata: SessionMetadata

    internal val saveSessionMutex = Mutex()

    /**
     * Scope in which background refresh jobs are launched (BackgroundJobScope by default), so
     * their lifetime follows this scope rather than the caller's.
     */
    private val coroutineScope: CoroutineScope
    internal val httpClient: HttpClient

    override val telemetryTracer: TelemetryTracer

    constructor(
        context: Context,
        serviceConfiguration: ServiceConfiguration,
        request: SessionRequest,
        refreshToken: Token,
        idToken: IDToken,
        keyStore: SDKKeyStore,
        sessionStore: Storage,
        clientId: String,
        invalidated: Boolean = false,
        kid: String?,
        sessionMetadata: SessionMetadata,
        coroutineScope: CoroutineScope = BackgroundJobScope,
        httpClient: HttpClient,
        telemetryTracer: TelemetryTracer,
    ) {
        this.context = context
        this.serviceConfiguration = serviceConfiguration
        this.request = request
        this.refreshToken = refreshToken
        this.idToken = idToken
        this.keyStore = keyStore
        this.sessionStore = sessionStore
        this.clientId = clientId
        this.invalidated = invalidated
        this.kid = kid
        this.sessionMetadata = sessionMetadata
        this.coroutineScope = coroutineScope
        this.httpClient = httpClient
        this.telemetryTracer = telemetryTracer
        // Runs after keyStore has been assigned because it reads this.keyStore; the key pair is
        // resolved once here and stays fixed for the life of the object.
        this.ephemeralKeyPair = this.keyStore.getEphemeralKey(kid, context)
    }

    /**
     * A document-model configuration must supply a batch endpoint in catConfiguration, otherwise
     * NotImplementedError is thrown. Any other configuration appends a fixed path, so an authority
     * "X" yields "X/api/v1/multi".
     */
    internal fun getTokenAuthority(): String {
        return when (serviceConfiguration) {
            is ServiceConfigurationDocumentModel -> {
                serviceConfiguration.catConfiguration?.batchEndpoint
                    ?: throw NotImplementedError(
                        "The service doesn't implement an artifact endpoint"
                    )
            }

            else -> {
                "${serviceConfiguration.tokenAuthority}/api/v1/multi"
            }
        }
    }

    /**
     * Validates the "tokens::exchange" array of a response, in this order: decoding and
     * missing-field checks per entry, then the request/response count check, then rejections. For
     * example, one entry rejected with require [{claims:["email"]},{claims:["phone"]}] ends in
     * UserInfoRegistrationRequiredError listing "email, phone". Claim names go into a set, so
     * duplicates appear once.
     */
    internal fun inspectRejectionFromResponse(
        requestedArtifacts: JsonObject,
        response: ArtifactResponse
    ) {
        val requiredClaimNames = mutableSetOf<String>()
        var yieldUserInfoRegistration = false
        // When the response has no "tokens::exchange" key, the per-entry checks are skipped
        // entirely.
        response.artifacts["tokens::exchange"]?.jsonArray?.let {
            try {
                it.forEach { item ->
                    val exchangedToken: ExchangeToken =
                        JsonKeys.ignoreUnknownKeys.decodeFromJsonElement(
                            ExchangeToken.serializer(),
                            item
                        )
                    exchangedToken.rejection?.let { rejection ->
                        yieldUserInfoRegistration =
                            true // A failed attempt to exchange a token. Yield a user-info exception.
                        // A rejection with null or empty require adds no names, yet still sets the
                        // flag, which leads to IDSR0007 further down.
                        val claims = rejection.require
                        if (!claims.isNullOrEmpty()) {
                            claims.forEach { rejectedClaim ->
                                rejectedClaim.claims?.let { requiredClaimNames.addAll(it) }
                            }
                        }
                    }
                    // An accepted entry must carry both token and expire_at; an entry that has a
                    // rejection is exempt from this check.
                    if (exchangedToken.rejection == null && (exchangedToken.token == null || exchangedToken.expire_at == null)) {
                        throw InvalidServerResponseError(
                            code = ErrorCode.IDSR0005,
                            message = "Exchange token or expiration info is missing"
                        )
                    }

                }
            } catch (exception: Exception) {
                // Only decoding failures are wrapped as IDIS0006; everything else, including the
                // IDSR0005 thrown above, propagates unchanged.
                when (exception) {
                    is SerializationException -> {
                        throw InvalidSessionError(
                            code = ErrorCode.IDIS0006,
                            message = "JSON serialization failed",
                            cause = exception
                        )
                    }

                    else -> {
                        throw exception
                    }
                }
            }
        }

        val requestedTokenExchangeList = requestedArtifacts["tokens::exchange"]
        val responseTokenExchangeList = response.artifacts["tokens::exchange"]
        // The counts are compared only when both sides hold arrays, so a missing list on either
        // side skips the check.
        if (requestedTokenExchangeList is JsonArray && responseTokenExchangeList is JsonArray) {
            if (requestedTokenExchangeList.size != responseTokenExchangeList.size) {
                throw InvalidServerResponseError(
                    code = ErrorCode.IDSR0006,
                    message = "Mismatch between the request and response artifact count",
                )
            }
        }

        // With no rejected entry the response is accepted and the method returns normally.
        if (!yieldUserInfoRegistration) {
            return
        }
        if (requiredClaimNames.isEmpty()) {
            throw InvalidServerResponseError(
                code = ErrorCode.IDSR0007,
                message = "Rejection with empty claims",
            )
        }
        throw UserInfoRegistrationRequiredError(
            code = ErrorCode.IDUI0001,
            message = "The requested resource requires the end user registers additional information:" +
                    " ${requiredClaimNames.joinToString(", ")}.",
            requiredClaimNames = requiredClaimNames,
        )
    }

    /**
     * Fetches artifacts from the Authority.
     *
     * @param request A struct to define the requested artifacts.
     * @return A response artifact struct.
     */
    override suspend fun artifacts(request: ArtifactRequest): ArtifactResponse {
        // The request runs on the IO dispatcher. HTTP status codes and decoding failures are
        // mapped to SDK error types, each recorded on the span before it is thrown.
        return withContext(Dispatchers.IO) {
            val span = telemetryTracer.createSpan(SpanNames.ARTIFACTS_LOW_LEVEL,
                SdkLevel.LOW_LEVEL,
                clientId, idToken.subject
            )
            try {
                // Carries the OpenTelemetry context that is current on this thread into the
                // coroutine running fetchArtifacts.
                withContext(OtelContext.current().asCoroutineContext()) {
                    fetchArtifacts(span, request)
                }.also {
                    span.setStatus(
                        SpanStatus.OK
                    )
                }
            } catch (ex: Exception) {
                when (ex) {
                    is ResponseException -> {
                        when (ex.response.status) {
                            // A 401 first invalidates the session locally, so valid and revoked
                            // report it as unusable afterwards, and then throws IDIS0005.
                            HttpStatusCode.Unauthorized -> {
                                invalidate()
                                throw InvalidSessionError(
                                    ErrorCode.IDIS0005,
                                    "User may have been logged out. Please obtain a new session.",
                                    cause = ex
                                ).traceException(span)
                            }

                            HttpStatusCode.Forbidden -> {
                                throw InvalidParameterError(
                                    ErrorCode.IDIP0001,
                                    ex.message
                                        ?: "Access denied for requested artifacts, Please verify client configuration in CAT or Omni"
                                ).traceException(span)
                            }

                            HttpStatusCode.RequestTimeout -> {
                                throw TimeoutError(
                                    ErrorCode.IDTO0005,
                                    "Time out occurred while retrieving artifacts",
                                    ex
                                ).traceException(span)
                            }

                            HttpStatusCode.TooManyRequests -> {
                                throw TooManyAttemptsError(
                                    ErrorCode.IDTM0002,
                                    "Artifact request rejected due to too many attempts",
                                    ex
                                ).traceException(span)
                            }

                            else -> {
                                // Any other status becomes a ServerError that carries the numeric
                                // status, the cause and the response body, which is read here with
                                // a suspending call.
                                throw ServerError(ErrorCode.IDSE0004,
                                    ex.response.status.value,
                                    ex.cause,
                                    ex.response.bodyAsText()
                                ).traceException(span)
                            }
                        }
                    }

                    is SerializationException -> {
                        throw InvalidServerResponseError(
                            ErrorCode.IDSR0004,
                            ex.toString(),
                            ex
                        ).traceException(span)
                    }

                    else -> {
                        throw ex.traceException(span)
                    }
                }
            } finally {
                // Runs on success and on every error path, so each span is ended exactly once
                // here.
                span.end()
            }
        }
    }

    /**
     * Provides the device's current ephemeral private key to allow an Ed25519 signature.
     *
     * Notes:
     * This method returns null when no ephemeral key is available or the session was invalidated.
     *
     * @return An object that can sign raw bytes.
     */
    override fun getCurrentEphemeralKey(): Ed25519Signer? {
        // Copied to a local so it can be smart-cast. The returned signer holds this key pair and
        // does not recheck invalidated, so a signer obtained earlier keeps signing after
        // invalidation.
        val ephemeral = ephemeralKeyPair
        if (ephemeral == null || invalidated) {
            return null
        }
        return object : Ed25519Signer {
            override fun sign(bytes: ByteArray): ByteArray {
                return ephemeral.sign(bytes)
            }

            /**
             * Decoded from the key pair's URL-safe base64 x value on every access.
             */
            override val publicKey: ByteArray
                get() = ephemeral.x.decodeBase64UrlSafe()

        }
    }

    /**
     * flag indicating validity of the session: not invalidated and the Refresh Token not expired
     */
    override val valid: kotlin.Boolean
        get() {
            // Becomes false as soon as either the session is invalidated or the refresh token
            // reports itself expired.
            return !invalidated && !refreshToken.expired
        }

    /**
     * Check if there are still seconds of validity in the Refresh Token
     * @return false when the session was invalidated or fewer seconds are left.
     */
    override fun hasSecondsLeft(seconds: kotlin.Long): kotlin.Boolean {
        // Inclusive comparison: with 30 seconds left, asking for 30 gives true and asking for 31
        // gives false.
        return !invalidated && refreshToken.secondsLeft >= seconds
    }

    /**
     * Check if there are still percentages of validity in the Refresh Token
     * @return false when the session was invalidated, the percentage is not below 100
     * or less of the lifetime is left.
     */
    override fun hasTtlPercentageLeft(percentage: kotlin.Double): kotlin.Boolean {
        // Any percentage of 100 or more gives false even for a brand-new token; with 40% of the
        // lifetime left, asking for 50 gives false and asking for 40 gives true.
        return !invalidated && percentage < 100.0 && refreshToken.ttlPercentageLeft >= percentage
    }

    /**
     * flag indicating the session was invalidated
     */
    override val revoked: kotlin.Boolean
        get() {
            return invalidated
        }

    /**
     * invalidate the session locally.
     */
    override suspend fun invalidate() {
        // Same span pattern as artifacts, but failures are only recorded on the span and rethrown,
        // with no error mapping.
        withContext(Dispatchers.IO) {
            val span = telemetryTracer.createSpan(
                SpanNames.INVALIDATE, SdkLevel.LOW_LEVEL,
                clientId, idToken.subject
            )
            try {
                withContext(OtelContext.current().asCoroutineContext()) {

                    invalidateSession(span)

                }
            } catch (ex: Exception) {
                throw ex.traceException(span)
            } finally {
                span.end()
            }
        }
    }

    /**
     * Revokes the associated RefreshToken.
     */
    override suspend fun logout() {
        // Revocation runs under its own span; failures are recorded there before being rethrown.
        withContext(Dispatchers.IO) {
            val span = telemetryTracer.createSpan(SpanNames.REVOKE, SdkLevel.LOW_LEVEL,
                clientId, idToken.subject
            )
            try {
                withContext(OtelContext.current().asCoroutineContext()) {

                    logoutSpan(span)

                }
            } catch (ex: Exception) {
                if (ex is ResponseException) {
                    // HTTP failures are converted by fromKtorError into SDK errors before being
                    // recorded and rethrown; other exceptions are rethrown as they are.
                    throw ex.fromKtorError().traceException(span)
                }
                throw ex.traceException(span)
            } finally {
                span.end()
            }
        }
    }

    /**
     * Issues a Refresh Token operation
     */
    override suspend fun refresh() {
        // Runs the refresh under its own span, recording any failure on the span before rethrowing
        // it.
        withContext(Dispatchers.IO) {
            val span = telemetryTracer.createSpan(SpanNames.REFRESH,
                SdkLevel.LOW_LEVEL,
                clientId, idToken.subject
            )
            try {
                withContext(OtelContext.current().asCoroutineContext()) {

                    refreshSpan(span)

                }
            } catch (ex: Exception) {

                throw ex.traceException(span)

            } finally {
                span.end()
            }
        }
    }

    /**
     * Refresh the session in the background with throttle control.
     *
     * If a background refresh is already running, it will skip the refresh and record an event on the span.
     * If not, it will launch a new background coroutine to refresh the session.
     *
     * The previous job reference is updated to track the new refresh job.
     */
    @Synchronized
    override fun refreshInBackground() {
        // A new span is created on every call. Synchronized makes the check of the previous job
        // and the launch of a new one a single step, so two callers cannot both start a refresh.
        val span = telemetryTracer.createSpan(SpanNames.REFRESH_IN_BACKGROUND, SdkLevel.LOW_LEVEL,
            clientId, idToken.subject
        )
        try {
            span.makeCurrent().use {
                val job = backgroundRefreshJob

                // Skipped calls end their own span with an ERROR status and an event. On the
                // launch path the span is handed to the coroutine and is not ended here.
                if (job != null && job.isActive) {
                    span.addEvent("flowRefreshAlreadyRunning")
                    span.setStatus(SpanStatus.ERROR)
                    span.end()
                    return
                }

                // launch returns at once, so this method never waits for the refresh to finish.
                backgroundRefreshJob = coroutineScope.launch {
                    refreshInBackground(span)
                }
            }
        } catch (ex: Exception) {
            throw ex.traceException(span)
        }
    }

    /**
     * Returns the current value of the volatile field, which can change between calls.
     */
    internal fun refreshToken(): Token {
        return refreshToken
    }
}
