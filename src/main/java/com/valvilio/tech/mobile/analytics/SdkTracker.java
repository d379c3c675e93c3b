/*
 * Tracker that handles only install events: track turns an event named _rem_install into a flat
 * parameter map, serializes it to JSON and hands it to the delivery, returning false for any other
 * event. The create path builds a started request queue, then a backend over a SQL event database
 * and a ten-thread pool, and the constructor asks that delivery to schedule immediately.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

final class SdkTracker implements Tracker {

    private final EventDelivery delivery;

    private final Gson gson;

    private final SdkStaticInfo staticInfo;

    private SdkTracker(final @NonNull Context context,
                       final @NonNull RequestQueue requestQueue,
                       final @NonNull String configUrl) {
        this(new RatBackend(configUrl,
                new SqlEventDatabase(context, "database_analytics_sdk"),
                Executors.newFixedThreadPool(10),
                requestQueue), SdkStaticInfo.create(context));
    }

    @VisibleForTesting
    private SdkTracker(final @NonNull EventDelivery delivery,
                       final @NonNull SdkStaticInfo info) {
        this.delivery = delivery;
        this.staticInfo = info;

        final GsonBuilder builder = new GsonBuilder().registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
        builder.disableHtmlEscaping();
        this.gson = builder.create();

        // Runs on every construction, so delivery work is requested as soon as a tracker exists.
        delivery.scheduleDelivery(SchedulingStrategy.immediateStrategy);
    }

    /**
     * Creates an instance of {@link SdkTracker}.
     *
     * @param context   application context.
     * @param configUrl backend base url.
     * @return an instance of this {@link Tracker}.
     */
    @CheckResult
    static SdkTracker create(final @NonNull Context context, final @NonNull String configUrl) {
        final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // A Volley queue dispatches nothing until it is started; this one has no response cache.
        queue.start();

        return new SdkTracker(context, queue, configUrl);
    }

    static String resolveBaseUrl(final String baseUrl) {
        // Null or empty input falls back to the production base URL; any other string is used
        // unchanged.
        return TextUtils.isEmpty(baseUrl) ? RatEnvironment.PROD.baseUrl : baseUrl;
    }

    @Override
    public final boolean track(@NonNull final Event event, @NonNull final MetaData metadata) {

        final Map<String, Object> parameters = new HashMap<>();

        if ("_rem_install".equals(event.getName())) {
            parameters.put("etype", "_rem_internal_install");

            final Map<String, Object> cp = new HashMap<>();
            cp.put("sdk_info", staticInfo.sdkInfo);
            cp.put("app_info", staticInfo.appInfo);

            parameters.put("cp", cp);
            parameters.put("app_ver", metadata.userAgent);
            parameters.put("mos", "Android " + Build.VERSION.RELEASE);
            // Event time is in milliseconds and is sent as whole seconds, truncated: 12345678
            // becomes 12345.
            parameters.put("ts1", event.getTime() / 1000L);
            parameters.put("app_name", staticInfo.appName);
            parameters.put("ver", "6.6.0");
            parameters.put("acc", 477L);
            parameters.put("aid", 1L);
            delivery.addEvent(gson.toJson(parameters));

            return true;
        }

        return false;
    }
}
