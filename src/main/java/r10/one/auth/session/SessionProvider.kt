package r10.one.auth.session

import kotlinx.coroutines.CoroutineScope
import r10.one.auth.ErrorCode
import r10.one.auth.InvalidSessionError
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.annotations.InternalIdSdkApi
import r10.one.auth.internal.coroutines.BackgroundJobScope
import r10.one.auth.matchRequest
import r10.one.auth.telemetry.TelemetryTracer

/**
 * Interface for classes that are able to provide an authenticated session.
 *
 * Consumers that are invoked asynchronously can obtain a [Session] using [session].
 */
interface SessionProvider {

    /**
     * The defaults for the session request to use, when [session] is called without a request.
     */
    val defaultSessionRequest: SessionRequest get() = SessionRequest.DEFAULT

    /**
     * Open an SDK Session for the supplied SessionRequest and the supplied mediation options.
     *
     * @param mediation The mediation options to use for any user interaction.
     * @param request The session request; if `null`, [defaultSessionRequest] is used.
     * @return the opened [Session]
     * @throws InvalidSessionError if no session matching the request is available
     */
    suspend fun session(
        mediation: SessionMediationOptions,
        request: SessionRequest? = null
    ): Session {
        // A null request falls back to defaultSessionRequest, which implementations may override.
        val definedSessionRequest = request ?: defaultSessionRequest
        // The property is read once into a local. An interface property cannot be smart-cast, and
        // this ensures the checked value is the one returned.
        val session = this.session
        if (session != null && matchRequest(session, definedSessionRequest)) {
            // session has a close enough match
            return session
        }

        // The call fails both when there is no session and when the current one does not match.
        throw InvalidSessionError(ErrorCode.IDIS0010, "Session could not be matched")
    }

    /**
     * This is null when no session is available. session(...) then always throws.
     */
    val session: Session?

    val telemetryTracer: TelemetryTracer

    val clientId: String

    /**
     * The default is the shared BackgroundJobScope. An override changes where this provider's
     * background work runs.
     */
    @InternalIdSdkApi
    val coroutineScope: CoroutineScope
        /**
         * The coroutine scope used for background work of this provider.
         */
        get() = BackgroundJobScope
}
