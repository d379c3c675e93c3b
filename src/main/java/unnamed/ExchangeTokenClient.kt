package unnamed

import org.json.JSONObject

class ExchangeTokenClient(builder: Builder) {

    val domain: String
    private val httpClient: Y81? = builder.client
    private val exchangeToken: String?
    val memberType: MemberType?

    init {
        domain = builder.domain
        exchangeToken = builder.exchangeToken
        memberType = builder.memberType
    }

    @Throws(Exception::class)
    fun fetchAccessToken(): String {
        val response: Wp1? = execute(
            TokenRequest(this)
        )
        // A null response or body is parsed as an empty object, so getString then throws for the
        // missing access_token key instead of returning null.
        val json = response?.b()?.z() ?: "{}"

        val responseJSON = JSONObject(json)
        PnpResponseHelper.instance.checkForErrors(responseJSON)

        return responseJSON.getString("access_token")
    }

    @Throws(Exception::class)
    fun execute(request: ApiRequestBuilder2): Wp1? {
        // Checked on every request because build() rejects only a null token; an empty token
        // passes the builder and fails here.
        if (exchangeToken.isNullOrEmpty()) {
            throw IllegalArgumentException("Specify valid exchange token, it should not be null or empty")
        } else {
            // Returns null when no client is set, which build() rules out for instances it
            // creates.
            return httpClient?.b(
                vp1.a()
                    .u(request.url)
                    .o("POST", request.body)
                    .a("Authorization", exchangeToken)
                    .b()
            )?.execute()
        }
    }

    class Builder() {
        var domain: String = "https://gateway-api.example"
        var exchangeToken: String? = null
        var memberType: MemberType = MemberType.NON_MEMBER
        var client: Y81? = null

        fun setDomain(domain: String) = apply {
            this.domain = domain
        }
        fun setExchangeToken(exchangeToken: String?) = apply {
            this.exchangeToken = exchangeToken
        }
        fun setMemberType(memberType: MemberType) = apply {
            this.memberType = memberType
        }
        fun setClient(okHttpClient: Y81?) = apply {
            this.client = okHttpClient
        }
        fun build(): ExchangeTokenClient {
            return when {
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
