package com.raltano.visearch.android.api.impl;

import android.content.Context;

import com.raltano.visearch.android.http.HttpInstance;

/**
 * Holds the endpoint and the HTTP queue the searches of a client use.
 */
public class SearchOperationsImpl {

    /**
     * Endpoint of the last client built; "/search" and "/uploadsearch" are appended.
     */
    public static String apiBase;

    public final HttpInstance httpInstance;

    public SearchOperationsImpl(String apiUrl, Context context, String accessKey, String secretKey,
                                String userAgent) {
        apiBase = apiUrl;
        httpInstance = new HttpInstance(context, accessKey, secretKey, userAgent);
    }
}
