/*
 * Sends a log action for a reward request. A LogActionRequest is taken from ApiCall's instance
 * pool, or built by reflection from the request info and action code, and is then scheduled on
 * ApiExecutor's executor. The caller's optional callbacks are wrapped in LogActionSuccessHandler
 * and LogActionErrorHandler, so either callback may be null.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest
import com.valvilio.gap.ads.mission_core.service.impl.LogActionErrorCallbacks
import com.valvilio.gap.ads.mission_core.service.impl.LogActionSuccessCallbacks

object LogActionClient {
    fun sendLogAction(
        requestInfo: RewardRequestInfo,
        actionCode: String,
        onSuccess: LogActionSuccessCallbacks?,
        onError: LogActionErrorCallbacks?
    ) {
        // The order of these arguments must match the constructor's parameter order, which here is
        // RewardRequestInfo followed by String.
        val args = arrayOf<Any>(requestInfo, actionCode)
        val requestClass = LogActionRequest::class.java
        val constructors = requestClass.constructors
        // Reuse a pooled request instance if one is cached under the class name
        var call = ApiCall.InstancePool.apiCache[requestClass.name] as? LogActionRequest
        if (call == null) {
            // Otherwise build one through the first constructor whose parameter types match the arguments
            var instance: Any? = null
            for (constructor in constructors) {
                val paramTypes = constructor.parameterTypes
                if (paramTypes.isEmpty() && args.isEmpty()) {
                    instance = requestClass.newInstance()
                    break
                }
                if (paramTypes.size != args.size) continue
                var matches = true
                for (index in paramTypes.indices) {
                    // Compares each declared parameter type with the runtime class of the argument
                    // in the same position, and the first mismatch rejects this constructor.
                    matches = paramTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                instance = requestClass.getConstructor(*paramTypes).newInstance(*args)
                break
            }
            // If no constructor's two parameters matched both argument types, instance is still
            // null here, so the call throws IllegalArgumentException before anything is pooled or
            // sent.
            call = instance as LogActionRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            if (call is Convertible) {
                call.klass(requestClass)
            }
            // Only requests that report isSingleton are put in the pool here.
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // Both pooled and newly built instances reach this point, and a new instance has already
        // been given its class through klass.
        call.requestSchedule(ApiExecutor.executor)
            .enqueue(
                LogActionSuccessHandler(onSuccess),
                LogActionErrorHandler(onError),
                true
            )
    }
}
