/*
 * Trades an exchange token for an access token over HTTP. A Builder gathers the domain, token,
 * member type and OkHttp client, and build checks the client and token. fetchAccessToken sends a
 * TokenRequest2 made from this client through execute, parses the JSON reply, passes it to
 * PnpResponseHelper.checkForErrors and reads access_token.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class ExchangeTokenClient(builder: Builder) {

    val domain: String
    private val httpClient: OkHttpClient? = builder.client
    private val exchangeToken: String?
    val memberType: MemberType?

    init {
        domain = builder.domain
        exchangeToken = builder.exchangeToken
        memberType = builder.memberType
    }

    @Throws(Exception::class)
    fun fetchAccessToken(): String {
        val response: Response? = execute(
            TokenRequest2(this)
        )
        // A missing response or body is parsed as an empty object, so getString then throws
        // JSONException for the absent access_token key unless checkForErrors has already thrown.
        val json = response?.body()?.string() ?: "{}"

        val responseJSON = JSONObject(json)
        PnpResponseHelper.checkForErrors(responseJSON)

        return responseJSON.getString("access_token")
    }

    @Throws(Exception::class)
    fun execute(request: ApiRequestBuilder2): Response? {
        // build rejects only a null token, so an empty token gets through the builder and is
        // refused here, at call time.
        if (exchangeToken.isNullOrEmpty()) {
            throw IllegalArgumentException("Specify valid exchange token, it should not be null or empty")
        } else {
            // Runs the call synchronously on the calling thread and returns null only when no
            // client is held.
            return httpClient?.newCall(
                Request.Builder()
                    .url(request.url)
                    .method("POST", request.body)
                    .addHeader("Authorization", exchangeToken)
                    .build()
            )?.execute()
        }
    }

    class Builder() {
        var domain: String = "https://gateway-api.example"
        var exchangeToken: String? = null
        var memberType: MemberType = MemberType.NON_MEMBER
        var client: OkHttpClient? = null

        fun setDomain(domain: String) = apply {
            this.domain = domain
        }
        fun setExchangeToken(exchangeToken: String?) = apply {
            this.exchangeToken = exchangeToken
        }
        fun setMemberType(memberType: MemberType) = apply {
            this.memberType = memberType
        }
        fun setClient(okHttpClient: OkHttpClient?) = apply {
            this.client = okHttpClient
        }
        fun build(): ExchangeTokenClient {
            return when {
                // The client is checked before the token, so when both are missing only the client
                // error is reported.
                client == null -> throw IllegalArgumentException("OkHttpClient not set")
                exchangeToken == null -> throw IllegalArgumentException("Exchange Token not set")
                else -> ExchangeTokenClient(this)
            }
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
