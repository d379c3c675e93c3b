/*
 * Sends the mission-list request for a RewardRequestInfo. It takes a MissionListLiteRequest from
 * ApiCall.InstancePool or builds one by reflection, then schedules it on ApiExecutor.executor and
 * enqueues it. The caller's callbacks are wrapped first, and MissionListCompletionLogger writes a
 * warning with the Error before forwarding it.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MissionListLiteRequest
import com.valvilio.gap.ads.mission_core.service.impl.MissionListCallback
import com.valvilio.gap.ads.mission_core.service.impl.MissionListErrorCallback

/**
 * Builds a [MissionListLiteRequest] and enqueues it with two **separate**
 * callbacks (success vs error).
 *
 * - [MissionListPassThroughOnSuccess] handles the success path.
 * - [MissionListCompletionLogger] logs and forwards the error path.
 */
object MissionListRequestSender2 {
    /**
     * Returns once the request is enqueued. A constructor mismatch or a reflection failure is
     * thrown here to the caller and never reaches missionListErrorCallback.
     */
    fun requestMissionList(
        requestInfo: RewardRequestInfo,
        missionListCallback: MissionListCallback?,
        missionListErrorCallback: MissionListErrorCallback?,
    ) {
        // This one-element array fixes which public constructor is chosen below: its size sets the
        // arity, and its element's runtime class sets the parameter type.
        val args = arrayOf<Any>(requestInfo).copyOf()
        val clazz = MissionListLiteRequest::class.java
        val constructors = clazz.constructors
        // Reuse a cached request, otherwise instantiate through the constructor matching the argument types.
        var instance: MissionListLiteRequest? =
            ApiCall.InstancePool.apiCache[MissionListLiteRequest::class.java.name] as? MissionListLiteRequest
        if (instance == null) {
            var target: Any? = null
            for (constructor in constructors) {
                val types = constructor.parameterTypes
                if (types.isNotEmpty() || args.isNotEmpty()) {
                    // Arity filter: with one argument, a constructor taking two parameters is
                    // skipped before any type check.
                    if (types.size != args.size) {
                        continue
                    }
                    var continuous = true
                    for (i in types.indices) {
                        // The first parameter that fails isEqualType leaves continuous false and
                        // ends the loop, so that constructor is passed over.
                        continuous = types[i].isEqualType(args[i].javaClass)
                        if (!continuous) {
                            break
                        }
                    }
                    if (continuous) {
                        target = clazz.getConstructor(*types).newInstance(*args)
                        break
                    }
                } else {
                    target = clazz.newInstance()
                    break
                }
            }
            // If no constructor matched, target is still null, so this throws and no callback
            // runs.
            instance = target as MissionListLiteRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            if (instance is Convertible) {
                (instance as Convertible).klass(MissionListLiteRequest::class.java)
            }
            // Only singleton requests are pooled; any other request is built again on every call.
            if (instance!!.isSingleton) {
                ApiCall.InstancePool.cache("", instance)
            }
        }

        // The error wrapper logs the Error even when missionListErrorCallback is null.
        instance.requestSchedule(ApiExecutor.executor)
            .enqueue(
                MissionListPassThroughOnSuccess(missionListCallback),
                MissionListCompletionLogger(missionListErrorCallback),
                true,
            )
    }
}
