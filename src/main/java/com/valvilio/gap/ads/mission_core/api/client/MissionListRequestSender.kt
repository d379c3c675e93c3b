/*
 * Sends the mission-list progress request for a request info and hands the result to optional
 * success and error listeners. A pooled request instance is reused if one exists. Otherwise one is
 * built reflectively from the public constructor that accepts the single argument, given its class
 * when it is Convertible, and pooled when it is a singleton. The request is scheduled on the
 * shared single-thread executor, and each callback logs under the mission-list tag before
 * forwarding.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MissionListProgressRequest
import com.valvilio.gap.ads.mission_core.service.impl.MissionListErrorListener
import com.valvilio.gap.ads.mission_core.service.impl.MissionListSuccessListener

object MissionListRequestSender {
    fun sendMissionListProgressRequest(
        requestInfo: RewardRequestInfo,
        onSuccess: MissionListSuccessListener?,
        onError: MissionListErrorListener?
    ) {
        // The single constructor argument, so only a one-parameter constructor can match.
        val args = arrayOf<Any>(requestInfo)
        val constructors = MissionListProgressRequest::class.java.constructors
        val name = MissionListProgressRequest::class.java.name
        // Reuse a cached request instance when one exists
        var call = ApiCall.InstancePool.apiCache[name] as? MissionListProgressRequest
        // A cached instance keeps whatever request info it was built with; the requestInfo passed
        // here only reaches a newly built instance.
        if (call == null) {
            // Pick the public constructor whose parameter types match the arguments
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = MissionListProgressRequest::class.java.newInstance()
                    break
                }
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    // The check uses the argument's runtime class, so a subclass of
                    // RewardRequestInfo matches only if isEqualType accepts it.
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = MissionListProgressRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Thrown when no public constructor takes exactly one parameter that passes the
                // type check.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(MissionListProgressRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // The enqueue takes the success handler, the error handler (which also receives the
        // exception) and a boolean flag.
        call.requestSchedule(ApiExecutor.executor)
            .enqueue({ response ->
                RewardDebugLog.d("MissionListClient", "Success")
                onSuccess?.invoke(response)
            }, { response, e ->
                RewardDebugLog.w("MissionListClient", "Success", e)
                onError?.invoke(response, e)
            }, true)
    }
}
