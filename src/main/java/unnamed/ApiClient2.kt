/*
 * Sends blocking OkHttp calls to a push service. A Builder collects the settings, build() checks
 * the required ones, and the constructor copies them into properties. Request objects receive this
 * client. executeRequest turns each request's url, method and body into an OkHttp call, and sends
 * the access token as Authorization only for the "apic" client type. Each endpoint method parses
 * the body as a JSON object, or uses "{}" when there is no response or body, and hands it to
 * PnpResponseHelper.checkForErrors.
 */
package unnamed

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class ApiClient2(builder: Builder) {

    @SuppressLint("MissingPermission")
    fun executeRequest(request: ApiRequestBuilder): Response? {
        // Throws IllegalArgumentException when accessToken is null or empty, for every client
        // type, even "rae", where the token is never sent.
        require(!accessToken.isNullOrEmpty()) { "Specify valid access token, it should not be null or empty" }
        val requestBuilder = Request.Builder().url(request.url).method(request.method, request.buildBody()).apply {
            // add apic token in header for apic request type
            if (clientType == "apic") {
                accessToken?.let { addHeader("Authorization", it) }
            }
        }
        // Blocks the calling thread and lets I/O failures propagate as exceptions; the result is
        // null only when no OkHttpClient is held.
        return httpClient?.newCall(requestBuilder.build())?.execute()

    }

    @SuppressLint("MissingPermission", "VisibleForTests")
    fun getUserProfile(): UserProfile {
        val response = executeRequest(UserProfileRequest(this))
        // A null response gives "{}", which passes checkForErrors, so UserProfile is built from an
        // empty object; a body that is not a JSON object throws JSONException.
        val responseJson = JSONObject(response?.body()?.string() ?: "{}")
        PnpResponseHelper.checkForErrors(responseJson)
        return UserProfile(responseJson)
    }

    @SuppressLint("MissingPermission")
    fun submitRequest(param: RegisterDeviceParam?) {
        // With a null param no request is sent, the body defaults to "{}" and the method returns
        // without error.
        val response = param?.let {
            executeRequest(
                RegisterDeviceRequest(
                    this,
                    it
                )
            )
        }
        val responseJson = JSONObject(response?.body()?.string() ?: "{}")
        PnpResponseHelper.checkForErrors(responseJson)
    }

    @SuppressLint("MissingPermission")
    /**
     * Updates the push categories the user has granted access to on the remote server.
     */
    fun updatePushFilter(pushFilter: Map<String, AccessDecision>) {
        val response = executeRequest(
            PushFilterUpdateRequest(
                this,
                pushFilter
            )
        )
        val responseJson = JSONObject(response?.body()?.string() ?: "{}")
        PnpResponseHelper.checkForErrors(responseJson)
    }

    /**
     * Unregisters the device on the remote server. Is a blocking call.
     */
    @SuppressLint("MissingPermission")
    fun unregister() {
        val response = executeRequest(UnregisterDeviceRequest(this))
        val responseJson = JSONObject(response?.body()?.string() ?: "{}")
        // A statusCode of 400 is accepted here. Any other non-200 statusCode, or an error plus
        // error_description pair, still throws PnpException.
        if (responseJson.optInt("statusCode") != 400) {
            PnpResponseHelper.checkForErrors(responseJson)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    class Builder internal constructor() {

        @set:JvmName("_domain")
        internal var domain =
            "https://push.example" // default value
        internal var clientId: String? = null
        internal var clientSecret: String? = null

        @get:JvmName("_accessToken")
        internal var accessToken: String? = null

        @get:JvmName("_deviceId")
        internal var deviceId: String? = null

        @get:JvmName("_userId")
        @set:JvmName("_userId")
        internal var userId: String? = null
        internal var okHttpClient: OkHttpClient? = null

        @get:JvmName("_clientType")
        internal var clientType = "rae"

        @get:JvmName("_memberType")
        internal var memberType: MemberType = MemberType.NON_MEMBER

        /**
         * Used for clientType apic.
         */
        fun setAccessToken(accessToken: String?) = apply { this.accessToken = accessToken }

        /**
         * accessToken, userId, domain, clientType and memberType are optional here, but
         * executeRequest later rejects a null or empty accessToken.
         */
        fun build(): ApiClient2 {
            require(okHttpClient != null) { "OkHttpClient not set" }
            require(clientId != null) { "Client-Id not set" }
            require(clientSecret != null) { "Client-Secret not set" }
            require(deviceId != null) { "Device-Id not set" }
            return ApiClient2(this)
        }

        fun setClientId(clientId: String?) = apply { this.clientId = clientId }
        fun setClientSecret(clientSecret: String?) = apply { this.clientSecret = clientSecret }

        /**
         * Optional
         * Selects the client type, i.e. rae or apic
         */
        fun setClientType(clientType: String) = apply { this.clientType = clientType }

        fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun setDomain(domain: String) = apply { this.domain = domain }

        /**
         * Optional
         * Selects the member type, i.e. member or non member
         */
        fun setMemberType(memberType: MemberType) = apply { this.memberType = memberType }

        fun setOkHttpClient(okHttpClient: OkHttpClient?) = apply { this.okHttpClient = okHttpClient }

        fun setUserId(userId: String?) = apply { this.userId = userId }
    }

    companion object {
        /**
         * The Builder constructor is internal, so code outside this module gets a Builder only
         * through this method.
         */
        fun builder(): Builder {
            return Builder()
        }
    }

    val clientId = builder.clientId
    val clientSecret = builder.clientSecret
    /**
     * Values are copied once, so builder changes after build() have no effect; accessToken stays
     * mutable, and executeRequest reads its current value.
     */
    var accessToken = builder.accessToken
    val deviceId = builder.deviceId
    val domain = builder.domain
    private val httpClient = builder.okHttpClient

    // Client type: "rae" (default) or "apic"
    var clientType = builder.clientType

    var userId =  builder.userId

    var memberType: MemberType = builder.memberType

}
