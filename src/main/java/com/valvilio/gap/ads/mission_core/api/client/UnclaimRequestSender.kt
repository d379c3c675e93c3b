/*
 * Sends the unclaim request for a RewardRequestInfo. An UnclaimRequest is taken from
 * ApiCall.InstancePool or created by reflection, scheduled on ApiExecutor.executor and enqueued.
 * UnclaimSuccessLogger writes a debug entry and UnclaimErrorLogger writes a warning with the
 * Error, and each then calls the caller's callback if it is not null.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.UnclaimRequest
import com.valvilio.gap.ads.mission_core.service.impl.UnclaimCallback
import com.valvilio.gap.ads.mission_core.service.impl.UnclaimErrorCallback

/**
 * Builds an [UnclaimRequest] and enqueues separate success and error
 * callbacks, each of which logs before forwarding.
 *
 * - [UnclaimSuccessLogger] logs a "Success" debug event.
 * - [UnclaimErrorLogger] logs an "Error" warning.
 */
object UnclaimRequestSender {
    /**
     * Failures in finding or building the request are thrown from here rather than passed to
     * unclaimErrorCallback.
     */
    fun requestUnclaim(
        requestInfo: RewardRequestInfo,
        unclaimCallback: UnclaimCallback?,
        unclaimErrorCallback: UnclaimErrorCallback?,
    ) {
        // This single argument means only one-parameter constructors can match.
        val args = arrayOf<Any>(requestInfo).copyOf()
        val clazz = UnclaimRequest::class.java
        val constructors = clazz.constructors
        // Reuse a cached request, otherwise instantiate through the constructor matching the argument types.
        var instance: UnclaimRequest? =
            ApiCall.InstancePool.apiCache[UnclaimRequest::class.java.name] as? UnclaimRequest
        if (instance == null) {
            var target: Any? = null
            for (constructor in constructors) {
                val types = constructor.parameterTypes
                if (types.isNotEmpty() || args.isNotEmpty()) {
                    if (types.size != args.size) {
                        continue
                    }
                    var continuous = true
                    for (i in types.indices) {
                        // A constructor matches only if every parameter type passes isEqualType
                        // against the runtime class of requestInfo. For example, a constructor
                        // whose one parameter is not RewardRequestInfo-compatible fails at index
                        // 0.
                        continuous = types[i].isEqualType(args[i].javaClass)
                        if (!continuous) {
                            break
                        }
                    }
                    if (continuous) {
                        // An exception thrown inside the constructor surfaces wrapped in
                        // InvocationTargetException.
                        target = clazz.getConstructor(*types).newInstance(*args)
                        break
                    }
                } else {
                    target = clazz.newInstance()
                    break
                }
            }
            // A null target means no constructor fit the argument, so this throws
            // IllegalArgumentException.
            instance = target as UnclaimRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            // A Convertible request is given its concrete class before it is scheduled.
            if (instance is Convertible) {
                (instance as Convertible).klass(UnclaimRequest::class.java)
            }
            if (instance!!.isSingleton) {
                ApiCall.InstancePool.cache("", instance)
            }
        }

        // Both wrappers log even when the caller's callback is null, so a result is still
        // recorded.
        instance.requestSchedule(ApiExecutor.executor)
            .enqueue(
                UnclaimSuccessLogger(unclaimCallback),
                UnclaimErrorLogger(unclaimErrorCallback),
                true,
            )
    }
}
