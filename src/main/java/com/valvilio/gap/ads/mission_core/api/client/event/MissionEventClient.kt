/*
 * Sends a mission event for a reward request. A MissionEventRequest is reused from ApiCall's
 * instance pool, or built by reflection from the request info alone, and is then scheduled on
 * ApiExecutor's executor. Success and error results go through inline lambdas to the optional
 * listeners, so a null listener simply drops that outcome.
 */
package com.valvilio.gap.ads.mission_core.api.client.event

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.event.MissionEventRequest
import com.valvilio.gap.ads.mission_core.service.impl.MissionEventErrorListener
import com.valvilio.gap.ads.mission_core.service.impl.MissionEventSuccessListener

object MissionEventClient {
    fun sendMissionEvent(
        requestInfo: RewardRequestInfo,
        successListener: MissionEventSuccessListener?,
        errorListener: MissionEventErrorListener?
    ) {
        // There is a single argument, so only a one-parameter public constructor whose type
        // matches RewardRequestInfo can be chosen.
        val args = arrayOf<Any>(requestInfo)
        val requestClass = MissionEventRequest::class.java
        val constructors = requestClass.constructors
        // Reuse a pooled request instance if one is cached under the class name
        var call = ApiCall.InstancePool.apiCache[requestClass.name] as? MissionEventRequest
        if (call == null) {
            // Otherwise build one through the first constructor whose parameter types match the arguments
            var instance: Any? = null
            for (constructor in constructors) {
                val paramTypes = constructor.parameterTypes
                if (paramTypes.isEmpty() && args.isEmpty()) {
                    instance = requestClass.newInstance()
                    break
                }
                // Constructors with a different parameter count are skipped without any type
                // check.
                if (paramTypes.size != args.size) continue
                var matches = true
                for (index in paramTypes.indices) {
                    matches = paramTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                instance = requestClass.getConstructor(*paramTypes).newInstance(*args)
                break
            }
            // A null value here means no constructor matched, which throws before any pooling or
            // scheduling happens.
            call = instance as MissionEventRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            // Convertible instances are given their request class before they can be pooled or
            // sent.
            if (call is Convertible) {
                call.klass(requestClass)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // The success lambda receives only the response, while the error lambda receives both the
        // response and the error.
        call.requestSchedule(ApiExecutor.executor)
            .enqueue({ response ->
                successListener?.invoke(response)
            }, { response, e ->
                errorListener?.invoke(response, e)
            }, true)
    }
}
