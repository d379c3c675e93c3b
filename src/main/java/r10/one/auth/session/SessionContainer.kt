package r10.one.auth.session

import kotlinx.coroutines.CoroutineScope

import r10.one.auth.Client
import r10.one.auth.SessionRequest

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
