package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PresentUIRequest
import com.valvilio.gap.ads.mission_core.service.impl.PresentUICallback
import com.valvilio.gap.ads.mission_core.service.impl.PresentUIErrorCallback

/**
 * Builds a [PresentUIRequest] from the [RewardRequestInfo] and the action code,
 * and enqueues the caller's success/error callbacks in two **separate**
 * pass-through lambdas.
 *
 * Behavior:
 * - [PresentUISuccessForwarder] passes the response through to the caller's
 * [PresentUICallback].
 * - [PresentUIErrorForwarder] passes the response and error through to the
 * caller's [PresentUIErrorCallback].
 *
 * Note: no transformation or logging is added anywhere; the callbacks are
 * forwarded unchanged.
 */
object PresentUIRequestSender {
    fun requestPresentUI(
        requestInfo: RewardRequestInfo,
        actionCode: String,
        presentUICallback: PresentUICallback?,
        presentUIErrorCallback: PresentUIErrorCallback?,
    ) {
        // The arguments are ordered requestInfo then actionCode, so only a constructor of
        // (RewardRequestInfo, String) matches; a (String, RewardRequestInfo) constructor is
        // skipped.
        val args = arrayOf<Any>(requestInfo, actionCode).copyOf()
        val clazz = PresentUIRequest::class.java
        val constructors = clazz.constructors
        // Reuse a cached request, otherwise instantiate through the constructor matching the argument types.
        var instance: PresentUIRequest? =
            ApiCall.InstancePool.apiCache[PresentUIRequest::class.java.name] as? PresentUIRequest
        // On a pool hit the cached instance is reused, so the actionCode from this call is not
        // applied to it.
        if (instance == null) {
            var target: Any? = null
            for (constructor in constructors) {
                val types = constructor.parameterTypes
                // Two arguments are always supplied here, so no-parameter and one-parameter
                // constructors fall through to the size check and are skipped.
                if (types.isNotEmpty() || args.isNotEmpty()) {
                    if (types.size != args.size) {
                        continue
                    }
                    var continuous = true
                    for (i in types.indices) {
                        // Every position must match; for example, a String in the first slot fails
                        // at index 0 and the next constructor is tried.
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
            // No match leaves target null, which raises IllegalArgumentException before any
            // request is scheduled.
            instance = target as PresentUIRequest?
                ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            if (instance is Convertible) {
                (instance as Convertible).klass(PresentUIRequest::class.java)
            }
            // Only singleton requests are offered to the pool.
            if (instance!!.isSingleton) {
                ApiCall.InstancePool.cache("", instance)
            }
        }

        // Callbacks are wrapped separately, so success and error reach their own caller callback.
        instance.requestSchedule(ApiExecutor.executor)
            .enqueue(
                PresentUISuccessForwarder(presentUICallback),
                PresentUIErrorForwarder(presentUIErrorCallback),
                true,
            )
    }
}
