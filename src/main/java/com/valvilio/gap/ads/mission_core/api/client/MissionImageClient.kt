/*
 * Loads a mission image from a URL through a MissionImageRequest. The request is pooled or built
 * by reflection the same way as the other clients. The result is delivered through one of two
 * plain callbacks, on the UI thread.
 */
package com.valvilio.gap.ads.mission_core.api.client

import android.graphics.Bitmap
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.gap.ads.mission_core.api.client.interfaces.ApiClientListener
import com.valvilio.gap.ads.mission_core.api.request.MissionImageRequest

class MissionImageClient : ApiClientListener {
    /**
     * Exactly one of the two callbacks runs per enqueued load. success gets the Bitmap from
     * response.get(). failure runs on a request error, and also when the response holds no bitmap.
     */
    fun loadImage(
        url: String,
        failure: () -> Unit,
        success: (Bitmap) -> Unit
    ) {
        // The URL's runtime class, String, is what the constructor search matches against.
        val args = arrayOf<Any>(url)
        val constructors = MissionImageRequest::class.java.constructors
        // Reuse a cached request, otherwise build one through the constructor matching the argument types
        var call: ApiCall<*>? = ApiCall.InstancePool.apiCache[MissionImageRequest::class.java.name] as? MissionImageRequest
        if (call == null) {
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty() && args.isEmpty()) {
                    call = MissionImageRequest::class.java.newInstance()
                    break
                }
                // Only one-argument constructors whose parameter accepts a String pass this check.
                if (parameterTypes.size != args.size) continue
                var matches = true
                for (index in parameterTypes.indices) {
                    matches = parameterTypes[index].isEqualType(args[index].javaClass)
                    if (!matches) break
                }
                if (!matches) continue
                call = MissionImageRequest::class.java.getConstructor(*parameterTypes).newInstance(*args)
                break
            }
            if (call == null) {
                // Thrown before anything is enqueued, so neither callback runs in this case.
                throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (call is Convertible) {
                call.klass(MissionImageRequest::class.java)
            }
            if (call.isSingleton) {
                // The pooled request is reused by the cache lookup in later calls to loadImage.
                ApiCall.InstancePool.cache("", call)
            }
        }
        (call as MissionImageRequest)
            .enqueue(onSuccess = { response ->
                response.get()?.let { bitmap ->
                    success(bitmap)
                } ?: failure()
            }, onError = { _, _ ->
                failure()
            }, isPostToUIThread = true)
    }
}
