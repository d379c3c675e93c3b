/*
 * Holds the engine service's domain, client ID and client secret, created through a Builder whose
 * public fields are assigned directly and checked in build. Request classes in this package read
 * the three package-private fields when filling in URLs and parameters. tokenRequest is the public
 * way to turn these credentials into a token request.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

public class EngineClient {
    final String domain;

    final String clientId;

    final String clientSecret;

    private EngineClient(Builder builder) {
        this.domain = builder.domain;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The TokenRequest constructor checks tokenParam, so a missing grant-specific field raises
     * IllegalArgumentException here.
     */
    public final BaseRequest<TokenResult> tokenRequest(TokenParam tokenParam, Response.Listener<TokenResult> tokenResultListener, Response.ErrorListener errorListener) {
        return new TokenRequest(this, tokenParam, tokenResultListener, errorListener);
    }

    public static class Builder {
        public String domain = "https://24x7.app.engine.example";

        public String clientId = null;

        public String clientSecret = null;

        /**
         * All three fields must be non-null; the domain already has a default, so only the ID and
         * the secret must be set.
         */
        public final EngineClient build() {
            if (this.domain == null)
                throw new IllegalArgumentException("Domain not set");
            if (this.clientId == null)
                throw new IllegalArgumentException("Client-Id not set");
            if (this.clientSecret == null)
                throw new IllegalArgumentException("Client-Secret not set");
            return new EngineClient(this);
        }

        private Builder() {
        }
    }
}
