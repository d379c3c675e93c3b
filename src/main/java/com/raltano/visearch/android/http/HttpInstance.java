package com.raltano.visearch.android.http;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raltano.visearch.android.ViSearch;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;
import com.raltano.visearch.android.util.ViSearchUIDManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Volley queue all search requests go through. Every request is tagged with the shared
 * context, which is how cancelRequests finds them.
 */
public class HttpInstance {

    /**
     * Application context of the last client built; also the tag of every request.
     */
    public static Context context;

    public RequestQueue requestQueue;
    public final String accessKey;
    public final String secretKey;
    public final String userAgent;

    public HttpInstance(Context context, String accessKey, String secretKey, String userAgent) {
        HttpInstance.context = context.getApplicationContext();
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.userAgent = userAgent;
    }

    /**
     * Created on first use, so a client that never searches starts no network threads.
     */
    public final RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Queues a GET of url with the params as query (a list value repeats its key).
     */
    public final void addRequestToQueue(String url, Map<String, List<String>> params, String type,
                                        ViSearch.ResultListener resultListener) {
        JsonObjectRequest request = new JsonObjectRequest(buildUrl(url, params), null,
            new ResponseListener(resultListener, new TrackOperationsImpl(context, accessKey), type),
            new ResponseErrorListener(resultListener)) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders(accessKey, secretKey, userAgent);
            }
        };
        request.setTag(context);
        getRequestQueue().add(request);
    }

    /**
     * Without a secret key the access key goes as the access_key parameter; the visitor id goes
     * with every search.
     */
    public final String buildUrl(String url, Map<String, List<String>> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.appendQueryParameter(entry.getKey(), value);
                }
            }
        }
        if (secretKey == null) {
            builder.appendQueryParameter("access_key", accessKey);
        }
        String uid = ViSearchUIDManager.getUdid();
        if (uid != null) {
            builder.appendQueryParameter("va_uid", uid);
        }
        return builder.build().toString();
    }

    /**
     * Basic authentication when a secret key is set.
     */
    static Map<String, String> authHeaders(String accessKey, String secretKey, String userAgent) {
        Map<String, String> headers = new HashMap<>();
        if (secretKey != null) {
            String credentials = accessKey + ":" + secretKey;
            headers.put("Authorization", "Basic "
                + Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
        }
        headers.put("X-Requested-With", userAgent);
        return headers;
    }
}
