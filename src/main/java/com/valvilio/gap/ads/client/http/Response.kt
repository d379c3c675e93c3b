package com.valvilio.gap.ads.client.http

/**
 * The outcome of one call: the request, HTTP code, headers, raw body, [State] and the converted
 * result ([get]).
 */
class Response<R> private constructor(builder: Builder<R>) {
    val request: Request? = builder.request
    val code: Int = builder.code
    val header: Header = builder.header
    val contentType: ContentType? = builder.contentType
    val body: ByteArray? = builder.body
    val status: State? = builder.status
    private val result: R? = builder.result

    /** 3xx codes; HttpURLConnection does not follow redirects across hosts or schemes itself. */
    val isRedirect: Boolean? = code in 300 until 400

    fun get(): R? = result

    fun isError(): Boolean = status is Error

    fun isSuccess(): Boolean = status == OK

    override fun toString(): String = "Response(code=$code, status=$status, request=$request)"

    class ContentType(val value: String?) {
        /** "application/json; charset=utf-8" gives "application/json". */
        val mediaType: String? get() = value?.substringBefore(';')?.trim()

        override fun toString(): String = value.toString()
    }

    class Builder<R> {
        var request: Request? = null
        var code: Int = -1
        var header: Header = Header.Builder().build()
        var contentType: ContentType? = null
        var body: ByteArray? = null
        var status: State? = null
        internal var result: R? = null

        fun request(request: Request): Builder<R> = apply { this.request = request }
        fun code(code: Int): Builder<R> = apply { this.code = code }
        fun header(fields: Map<String?, List<String>>?): Builder<R> = apply {
            header = Header.Builder().addAll(fields).build()
        }
        fun contentType(contentType: ContentType): Builder<R> = apply { this.contentType = contentType }
        fun body(body: ByteArray): Builder<R> = apply { this.body = body }

        /** Sets the converted result; the converter's output is taken as the call's type. */
        @Suppress("UNCHECKED_CAST")
        fun set(value: Any?): Builder<R> = apply { this.result = value as R? }

        fun build(): Response<R> = Response(this)
    }
}
