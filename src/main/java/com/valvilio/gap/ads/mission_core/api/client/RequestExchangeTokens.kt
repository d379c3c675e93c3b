/*
 * Suspends the caller until a GetExchangeTokensRequest built from one String argument finishes,
 * then returns the TokenBundle that ExchangeTokenResponseHandler produces. A pooled instance from
 * ApiCall.InstancePool is used when present; otherwise reflection picks a public constructor whose
 * parameter types match the argument. The request is scheduled on ApiExecutor.executor, and its
 * response and error handlers both hold the same continuation.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.request.GetExchangeTokensRequest
import com.valvilio.gap.ads.mission_core.dto.TokenBundle
import kotlin.coroutines.suspendCoroutine

class RequestExchangeTokens(private val argument: String, private val repository: AuthClient) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() = suspendCoroutine<TokenBundle> { continuation ->
        val arguments = arrayOf<Any>(argument)
        val constructors = GetExchangeTokensRequest::class.java.constructors
        val name = GetExchangeTokensRequest::class.java.name
        // reuse a cached request instance, otherwise build one from the constructor matching the arguments
        var call: ApiCall<*>? = ApiCall.InstancePool.apiCache[name] as? GetExchangeTokensRequest
        if (call == null) {
            var instance: Any? = null
            for (candidate in constructors) {
                val parameterTypes = candidate.parameterTypes
                if (parameterTypes.isEmpty() && arguments.isEmpty()) {
                    instance = GetExchangeTokensRequest::class.java.newInstance()
                    break
                }
                // Only constructors with exactly one parameter, matching the single String
                // argument, get past this check; the first full match ends the loop.
                if (parameterTypes.size != arguments.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(arguments[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                instance = GetExchangeTokensRequest::class.java
                    .getConstructor(*parameterTypes)
                    .newInstance(*arguments)
                break
            }
            // A null instance means no constructor matched, so the exception escapes
            // suspendCoroutine, invoke() throws, and nothing is enqueued.
            call = instance as ApiCall<*>?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            // A Convertible request receives its own class before its first use.
            if (call is Convertible) {
                call.klass(GetExchangeTokensRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        call.requestSchedule(ApiExecutor.executor)
            .enqueue(
                // response handler
                ExchangeTokenResponseHandler(continuation),
                // error handler
                ExchangeTokenErrorHandler(repository, continuation),
                true
            )
    }
}
