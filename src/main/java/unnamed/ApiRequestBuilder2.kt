/*
 * Builds an HTTP request on the client's domain, with path segments going into a URL builder and
 * name/value pairs into a form body, both read back on demand.
 */
package unnamed

import okhttp3.FormBody
import okhttp3.HttpUrl

open class ApiRequestBuilder2(api: ExchangeTokenClient) {
    private val urlBuilder = HttpUrl.get(api.domain).newBuilder()
    private val bodyBuilder = FormBody.Builder()

    val body: FormBody
        get() = bodyBuilder.build()
    val url: String
        get() = urlBuilder.toString()

    /**
     * Adds a form-body field whose value is stored as its toString() text.
     */
    fun addHeader(name: String, value: Any) {
        bodyBuilder.add(name, value.toString())
    }

    fun addPathSegment(urlPath: String){
        urlBuilder.addPathSegments(urlPath)
    }
}
