/*
 * Runs a RemoteResourceRequest for the given RemoteRequestData. It reuses an instance from
 * ApiCall.InstancePool when one is cached under the class name, and otherwise builds one by
 * reflection. A new instance is cached only when isSingleton is true. The request is then enqueued
 * with the caller's callbacks.
 */
package com.valvilio.gap.ads.mission_remote.api.client.impl

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_remote.api.client.IResourceApiClient
import com.valvilio.gap.ads.mission_remote.api.request.RemoteRequestData
import com.valvilio.gap.ads.mission_remote.api.request.RemoteResourceRequest

class ResourceApiClient : IResourceApiClient {
    override fun fetchResource(
        requestData: RemoteRequestData,
        onSuccess: (Response<String>) -> Unit,
        onError: (Response<String>?, Error) -> Unit
    ) {
        val args = arrayOf<Any>(requestData)
        val requestClass = RemoteResourceRequest::class.java
        val tag = ""
        // With tag empty, the cache key is just the request class name.
        val cacheKey = if (tag.isEmpty()) requestClass.name else tag + requestClass.name
        // Reuse a cached request if present, otherwise create one through a constructor matching the arguments
        var call: RemoteResourceRequest? = ApiCall.InstancePool.apiCache[cacheKey] as? RemoteResourceRequest
        if (call == null) {
            // A constructor qualifies when its parameter count equals the argument count and each
            // parameter type passes isEqualType against the argument's runtime class. The first
            // match is used.
            for (constructor in requestClass.constructors) {
                val paramTypes = constructor.parameterTypes
                if (paramTypes.isEmpty() && args.isEmpty()) {
                    call = requestClass.newInstance()
                    break
                }
                if (paramTypes.size != args.size) continue
                var matches = true
                for (index in paramTypes.indices) {
                    matches = paramTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = requestClass.getConstructor(*paramTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Thrown when no public constructor fits the single RemoteRequestData argument.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                // Convertible requests are told their class before use.
                call.klass(requestClass)
            }
            if (call.isSingleton) {
                ApiCall.InstancePool.cache(tag, call)
            }
        }
        call.enqueue(onSuccess, onError, false)
    }
}
