/*
 * Supplies authentication sessions to callers, tracing each public step in an OpenTelemetry span
 * and running the work under the current telemetry context. The factory builds a SessionContainer
 * whose session() hands off to loadSession, while MediationWrapper bundles mediation options and a
 * request for the helpers that actualize, obtain or interactively fetch sessions. obtainSession
 * first awaits any request already in flight and reuses its result when it matches; otherwise,
 * under a mutex, it runs the given block with a 30 s limit. The running request is published in
 * inFlightSessionRequest so other callers can join it, and a successful result is cached in
 * currentSession, which the session property exposes unless revoked.
 */
package r10.one.auth.session

import android.util.Log
import io.opentelemetry.context.Context as OtelContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import r10.one.auth.Client
import r10.one.auth.ErrorCode
import r10.one.auth.FailedConditionError
import r10.one.auth.GuestLoginError
import r10.one.auth.NetworkError
import r10.one.auth.PendingSession
import r10.one.auth.Session
import r10.one.auth.matchRequest
import r10.one.auth.SessionRequest
import r10.one.auth.TimeoutError
import r10.one.auth.UserCancelledError
import r10.one.auth.UserPresenceRequiredError
import r10.one.auth.internal.coroutines.RetryResult
import r10.one.auth.internal.coroutines.StopRetryException
import r10.one.auth.internal.coroutines.asFailureResult
import r10.one.auth.internal.coroutines.getOrNull
import r10.one.auth.internal.coroutines.listener
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.traceException
import unnamed.asCoroutineContext

/**
 * Returns a [SessionProvider] backed by a [SessionContainer] for the given [client].
 *
 *  @param [client] - R10 Client
 *  @param [defaultSessionRequest] - the default [SessionRequest] to be used when requesting a
 *  session. Default value is [SessionRequest.DEFAULT]
 *  @param [userPresenceMethod] - an optional [UserPresenceMethod] for the container
 *  @param [refreshTtlPercentage] - the TTL percentage left below which the session is refreshed.
 *  The default value is 80
 *  @param [coroutineScope] - the [CoroutineScope] to be used for the container's coroutines.
 *  Defaults to the client's coroutine scope
 */
fun sessionContainer(
    client: Client,
    defaultSessionRequest: SessionRequest = SessionRequest.DEFAULT,
    userPresenceMethod: UserPresenceMethod? = null,
    refreshTtlPercentage: Double = 80.0,
    coroutineScope: CoroutineScope = client.coroutineScope
): SessionProvider =
    SessionContainer(
        client = client,
        defaultSessionRequest = defaultSessionRequest,
        userPresenceMethod = userPresenceMethod,
        refreshTtlPercentage = refreshTtlPercentage,
        coroutineScope = coroutineScope,
        telemetryTracer = client.telemetryTracer
    )

