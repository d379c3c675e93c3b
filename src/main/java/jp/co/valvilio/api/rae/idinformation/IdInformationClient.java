package jp.co.valvilio.api.rae.idinformation;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

/**
 * Client for the IdInformation API.
 */
public class IdInformationClient {
    /**
     * domain is fixed once built. accessToken stays mutable within the package and is read only
     * when a request is constructed.
     */
    final String domain;
    String accessToken;

    private IdInformationClient(Builder builder) {
        domain = builder.domain;
        accessToken = builder.accessToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Generate a GetEncryptedEasyId request.
     *
     * @param successListener the callback to receive the result.
     * @param errorListener the callback for an error result.
     * @return the request.
     */
    public final BaseRequest<GetEncryptedEasyIdResult> getEncryptedEasyId(
            Response.Listener<GetEncryptedEasyIdResult> successListener,
            Response.ErrorListener errorListener) {
        return new GetEncryptedEasyIdRequest(this, successListener, errorListener);
    }

    public static class Builder {
        /**
         * This default stays unless the caller overwrites it. build rejects only null, not an
         * empty string.
         */
        public String domain = "https://app.example";
        /**
         * build does not check this field, so the token may stay null.
         */
        public String accessToken = null;

        private Builder() {
        }

        /**
         * Values are copied at build time, so later changes to the builder do not affect clients
         * already built.
         */
        public final IdInformationClient build() {
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }

            return new IdInformationClient(this);
        }
    }
}
