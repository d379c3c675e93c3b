/*
 * Calls the auth endpoints. Token renewal, auth-code exchange and the API-C token each build a
 * request object from their argument and this client, then invoke it as a suspend call and return
 * its value. logout instead builds or reuses a LogoutRequest and enqueues it without waiting.
 * handleRequestError is the shared failure path: it logs the request, reports the event through
 * apiCallUseCase, and then resumes a waiting caller with a failure.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.client.interfaces.AuthApi
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.LogoutRequest
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException
import com.valvilio.gap.ads.mission_core.dto.TokenBundle
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation

class AuthClient(private val apiCallUseCase: ApiCallUseCase, private val defaultDispatcher: CoroutineDispatcher) :
    AuthApi {

    /**
     * Read-only view of the dispatcher passed to the constructor.
     */
    internal val dispatcher: CoroutineDispatcher get() = defaultDispatcher

    /** Renews the sign-in with [refreshToken]. */
    internal suspend fun requestToken(refreshToken: String): RenewTokenResponse = RequestRenewToken(refreshToken, this)()

    /** Exchanges the sign-in's [authCode] for the SDK's token and Rz cookie. */
    internal suspend fun exchangeTokens(authCode: String): TokenBundle = RequestExchangeTokens(authCode, this)()

    /** Trades the exchanged [token] for the API-C access token. */
    internal suspend fun requestApicAccessToken(token: String): String = RequestApicAccessToken(token, this)()

    /**
     * Resumes the continuation, so call it at most once per suspended request, because a coroutine
     * continuation must not be resumed twice.
     */
    internal fun <T> handleRequestError(path: String, response: Response<*>?, e: Error, continuation: Continuation<T>) {
        // response can be null, so each field is read through a safe call and is logged as null in
        // that case.
        val readResponse = response?.request?.url
        RewardDebugLog.d("AuthClient", "request url: $readResponse")
        RewardDebugLog.d("AuthClient", "response code: ${response?.code}")
        RewardDebugLog.w("AuthClient", "error message: ${e.message}", e)

        // The event is reported before the continuation is resumed, so the report is issued before
        // the caller's code goes on.
        apiCallUseCase.sendResponseEventFrom(
            path,
            response,
            e
        )

        // TIMEOUT_ERROR becomes AuthTimeoutException, so callers can catch timeouts by that type.
        // Any other Error is passed on unchanged as the failure cause.
        val result: Result<T> = when (e) {
            is Error.TIMEOUT_ERROR -> Result.failure(AuthTimeoutException())
            else -> Result.failure(e)
        }
        continuation.resumeWith(result)
    }

    /**
     * Fire-and-forget: errors go to NoOpErrorHandler, and nothing is returned to the caller.
     */
    override fun logout(refreshToken: String) {
        val args = arrayOf<Any>(refreshToken)
        val constructors = LogoutRequest::class.java.constructors
        // Reuse a cached request, otherwise build one through the constructor matching the argument types
        var call: ApiCall<*>? = ApiCall.InstancePool.apiCache[LogoutRequest::class.java.name] as? LogoutRequest
        if (call == null) {
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                // With one argument, args is never empty, so this branch is never taken here. Only
                // the size and type checks below choose a constructor.
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = LogoutRequest::class.java.newInstance()
                    break
                }
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    // Compares each declared parameter type with the runtime class of the argument
                    // in the same position. For refreshToken, that class is String.
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = LogoutRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Reached only when no public constructor takes exactly one parameter that matches
                // String.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(LogoutRequest::class.java)
            }
            // Only requests that report isSingleton are put into the shared pool. Others are
            // rebuilt on each call.
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // The request runs on ApiExecutor.executor. Success is routed to
        // RatBackend.successHandler.
        call.requestSchedule(ApiExecutor.executor).enqueue(
            RatBackend.successHandler,
            NoOpErrorHandler, true
        )
    }
}