class SessionContainer internal constructor(
    internal val client: Client,
    override val defaultSessionRequest: SessionRequest,
    internal val userPresenceMethod: UserPresenceMethod?,
    internal val refreshTtlPercentage: Double,
    override val coroutineScope: CoroutineScope,
    override val telemetryTracer: TelemetryTracer,
    override val clientId: String = client.clientId
) : SessionProvider {
    // Volatile so a write from one coroutine thread is seen by readers on another; assigned only
    // after a request completes successfully.
    @Volatile
    internal var currentSession: Session? = null

    // Holds the Deferred of the request now running, so concurrent callers await it instead of
    // starting their own; null when nothing is in flight.
    @Volatile
    internal var inFlightSessionRequest: Deferred<Session>? = null
    // Serializes obtainSession so only one block runs at a time; waiting on the in-flight request
    // happens before the lock, not under it.
    internal val obtainSessionMutex = Mutex()

    // Creates a high-level span tagged with clientId and runs loadSession in a coroutine context
    // built from the current OpenTelemetry context, so spans created inside attach to the caller's
    // trace.
    override suspend fun session(mediation: SessionMediationOptions, request: SessionRequest?): Session {
        val span = telemetryTracer.createSpan(SpanNames.SESSION_HIGH_LEVEL, SdkLevel.HIGH_LEVEL, clientId)
        try {
            return OtelContext.current().asCoroutineContext().run {
                withContext(this) {
                    loadSession(span, mediation, request)
                }
            }
        } catch (exception: Exception) {
            // The exception is recorded on the span through traceException, and whatever that
            // returns is thrown; the span is ended in finally on both paths.
            throw traceException(exception, span)
        } finally {
            span.end()
        }
    }

    /**
     * A scoped holder of Mediation operations to be performed for a session container
     * where [mediation] is the [SessionMediationOptions] defined, [request] is the [SessionRequest],
     * [retryMediation] to enable Mediation retrial on submitted operations.
     **/
    inner class MediationWrapper internal constructor(
        val mediation: SessionMediationOptions,
        val request: SessionRequest,
        val retryMediation: Boolean = true
    ) {
        /**
         * Member extension so ActualizeSessionBlock receives both the container and this wrapper;
         * unlike session(), this span is created without clientId.
         */
        internal suspend fun PendingSession.actualize(): Session {
            val span = telemetryTracer.createSpan(SpanNames.SESSION_ACTUALIZE, SdkLevel.HIGH_LEVEL)
            try {
                return OtelContext.current().asCoroutineContext().run {
                    withContext(this) {
                        ActualizeSessionBlock(span, this@SessionContainer, this@actualize, this@MediationWrapper).run()
                    }
                }
            } catch (exception: Exception) {
                throw traceException(exception, span)
            } finally {
                span.end()
            }
        }

        /**
         * Returns a new wrapper with the same mediation and request but retryMediation false; the
         * receiver is left unchanged.
         */
        internal fun doNotRetryMediationAgain() = MediationWrapper(
            mediation = mediation,
            request = request,
            retryMediation = false
        )

        /**
         * Wraps the caller's block in its own span and passes it, with the container and this
         * wrapper, to obtainWithMediationInContext.
         */
        suspend fun obtainWithMediation(block: suspend () -> Session): Session {
            val span = telemetryTracer.createSpan(SpanNames.OBTAIN_WITH_MEDIATION, SdkLevel.HIGH_LEVEL)
            try {
                return OtelContext.current().asCoroutineContext().run {
                    withContext(this) {
                        obtainWithMediationInContext(span, this@SessionContainer, this@MediationWrapper, block)
                    }
                }
            } catch (exception: Exception) {
                throw traceException(exception, span)
            } finally {
                span.end()
            }
        }

        @Throws(UserPresenceRequiredError::class)
        internal suspend fun requestUserPresence() {
            // The comparison with true fails both when no userPresenceMethod is configured and
            // when it reports false, so either case throws IDUP0004.
            if (userPresenceMethod?.requestUserPresence() != true) {
                throw UserPresenceRequiredError(
                    ErrorCode.IDUP0004,
                    "Retrieving user presence was not successful"
                )
            }
            // Dropping the in-flight request after presence succeeds means the next obtainSession
            // finds nothing to await and runs its own block.
            inFlightSessionRequest = null
        }

        /**
         * Keeps mediation and the retry flag and swaps only the request.
         */
        internal fun withRequest(request: SessionRequest): MediationWrapper {
            return MediationWrapper(
                mediation = mediation,
                request = request,
                retryMediation = retryMediation
            )
        }

        /**
         * coroutineScope gives the obtainer a scope that returns only after all its children
         * finish and fails if any child fails.
         */
        suspend fun obtainInteractiveSession(): Session = coroutineScope {
            InteractiveSessionObtainer(this@SessionContainer, this@MediationWrapper).obtain()
        }
    }

    private suspend fun obtainSession(request: SessionRequest, block: suspend () -> Session): Session {
        // When the in-flight result does not match the request, or nothing is in flight, control
        // falls through to start a new request under the lock.
        retryWaitForInFlightSession()?.let {
            if (matchRequest(it, request)) {
                return it
            }
        }
        obtainSessionMutex.withLock {
            val session = coroutineScope {
                // async is used to obtain a Deferred that can be published before awaiting,
                // letting callers arriving meanwhile join this request.
                async {
                    runTimeoutable { block() }
                }.also {
                    inFlightSessionRequest = it
                    // The identity check ensures a failing request only clears the slot if no
                    // newer request has replaced it.
                    it.invokeOnCompletion { cause ->
                        if (cause != null && inFlightSessionRequest === it) inFlightSessionRequest = null
                    }
                }.await().also {
                    // Stored only after a successful await; a failed request is cleared on completion.
                    inFlightSessionRequest = null
                    currentSession = it
                }
            }
            return session
        }
    }

    /**
     * Waits for the in-flight session request, retrying up to three times with a 500 ms pause
     * on unexpected exceptions; network, guest login and cancellation errors are not retried.
     */
    private suspend inline fun retryWaitForInFlightSession(): Session? {
        // Counts attempts from 1; e.g. two unexpected failures add 500 ms each, and the third
        // failure is returned without another pause.
        var attempt = 1
        while (true) {
            val message = if (attempt == 1) {
                "* [retryWaitForInFlightSession] Logic try $attempt"
            } else {
                "* [retryWaitForInFlightSession] Logic try $attempt after 500 ms"
            }
            listener?.logReceived(message)
            // Logcat output only appears when the tag is enabled at DEBUG, while the listener,
            // when set, is always informed.
            if (Log.isLoggable("r10.one.auth.retry", Log.DEBUG)) {
                Log.println(Log.DEBUG, "r10.one.auth.retry", message)
            }
            val result: RetryResult<Session> = try {
                try {
                    // Because the function is inline, this return leaves it directly: the awaited
                    // session, or null when no request is in flight.
                    return inFlightSessionRequest?.await()
                } catch (e: FailedConditionError) {
                    // Wrapping in StopRetryException routes these failures to the first outer
                    // catch, skipping the generic Exception branch and its retries.
                    throw StopRetryException(wrapped = e)
                } catch (e: Error) {
                    throw StopRetryException(wrapped = e)
                }
            } catch (e: StopRetryException) {
                e.wrapped.asFailureResult()
            } catch (e: NetworkError) {
                e.asFailureResult()
            } catch (e: GuestLoginError) {
                e.asFailureResult()
            } catch (e: UserCancelledError) {
                e.asFailureResult()
            } catch (e: Exception) {
                if (attempt < 3) {
                    delay(500)
                    attempt++
                    continue
                }
                e.asFailureResult()
            }
            // Every non-retried outcome is turned into the return value through getOrNull.
            return result.getOrNull()
        }
    }

    @Throws(TimeoutError::class)
    private suspend fun <T> runTimeoutable(block: suspend CoroutineScope.() -> T): T {
        try {
            // withTimeout signals expiry with a CancellationException subtype, so that subtype is caught
            // here and rethrown as TimeoutError IDTO0007; the limit is 30000 ms, i.e. 30 s.
            return withTimeout(30000, block)
        } catch (exception: TimeoutCancellationException) {
            // The timeout exception is kept as the cause so the original cancellation remains
            // visible.
            throw TimeoutError(
                code = ErrorCode.IDTO0007,
                message = "The set timeout for this function has run out",
                cause = exception
            )
        }
    }

    override val session: Session?
        get() {
            // let reads the volatile field once, so the revoked check and the returned value refer
            // to the same session even if another coroutine replaces it meanwhile.
            currentSession?.let {
                if (it.revoked) {
                    return null
                }
                return it
            }
            return null
        }
}
