package unnamed

import okhttp3.FormBody
import okhttp3.HttpUrl

open class ApiRequestBuilder2(api: ExchangeTokenClient) {
    private val urlBuilder = HttpUrl.get(api.domain).newBuilder()
    private val headersBuilder = FormBody.Builder()

    /**
     * Computed on every access rather than cached.
     */
    val body: FormBody
        get() = headersBuilder.build()
    val url: String
        get() = urlBuilder.toString()

    fun addHeader(name: String, value: Any) {
        headersBuilder.add(name, value.toString())
    }

    fun addPathSegment(path: String){
        urlBuilder.addPathSegments(path)
    }
}
