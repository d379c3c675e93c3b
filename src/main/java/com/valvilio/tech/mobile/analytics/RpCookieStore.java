/*
 * Wraps another cookie store and keeps the cookie named rp (any letter case) across restarts: each
 * add of it writes the cookie as Gson JSON, together with its URI, into private shared
 * preferences, and the constructor reads both back into the delegate. Everything else is passed
 * straight to the delegate, except that get strips rp and rat_v cookies for other hosts once
 * allowRpCookies is false.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

class RpCookieStore implements CookieStore {

    private final CookieStore delegate;
    private final String cookieHost;
    /**
     * Defaults to true, so get filters nothing until this is set to false.
     */
    boolean allowRpCookies = true;

    private final Gson gson;
    private final SharedPreferences preferences;

    RpCookieStore(final @NonNull CookieStore delegate, final @NonNull String baseUrl,
                  final @NonNull Context context) {
        this.delegate = delegate;

        this.gson = new Gson();
        this.preferences = context.getSharedPreferences("rakuten_analytics_cookie_store",
                Context.MODE_PRIVATE);

        // Only the host part is kept, so the scheme, port and path of the base URL play no part in
        // the comparison made by get.
        this.cookieHost = URI.create(baseUrl).getHost();

        final String payload = this.preferences.getString("rp_cookie", null);
        final String uri = this.preferences.getString("rp_cookie_URL", null);

        // Both keys must be present; if either is missing, the delegate starts without a restored
        // rp cookie.
        if (payload != null && uri != null) {
            delegate.add(URI.create(uri), gson.fromJson(payload, HttpCookie.class));
        }
    }

    @Override
    public void add(final URI uri, final HttpCookie httpCookie) {

        if (httpCookie.getName().equalsIgnoreCase("rp")) {
            // Only one rp cookie is kept: a later one overwrites both keys, and apply writes them
            // asynchronously.
            preferences.edit()
                    .putString("rp_cookie_URL", uri.toString())
                    .putString("rp_cookie", gson.toJson(httpCookie))
                    .apply();
        }

        delegate.add(uri, httpCookie);
    }

    @Override
    public List<HttpCookie> get(final URI uri) {

        final List<HttpCookie> cookies = delegate.get(uri);

        // Unless allowed, the rp and rat_v cookies are only sent to the configured host.
        if (allowRpCookies || uri.getHost().equals(cookieHost)) {
            return cookies;
        }

        // Filtering builds a new list rather than editing the one the delegate returned.
        final List<HttpCookie> cache = new ArrayList<>();
        for (final HttpCookie cookie : cookies) {
            final String name = cookie.getName();

            if (!"rp".equalsIgnoreCase(name) &&
                    !"rat_v".equalsIgnoreCase(name)) {
                cache.add(cookie);
            }
        }

        return cache;
    }

    @Override
    public List<HttpCookie> getCookies() {
        return delegate.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return delegate.getURIs();
    }

    @Override
    public boolean remove(final URI uri, final HttpCookie httpCookie) {
        if (httpCookie.getName().equalsIgnoreCase("rp")) {
            preferences.edit()
                    .remove("rp_cookie")
                    .remove("rp_cookie_URL")
                    .apply();
        }

        return delegate.remove(uri, httpCookie);
    }

    @Override
    public boolean removeAll() {
        // Clears every key in the preferences file, not only the two rp keys.
        preferences.edit().clear().apply();

        return delegate.removeAll();
    }
}
