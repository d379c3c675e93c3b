/*
 * Fetch contract used by RemoteResourceClient. onError may carry the response, which lets callers
 * treat a 304 as unchanged.
 */
package com.valvilio.gap.ads.mission_remote.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_remote.api.request.RemoteRequestData

interface IResourceApiClient {
    fun fetchResource(
        requestData: RemoteRequestData,
        onSuccess: (Response<String>) -> Unit,
        onError: (Response<String>?, Error) -> Unit
    )
}
