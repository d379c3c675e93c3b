/*
 * Volley request that POSTs a batch of events as a text/plain body and reports success without
 * reading the response. The Builder collects the method, payload and listeners, and build() passes
 * them to the constructor. Volley then calls getBody, parseNetworkResponse and deliverResponse.
 */
package com.valvilio.tech.mobile.analytics;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley request to send HTTP requests to RAT.
 */
final class RatRequest extends Request<Void> {
    private final Response.Listener<Void> successListener;
    private final String payload;

    RatRequest(
            int method,
            String payload,
            String url,
            Response.Listener<Void> successListener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, errorListener);
        this.successListener = successListener;
        this.payload = payload;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The response body is ignored and only cache headers are parsed; the null result is what
        // deliverResponse hands to the success listener.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(Void response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // The payload is prefixed with "cpkg_none=" and encoded as UTF-8, which every Java
            // platform must support.
            String body = "cpkg_none=" + payload;
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Builder for {@code RatRequest}
     */
    static class Builder {
        /**
         * Defaults to POST. The URL is fixed at construction, while the other fields are assigned
         * directly before build().
         */
        int method = Method.POST;
        String payload;
        Response.Listener<Void> successListener;
        Response.ErrorListener errorListener;
        private final String url;

        Builder(String url) {
            this.url = url;
        }

        final RatRequest build() {
            return new RatRequest(method, payload, url, successListener, errorListener);
        }
    }
}
