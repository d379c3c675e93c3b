/*
 * Sends a ProvideConsentRequest for the given RewardRequestInfo. It first takes a pooled request
 * from ApiCall.InstancePool. If there is none, it finds by reflection a public constructor whose
 * parameters match the argument's runtime class, and pools the new request when it is a singleton.
 * The call runs on ApiExecutor.executor, logs the outcome, and forwards it to the optional
 * callbacks on the UI thread.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.ProvideConsentRequest
import com.valvilio.gap.ads.mission_core.service.impl.ConsentErrorCallbacks
import com.valvilio.gap.ads.mission_core.service.impl.ConsentSuccessCallbacks

internal object ConsentProvider {

    /**
     * Both callbacks are optional. When either is null, its outcome is only logged.
     */
    fun provideConsent(requestInfo: RewardRequestInfo, onSuccess: ConsentSuccessCallbacks?, onError: ConsentErrorCallbacks?) {
        // The argument array decides which constructor is picked: it needs a one-parameter
        // constructor that accepts the runtime class of requestInfo.
        val args = arrayOf<Any>(requestInfo)
        val constructors = ProvideConsentRequest::class.java.constructors
        // Reuse a cached request, otherwise build one through the constructor matching the argument types
        var call: ApiCall<*>? = ApiCall.InstancePool.apiCache[ProvideConsentRequest::class.java.name] as? ProvideConsentRequest
        if (call == null) {
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = ProvideConsentRequest::class.java.newInstance()
                    break
                }
                // Constructors with a different number of parameters are skipped. The first match
                // in getConstructors order wins.
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = ProvideConsentRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Thrown synchronously to the caller, before anything is enqueued, when no
                // constructor matched.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            // Convertible requests are told their concrete class here, before their first use.
            if (call is Convertible) {
                call.klass(ProvideConsentRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // The log line comes before the callback, so it appears even when onSuccess or onError is
        // null.
        call
            .requestSchedule(ApiExecutor.executor)
            .enqueue(onSuccess = {
                RewardDebugLog.d("ConsentClient", "Success")
                onSuccess?.invoke(it)
            }, onError = { response, error ->
                RewardDebugLog.w("ConsentClient", "Error", error)

                onError?.invoke(response, error)

            }, isPostToUIThread = true)
    }

}
