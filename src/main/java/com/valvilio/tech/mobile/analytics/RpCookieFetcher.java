package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Class for fetching rp cookie from the server, if not already available.
 */

public class RpCookieFetcher {

    static final Logger logger = new Logger();

    private static RpCookieFetcher instance;
    private final RequestQueue requestQueue;
    /**
     * Volley adds the current timeout times 2 on each retry. The first try and 4 retries therefore
     * wait 10s, 30s, 90s, 270s and 810s.
     */
    private final RetryPolicy retryPolicy  =
        new DefaultRetryPolicy(10000, 4, 2.0f);
    // initial timeout 10s with 4 retry counts and backoff multiplies current timeout by 2;

    final RpCookieManager cookieManager;

    public interface RpCookieFetchingErrorListener {
        /**
         * Called when fetching the rp cookie failed.
         */
        void onFetchingError();
    }

    private String url;

    /**
     * @param context Context
     * @param url     Domain url to fetch the rpCookie.
     * @return RpCookieFetcher instance
     */
    public static RpCookieFetcher getInstance(Context context, String url) {
        // Only the first call creates the instance. Its url is kept, and urls passed to later
        // calls are ignored.
        synchronized (RpCookieFetcher.class) {
            if (instance == null) {
                instance = new RpCookieFetcher(context, url);
            }
        }
        return instance;
    }

    private RpCookieFetcher(Context context, String url) {
        this(Volley.newRequestQueue(context), new RpCookieManager(url, context), url);
    }

    private RpCookieFetcher(RequestQueue requestQueue, RpCookieManager cookieManager,
                            String url) {
        this.url = url;
        this.requestQueue = requestQueue;
        this.requestQueue.start();
        this.cookieManager = cookieManager;
        // Installs the manager as the process-wide default handler. Cookies set on responses to
        // HttpURLConnection-based requests then land in its store, where getRpCookie reads them.
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * Reads whichever handler is currently the default. Returns null if it is no longer a
     * CookieManager or holds no cookie named rp, in any letter case, for url.
     */
    final HttpCookie getRpCookie() {
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler instanceof CookieManager) {
            List<HttpCookie> cookies = ((CookieManager) cookieHandler).getCookieStore().get(
                URI.create(url)
            );

            for (HttpCookie it : cookies) {
                if (it.getName().equalsIgnoreCase("rp"))
                    return it;
            }
        }
        return null;
    }

    private void requestCookie(RpCookieConsumer consumer,
                               RpCookieFetchingErrorListener errorListener) {
        // default method is "GET".
        RatRequest.Builder builder = new RatRequest.Builder(this.url);
        builder.method = 0;
        // The response body is unused. The cookie is read back from the store after the request
        // completes, and may still be null.
        builder.successListener = response -> {
            HttpCookie it = getRpCookie();
            if (consumer != null)
                consumer.accept(it);
        };
        // Reached after Volley's retries are used up.
        builder.errorListener = err -> {
            logger.debug(null, "Rp cookie loading failed", err.getCause());
            if (errorListener != null)
                errorListener.onFetchingError();
        };
        RatRequest request = builder.build();
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
    }

    /**
     * Fetch the RpCookie for the current session.
     *
     * @param consumer       RpCookieConsumer when httpCookies are available.
     * @param errorListener  RpCookieFetchingErrorListener when cookies are not available.
     */
    public final void fetchCookie(RpCookieConsumer consumer,
                                  RpCookieFetchingErrorListener errorListener) {
        // A stored cookie is handed over synchronously on the caller's thread, without a request.
        // Otherwise the callback comes later from the request queue.
        HttpCookie cookie = getRpCookie();
        if (cookie == null) {
            requestCookie(consumer, errorListener);
        } else if (consumer != null) {
            consumer.accept(cookie);
        }
    }
}
