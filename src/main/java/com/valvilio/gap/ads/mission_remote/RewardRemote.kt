/*
 * Entry point for remote mission resources. init prepares RemotePref and ResourceManager with a
 * context. fetchResource reads a stored map synchronously from ResourceManager. fetchResourceAsync
 * downloads through RemoteResourceClient and turns the JSON text into the caller's type with Gson,
 * reporting empty bodies and parse failures as a null success rather than an error.
 */
package com.valvilio.gap.ads.mission_remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_remote.storage.RemotePref
import com.valvilio.gap.ads.mission_remote.storage.ResourceManager
import java.lang.reflect.Type

object RewardRemote {

    @JvmStatic
    inline fun <reified R> fetchResourceAsync(
        url: String,
        forceFetch: Boolean,
        noinline onSuccess: (R?) -> Unit,
        noinline onError: (Throwable) -> Unit
    ) {
        ClientHelper.remoteResourceClient.fetchResource(
            url,
            forceFetch,
            { json ->
                var result: R? = null
                try {
                    // A null or blank body, as after a 304, skips parsing and reports null.
                    if (!json.isNullOrBlank()) {
                        // Sử dụng TypeToken để giữ được generic type R
                        val type: Type = object : TypeToken<R>() {}.type
                        result = Gson().fromJson(json, type)
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged, so the caller still gets onSuccess(null).
                    RewardDebugLog.w("RemoteResource", "Convert JSON [$json] to object failed", e)
                }
                onSuccess(result)
            },
            onError
        )
    }

    fun fetchResource(url: String): HashMap<String, String>? {
        return ResourceManager.INSTANCE.getResource(url)
    }

    fun init(context: Context) {
        RemotePref.init(context)
        ResourceManager.init(context)
    }

}
