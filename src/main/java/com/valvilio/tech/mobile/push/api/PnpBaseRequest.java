package com.valvilio.tech.mobile.push.api;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * Base PNP API request parameters for constructing URL of the target, including query
 * parameters for "GET" method, form data parameters for "POST" method, and path segments.
 * <p>
 * Child request classes extend this base class and are executed by passing them to
 * {@link PnpClient#execute(PnpBaseRequest)}.
 *
 * @see PnpClient
 */
public class PnpBaseRequest {
    /**
     * urlBuilder holds the base URL plus path segments; queryBuilder only collects query pairs,
     * which PnpClient.execute appends to the URL as text for non-POST methods.
     */
    final HttpUrl.Builder urlBuilder;
    final HttpUrl.Builder queryBuilder;
    final FormBody.Builder formBuilder;
    final String method;

    /**
     * Construct this class with the "POST" method and given parameters from the {@code client}.
     *
     * @param client the target client to be employed by the Pnp API
     */
    PnpBaseRequest(PnpClient client) {
        // This constructor always uses POST, so the credentials go into the form body.
        this("POST", client);
    }

    /**
     * Construct this class with the HTTP method and given parameters from the {@code client}.
     *
     * @param method HTTP method you want to use (GET or POST)
     * @param client request targets for PNP API
     */
    PnpBaseRequest(String method, PnpClient client) {
        // Built from the client's base URL; subclass constructors add their path segment after
        // this runs.
        urlBuilder = HttpUrl.get(client.baseUrl).newBuilder();

        queryBuilder = new HttpUrl.Builder();
        this.method = method;
        formBuilder = new FormBody.Builder();

        // Set query param with its method
        if ("POST".equals(method)) {
            addFormParam("pnpClientId", client.clientId);
            addFormParam("pnpClientSecret", client.clientSecret);
            addFormParam("deviceId", client.deviceId);
            addFormParam("access_token", client.accessToken);
        } else {
            addQueryParam("pnpClientId", client.clientId);
            addQueryParam("pnpClientSecret", client.clientSecret);
            addQueryParam("deviceId", client.deviceId);
            addQueryParam("access_token", client.accessToken);
        }
    }

    private void addQueryParam(String name, Object value) {
        // String.valueOf turns null into the text "null", so a null value is sent as that text
        // rather than left out.
        queryBuilder.addQueryParameter(name, String.valueOf(value));
    }

    final void addPathSegment(String segments) {
        // The paths given hold slashes ("engine/api/..."), so they go in as several segments.
        urlBuilder.addPathSegments(segments);
    }

    /**
     * Same null handling as query params, so callers check optional fields for null before adding
     * them.
     */
    final void addFormParam(String name, Object value) {
        formBuilder.add(name, String.valueOf(value));
    }
}
