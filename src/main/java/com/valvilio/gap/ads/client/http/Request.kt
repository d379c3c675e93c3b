package com.valvilio.gap.ads.client.http

import android.net.Uri
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * One HTTP request as HttpApiRequest sends it. Query parameters are appended to the URL when built.
 */
class Request private constructor(
    val url: URL,
    val method: Method,
    val headers: Header,
    val body: String,
    val timeout: Pair<Int, TimeUnit>,
    val isDoInput: Boolean
) {

    enum class Method { GET, POST, PUT, DELETE, HEAD }

    override fun toString(): String = "Request(method=$method, url=$url, headers=$headers)"

    class Builder {
        private var url: String? = null
        private var method: Method = Method.GET
        private val header = Header.Builder()
        private var body: String = ""
        private var timeout: Pair<Int, TimeUnit> = Pair(60, TimeUnit.SECONDS)
        private var doInput = true
        private var queryParams: Map<String, String>? = null

        fun url(url: String): Builder = apply { this.url = url }
        fun method(method: Method): Builder = apply { this.method = method }
        fun header(header: Header): Builder = apply {
            for (index in 0 until header.size()) this.header.add(header.key(index), header.value(index))
        }
        fun addHeader(name: String, value: String): Builder = apply { header.add(name, value) }
        fun body(body: String): Builder = apply { this.body = body }
        fun timeout(timeout: Pair<Int, TimeUnit>): Builder = apply { this.timeout = timeout }
        fun doInput(doInput: Boolean): Builder = apply { this.doInput = doInput }
        fun queryParams(params: Map<String, String>?): Builder = apply { this.queryParams = params }

        fun build(): Request {
            val base = url ?: throw IllegalStateException("url == null")
            val params = queryParams
            val full = if (params.isNullOrEmpty()) {
                base
            } else {
                val uri = Uri.parse(base).buildUpon()
                params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
                uri.build().toString()
            }
            return Request(URL(full), method, header.build(), body, timeout, doInput)
        }
    }
}
