package com.valvilio.gap.ads.mission_remote.api.request

import com.valvilio.gap.ads.client.api.service.HttpApiRequest
import com.valvilio.gap.ads.client.http.Header
import java.io.InputStream

/**
 * A conditional GET of a remote resource file: the stored copy's Last-Modified and ETag go along,
 * so an unchanged file comes back as 304 without a body. The body is read as UTF-8 text.
 */
open class RemoteResourceRequest(private val data: RemoteRequestData) : HttpApiRequest<String>() {

    override fun getRequestUrl(): String = data.url

    override fun setHeader(): Header {
        val builder = Header.Builder()
        data.lastModified?.let { builder.add("If-Modified-Since", it) }
        data.eTag?.let { builder.add("If-None-Match", it) }
        return builder.build()
    }

    override fun onSuccess(content: InputStream?): Any? =
        content?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
}
