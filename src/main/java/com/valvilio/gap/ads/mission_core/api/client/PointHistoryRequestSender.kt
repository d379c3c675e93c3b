package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PointHistoryRequest
import com.valvilio.gap.ads.mission_core.service.impl.PointHistoryCallback
import com.valvilio.gap.ads.mission_core.service.impl.PointHistoryErrorCallback

/**
 * Builds a [PointHistoryRequest] and enqueues the caller's success/error
 * callbacks in two **separate** pass-through lambdas.
 *
 * - [PointHistorySuccessForwarder] passes the response through to the caller's
 * [PointHistoryCallback].
 * - [PointHistoryErrorForwarder] passes the response and error through to the
 * caller's [PointHistoryErrorCallback].
 *
 * Note: no transformation or logging is added anywhere; the callbacks are
 * forwarded unchanged.
 */
object PointHistoryRequestSender {
    fun requestPointHistory(
        requestInfo: RewardRequestInfo,
        pointHistoryCallback: PointHistoryCallback?,
        pointHistoryErrorCallback: PointHistoryErrorCallback?,
    ) {
        // There is a single argument, so only a one-parameter constructor whose type matches
        // RewardRequestInfo can be chosen.
        val args = arrayOf<Any>(requestInfo).copyOf()
        val clazz = PointHistoryRequest::class.java
        val constructors = clazz.constructors
        // Reuse a cached request, otherwise instantiate through the constructor matching the argument types.
        var instance: PointHistoryRequest? =
            ApiCall.InstancePool.apiCache[PointHistoryRequest::class.java.name] as? PointHistoryRequest
        // A pooled instance bypasses construction entirely, so the request info from this call
        // does not reach the cached instance.
        if (instance == null) {
            var target: Any? = null
            for (constructor in constructors) {
                val types = constructor.parameterTypes
                // With a non-empty argument list, constructors of any other arity are skipped
                // rather than failing.
                if (types.isNotEmpty() || args.isNotEmpty()) {
                    if (types.size != args.size) {
                        continue
                    }
                    var continuous = true
                    for (i in types.indices) {
                        // The comparison uses the argument's runtime class, so a subclass of
                        // RewardRequestInfo matches only if isEqualType accepts it.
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
            // If no constructor matched, target is still null and the call ends here with
            // IllegalArgumentException.
            instance = target as PointHistoryRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            if (instance is Convertible) {
                (instance as Convertible).klass(PointHistoryRequest::class.java)
            }
            // Only instances reporting isSingleton are offered to the pool; the rest are built
            // again on every call.
            if (instance!!.isSingleton) {
                ApiCall.InstancePool.cache("", instance)
            }
        }

        // Both forwarders pass values through unchanged, so the caller sees exactly what the
        // request delivers.
        instance.requestSchedule(ApiExecutor.executor)
            .enqueue(
                PointHistorySuccessForwarder(pointHistoryCallback),
                PointHistoryErrorForwarder(pointHistoryErrorCallback),
                true,
            )
    }
}
