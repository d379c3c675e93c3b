package unnamed

class TokenRequest2(api: ExchangeTokenClient) : ApiRequestBuilder2(api) {
    init {
        // Non-members use the OAuth2 token path, with grant_type sent in the form.
        if (api.memberType === MemberType.NON_MEMBER) {
            super.addPathSegment("pnp/non-member/register-android/oauth2/token")
            super.addHeader(name="grant_type", value="client_credentials")
        } else {
            super.addPathSegment("pnp/member/register-android/access_token")
        }
    }
}
