/*
 * Suspends the caller until a GetApicAccessTokenRequest built from one String argument finishes,
 * then resumes it with an AccessTokenResult. A pooled instance from ApiCall.InstancePool is used
 * when present; otherwise reflection finds a public constructor that matches the argument and
 * calls it. The request is then scheduled on ApiExecutor.executor, and AccessTokenResultResumer
 * and AccessTokenErrorHandler share the one continuation.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.request.GetApicAccessTokenRequest
import kotlin.coroutines.suspendCoroutine

class RequestApicAccessToken(private val argument: String, private val repository: AuthClient) {
    @Suppress("UNCHECKED_CAST") 
    
    suspend operator fun invoke() = suspendCoroutine<AccessTokenResult> { continuation ->
        val arguments = arrayOf<Any>(argument)
        val constructors = GetApicAccessTokenRequest::class.java.constructors
        val name = GetApicAccessTokenRequest::class.java.name
        // reuse a cached request instance, otherwise build one from the constructor matching the arguments
        var call: ApiCall<*>? = ApiCall.InstancePool.apiCache[name] as? GetApicAccessTokenRequest
        if (call == null) {
            var instance: Any? = null
            for (candidate in constructors) {
                val parameterTypes = candidate.parameterTypes
                if (parameterTypes.isEmpty() && arguments.isEmpty()) {
                    instance = GetApicAccessTokenRequest::class.java.newInstance()
                    break
                }
                // The argument array holds one String, so only one-parameter constructors pass
                // this check, and the first one that matches is used.
                if (parameterTypes.size != arguments.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    // isEqualType compares each parameter type with the argument's runtime class,
                    // and one mismatch rejects the constructor.
                    matches = parameterTypes[index].isEqualType(arguments[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                instance = GetApicAccessTokenRequest::class.java
                    .getConstructor(*parameterTypes)
                    .newInstance(*arguments)
                break
            }
            // With no matching constructor this throws inside suspendCoroutine, so invoke() fails
            // before any request is enqueued.
            call = instance as ApiCall<*>?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            if (call is Convertible) {
                call.klass(GetApicAccessTokenRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        call.requestSchedule(ApiExecutor.executor)
            .enqueue(
                // response handler
                AccessTokenResultResumer(continuation),
                // error handler
                AccessTokenErrorHandler(repository, continuation),
                true
            )
    }
}
