package com.raltano.visearch.android.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltano.visearch.android.ViSearch;

/**
 * Passes a failed request (no network, HTTP error) to the search's listener.
 */
public class ResponseErrorListener implements Response.ErrorListener {

    private final ViSearch.ResultListener resultListener;

    public ResponseErrorListener(ViSearch.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (resultListener == null) {
            return;
        }
        String message = error.getMessage();
        if (message == null && error.networkResponse != null) {
            message = "HTTP " + error.networkResponse.statusCode;
        }
        resultListener.onError(message != null ? message : error.toString());
    }
}
