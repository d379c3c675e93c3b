/*
 * Sends one mission-details request for a request info and an action code, and routes the outcome
 * to optional listeners. The request object comes from the shared instance pool when present.
 * Otherwise it is built by reflection from a matching public constructor, given its class when it
 * is Convertible, and pooled when it reports itself a singleton. The call is then scheduled on the
 * shared single-thread executor and enqueued with success and error callbacks that log before
 * forwarding.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MissionDetailsRequest
import com.valvilio.gap.ads.mission_core.service.impl.MissionDetailsErrorListener
import com.valvilio.gap.ads.mission_core.service.impl.MissionDetailsSuccessListener

object MissionDetailsRequestSender {
    fun sendMissionDetailsRequest(
        requestInfo: RewardRequestInfo,
        actionCode: String,
        onSuccess: MissionDetailsSuccessListener?,
        onError: MissionDetailsErrorListener?
    ) {
        // Positional arguments for the constructor, in the order requestInfo then actionCode.
        val args = arrayOf<Any>(requestInfo, actionCode)
        val constructors = MissionDetailsRequest::class.java.constructors
        val name = MissionDetailsRequest::class.java.name
        // Reuse a cached request instance when one exists
        var call = ApiCall.InstancePool.apiCache[name] as? MissionDetailsRequest
        // On a pool hit the cached instance is used as it is, so this call's requestInfo and
        // actionCode only reach a newly built instance.
        if (call == null) {
            // Pick the public constructor whose parameter types match the arguments
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = MissionDetailsRequest::class.java.newInstance()
                    break
                }
                // A constructor qualifies only if it has two parameters and each one passes
                // isEqualType against the runtime class of the argument at the same position, so
                // the argument order matters.
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = MissionDetailsRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            // Reaching here with no instance means no public constructor accepted these arguments,
            // so the send fails before anything is scheduled.
            if (call == null) {
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(MissionDetailsRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        call.requestSchedule(ApiExecutor.executor)
            .enqueue({ response ->
                RewardDebugLog.d("MissionDetailsClient", "Success")
                // A null listener is tolerated, in which case the outcome is only logged.
                onSuccess?.invoke(response)
            }, { response, e ->
                RewardDebugLog.w("MissionDetailsClient", "Success", e)
                onError?.invoke(response, e)
            }, true)
    }
}
