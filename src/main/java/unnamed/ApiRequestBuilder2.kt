package unnamed

open class ApiRequestBuilder2(api: ExchangeTokenClient) {
    private val urlBuilder = WB0.j.get(api.domain).j()
    private val headersBuilder = vs0.a()

    /**
     * Computed on every access rather than cached.
     */
    val headers: vs0
        get() = headersBuilder.c()
    val url: String
        get() = urlBuilder.toString()

    fun addHeader(name: String, value: Any) {
        headersBuilder.a(name, value.toString())
    }

    fun addPathSegment(urlPath: String){
        urlBuilder.a(urlPath)
    }
}
