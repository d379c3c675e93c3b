/*
 * Builds an OkHttp request URL from the client's domain and, for POST, a form body. The init block
 * adds client id, client secret and device id, then access_token when clientType is "rae" or
 * responseFormat=json otherwise: as form fields for "POST" and as query parameters for any other
 * method string. Callers then add path segments or parameters and read url and buildBody().
 */
package unnamed

import okhttp3.FormBody
import okhttp3.HttpUrl

open class ApiRequestBuilder(val method: String, api: ApiClient2) {
    private val urlBuilder = HttpUrl.get(api.domain).newBuilder()
    private val formBuilder = FormBody.Builder()

    constructor(api: ApiClient2) : this("POST", api)

    val url: String
        get() = urlBuilder.toString()

    fun buildBody(): FormBody? {
        return if (method == "POST") {
            formBuilder.build()
        } else {
            null
        }
    }

    fun addFormField(name: String, value: Any?) {
        formBuilder.add(name, value.toString())
    }

    fun addQueryParameter(name: String, value: Any?) {
        urlBuilder.addQueryParameter(name, value.toString())
    }

    fun addPathSegment(urlPath: String) {
        urlBuilder.addPathSegments(urlPath)
    }

    /**
     * This block sits after urlBuilder and formBuilder because Kotlin runs initializers in
     * declaration order, so both builders must exist before any field is added.
     */
    init {
        if (method == "POST") {
            addFormField("pnpClientId", api.clientId)
            addFormField("pnpClientSecret", api.clientSecret)
            addFormField("deviceId", api.deviceId)
            if (api.clientType == "rae") {
                addFormField("access_token", api.accessToken)
            } else {
                addFormField("responseFormat", "json")
            }
        } else {
            addQueryParameter("pnpClientId", api.clientId)
            addQueryParameter("pnpClientSecret", api.clientSecret)
            addQueryParameter("deviceId", api.deviceId)
            if (api.clientType == "rae") {
                addQueryParameter("access_token", api.accessToken)
            } else {
                addQueryParameter("responseFormat", "json")
            }
        }
    }

    companion object
}
