package com.valvilio.tech.mobile.push.api;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client data holder for sending request specified by {@link PnpBaseRequest} to PNP API.
 * <ul>
 * <li>{@link #baseUrl}</li>
 * <li>{@link #clientId}</li>
 * <li>{@link #clientSecret}</li>
 * <li>{@link #accessToken}</li>
 * <li>{@link #deviceId}</li>
 * </ul>
 *
 * @see PnpBaseRequest
 */
public class PnpClient {

    private final OkHttpClient httpClient;
    final String baseUrl;
    final String clientId;
    final String clientSecret;
    /**
     * Unlike the other fields, accessToken and userId are not final. Requests copy them when
     * built, so a change affects only requests created afterwards.
     */
    String accessToken;
    final String deviceId;
    String userId;

    /**
     * Construct from the builder by the values set by using the builder
     *
     * @see PnpClient.Builder
     */
    public PnpClient(Builder builder) {
        // Values are copied once; later changes to the builder do not reach this client.
        this.httpClient = builder.httpClient;
        this.baseUrl = builder.baseUrl;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.accessToken = builder.accessToken;
        this.deviceId = builder.deviceId;
        this.userId = builder.userId;
    }

    /**
     * Obtain builder for this class
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Execute a PNP API operation specified by the {@code request} argument.
     *
     * @param request request specification
     * @return response from the request
     * @throws Exception specified by okhttp.
     */
    public final Response execute(PnpBaseRequest request) throws Exception {
        // For POST the URL is base plus path and the body is the form; for other methods the query
        // text is appended to the URL and the body is null, as OkHttp needs for GET. The Firebase
        // wrapper runs the call synchronously on the calling thread.
        return FirebasePerfOkHttpClient.execute(httpClient.newCall(new Request.Builder()
                .url(request.urlBuilder.toString() + ("POST".equals(request.method) ?
                        "" : request.queryBuilder)) // Rebuild url
                .method(request.method, "POST".equals(request.method) ? request.formBuilder.build() : null)
                .build()));
    }

    /**
     * Holder of the values used to construct a {@link PnpClient}.
     * The base URL defaults to "https://pnp.example".
     */
    public static class Builder {

        public OkHttpClient httpClient;
        /**
         * Only baseUrl has a default; httpClient must be set or newCall has nothing to run on.
         */
        public String baseUrl = "https://pnp.example";
        public String clientId;
        public String clientSecret;
        public String accessToken;
        public String deviceId;
        public String userId;

        /**
         * Package-private, so outside code gets a builder through PnpClient.builder().
         */
        Builder() {
        }

    }
}
