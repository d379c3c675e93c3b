/*
 * Holds the API domain and OAuth2 access token shared by MemberInformation requests, and creates
 * those requests. Each request reads both values when it is constructed. Instances come only from
 * Builder.build, which requires a domain.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

/**
 * Client to be used for MemberInformation requests.
 */
public class MemberInformationClient {
    final String domain;
    /**
     * Public and mutable. A new value is seen only by requests created after the change.
     */
    public String accessToken;

    private MemberInformationClient(Builder builder) {
        this.domain = builder.domain;
        this.accessToken = builder.accessToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final BaseRequest<GetNameResult> createNameRequest(
            Response.Listener<GetNameResult> listener,
            Response.ErrorListener errorListener
    ) {
        return new GetNameRequest(this, listener, errorListener);
    }

    public static class Builder {
        public String domain = "https://service.example";
        private String accessToken = null;

        private Builder() {
        }

        public final MemberInformationClient build() {
            // domain is a public field with a default, so this fails only if a caller set it to
            // null.
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }

            return new MemberInformationClient(this);
        }
    }
}
