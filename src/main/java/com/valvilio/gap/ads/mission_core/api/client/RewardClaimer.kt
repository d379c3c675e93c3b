/*
 * Claims a reward for one action by sending a ClaimRequest built from the request info, action
 * code and achieved date. A pooled request is reused when present. Otherwise a public constructor
 * is found whose three parameters match the arguments' runtime classes in order, and the request
 * is pooled if it is a singleton. The call runs on ApiExecutor.executor, and the outcome is logged
 * and then forwarded to the optional callbacks on the UI thread.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.ClaimRequest
import com.valvilio.gap.ads.mission_core.service.impl.ClaimErrorCallbacks
import com.valvilio.gap.ads.mission_core.service.impl.ClaimSuccessCallbacks

internal object RewardClaimer {

    fun claimReward(requestInfo: RewardRequestInfo, actionCode: String, achievedDate: String, onSuccess: ClaimSuccessCallbacks?, onError: ClaimErrorCallbacks?) {

        // Argument order matters: the constructor search compares position by position, so a
        // constructor taking (RewardRequestInfo, String, String) matches, while one with those
        // types in another order does not.
        val args = arrayOf<Any>(requestInfo, actionCode, achievedDate)
        val constructors = ClaimRequest::class.java.constructors
        // Reuse a cached request, otherwise build one through the constructor matching the argument types
        var call: ClaimRequest? = ApiCall.InstancePool.apiCache[ClaimRequest::class.java.name] as? ClaimRequest
        if (call == null) {
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = ClaimRequest::class.java.newInstance()
                    break
                }
                // Constructors with other than three parameters are skipped.
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = ClaimRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Thrown synchronously when no constructor matched. Neither callback runs in that
                // case.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(ClaimRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // Log lines come before the callbacks, so each outcome is logged even when its callback is
        // null.
        call
            .requestSchedule(ApiExecutor.executor)
            .enqueue(onSuccess = {
                RewardDebugLog.d("ClaimClient", "Success")
                onSuccess?.invoke(it)
            }, onError = { response, error ->
                RewardDebugLog.w("ClaimClient", "Error", error)

                onError?.invoke(response, error)
            }, isPostToUIThread = true)

    }

}
