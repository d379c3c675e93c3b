/*
 * Sends the member-info and get-user-info requests. Each takes only a request info and reports to
 * optional listeners. Both methods follow the same steps: reuse the pooled request instance if the
 * pool has one, else build it reflectively from a matching public constructor. They then attach
 * its class when it is Convertible and pool it when it is a singleton. Each finally schedules the
 * request on the shared single-thread executor and enqueues success and error handlers.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.GetUserInfoRequest
import com.valvilio.gap.ads.mission_core.api.request.MemberInfoRequest
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoErrorListener
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoSuccessListener
import com.valvilio.gap.ads.mission_core.service.impl.UserInfoErrorListener
import com.valvilio.gap.ads.mission_core.service.impl.UserInfoSuccessListener

object RewardRequestSender {
    fun sendMemberInfoRequest(
        requestInfo: RewardRequestInfo,
        onSuccess: MemberInfoSuccessListener?,
        onError: MemberInfoErrorListener?
    ) {
        // One argument, so only a single-parameter constructor whose type passes isEqualType can
        // be chosen.
        val args = arrayOf<Any>(requestInfo)
        val constructors = MemberInfoRequest::class.java.constructors
        val name = MemberInfoRequest::class.java.name
        // Reuse a cached request instance when one exists
        var call = ApiCall.InstancePool.apiCache[name] as? MemberInfoRequest
        // On a pool hit the stored request is used unchanged and this requestInfo is not passed to
        // it.
        if (call == null) {
            // Pick the public constructor whose parameter types match the arguments
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = MemberInfoRequest::class.java.newInstance()
                    break
                }
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = MemberInfoRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            // No constructor matched, so an IllegalArgumentException stops the send before
            // anything is scheduled.
            if (call == null) {
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(MemberInfoRequest::class.java)
            }
            // Only requests reporting isSingleton are put back in the pool, so other requests are
            // rebuilt on every send.
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // The listeners are handed over inside adapter objects, unlike in sendGetUserInfoRequest,
        // which uses inline lambdas.
        call.requestSchedule(ApiExecutor.executor)
            .enqueue(
                MemberInfoSuccessAdapter(onSuccess),
                MemberInfoErrorAdapter(onError),
                true
            )
    }

    /**
     * Same lookup, build and pooling steps as sendMemberInfoRequest, but for GetUserInfoRequest.
     */
    fun sendGetUserInfoRequest(
        requestInfo: RewardRequestInfo,
        onSuccess: UserInfoSuccessListener?,
        onError: UserInfoErrorListener?
    ) {
        val args = arrayOf<Any>(requestInfo)
        val constructors = GetUserInfoRequest::class.java.constructors
        val name = GetUserInfoRequest::class.java.name
        // Reuse a cached request instance when one exists
        var call = ApiCall.InstancePool.apiCache[name] as? GetUserInfoRequest
        // A cached GetUserInfoRequest keeps the request info it was built with.
        if (call == null) {
            // Pick the public constructor whose parameter types match the arguments
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = GetUserInfoRequest::class.java.newInstance()
                    break
                }
                // Constructors whose parameter count is not one are skipped without a type check.
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = GetUserInfoRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(GetUserInfoRequest::class.java)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        // These lambdas forward to the listeners without logging, and a null listener makes the
        // outcome go unreported.
        call.requestSchedule(ApiExecutor.executor)
            .enqueue({ response ->
                onSuccess?.invoke(response)
            }, { response, e ->
                onError?.invoke(response, e)
            }, true)
    }
}
