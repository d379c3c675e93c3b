package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.text.TextUtils;

import com.valvilio.tech.mobile.analytics.RpCookieFetcher;

import org.json.JSONException;
import java.util.Map;
import org.json.JSONObject;

/**
 * Ties a push registration to the analytics (RAT) visitor: the rp cookie goes with the device
 * into the registration's target options, so opens can be matched with the visitor's events.
 */
public final class PushDeviceTarget {

    public interface CookieFetchListener {
        void onRpCookieFetched(String cookie);
    }

    final RpCookieFetcher cookieFetcher;
    CookieFetchListener cookieFetchListener;

    public PushDeviceTarget(final Context context) {
        // The fetcher is process-wide: when analytics started first, its endpoint is kept.
        final String endpoint = PushUtil.getStringMetaData(context, "com.valvilio.tech.mobile.push.RatEndpoint");
        this.cookieFetcher = RpCookieFetcher.getInstance(context,
                TextUtils.isEmpty(endpoint) ? "https://tracking.example/" : endpoint);
    }

    /**
     * Adds the rp cookie to the given target options (a JSON object, or none). Without a cookie
     * the options are returned as given.
     */
    static String buildTarget(final String target, final String rpCookie) {
        if (rpCookie == null) {
            return target;
        }
        try {
            final JSONObject json = TextUtils.isEmpty(target) ? new JSONObject() : new JSONObject(target);
            json.put("rp", rpCookie);
            return json.toString();
        } catch (JSONException e) {
            return target;
        }
    }

    public void setCookieFetchListener(final CookieFetchListener listener) {
        this.cookieFetchListener = listener;
    }

    /**
     * Fetches the rp cookie and hands it to the listener; a failed fetch hands over none.
     */
    public void fetchRpCookie() {
        cookieFetcher.fetchCookie(cookie -> {
            if (cookieFetchListener != null) {
                cookieFetchListener.onRpCookieFetched(cookie == null ? null : cookie.getValue());
            }
        }, () -> {
            if (cookieFetchListener != null) {
                cookieFetchListener.onRpCookieFetched(null);
            }
        });
    }

    /**
     * The registration options as the target JSON, with the rp cookie added when there is one.
     */
    public String buildSetTagsJson(final Map<String, Object> options, final String rpCookie) {
        final String target = options == null ? null : new JSONObject(options).toString();
        return buildTarget(target, rpCookie);
    }
}
