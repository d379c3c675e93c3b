/*
 * Holds the endpoint domain, the mall id and an optional OAuth token, which every request built
 * from it copies when it is constructed, and acts as the factory for those requests. Instances
 * come only from Builder.build(), which rejects a null domain or mall id.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;

@Deprecated
public class GlobalMemberInformationClient {
    final String domain;
    final String mallId;

    /**
     * Public and mutable so a token can be set after build; each request reads it only when it is
     * constructed.
     */
    public String accessToken;

    private GlobalMemberInformationClient(Builder builder) {
        domain = builder.domain;
        mallId = builder.mallId;
        accessToken = builder.accessToken;
    }

    /**
     * Get the builder.
     *
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @see GetNameRequest
     */
    public final BaseRequest<GetNameResult> createGetNameRequest(
            final Response.Listener<GetNameResult> listener,
            final Response.ErrorListener errorListener) {
        // Only constructs the request; nothing is sent until it is added to a Volley RequestQueue.
        return new GetNameRequest(this, listener, errorListener);
    }

    /**
     * A builder for {@link GlobalMemberInformationClient}.
     */
    @Deprecated
    public static class Builder {
        public String domain = "https://service.example";
        public String mallId = null;

        private String accessToken = null;

        private Builder() {
        }


        /**
         * Build the client instance.
         *
         * @return client
         */
        public final GlobalMemberInformationClient build() {
            if (this.domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            // mallId starts as null, so build() throws unless the caller has assigned it first;
            // domain already has a default.
            if (this.mallId == null) {
                throw new IllegalArgumentException("Mall-Id not set");
            }
            return new GlobalMemberInformationClient(this);
        }

    }
}
