/*
 * Fetches a privacy policy version string over the network and keeps the last non-empty one in
 * private shared preferences, where getVersion reads it. getVersion returns null before download
 * has set the preferences field, or while no version has been stored.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

public final class PrivacyPolicyDownloader {
    private static final String URL = "https://privacy.company.example/date/generic.txt";
    private static SharedPreferences preferences;

    @Nullable
    public static String getVersion() {
        return preferences != null ? preferences.getString("version", null) : null;
    }

    static void download(Application context) {
        PrivacyPolicyDownloader.preferences = context.getSharedPreferences("jp.co.valvilio.privacy", Context.MODE_PRIVATE);
        //noinspection deprecation
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork((HttpStack) new HurlStack()), 1);
        // The queue built above has no cache and a single network thread; it is stopped in both
        // the success and error callbacks, so it serves only this one request.
        queue.start();
        Request<String> request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String version) {
                version = version.trim();
                if (version.length() > 0) {
                    preferences.edit().putString("version", version).apply();
                }
                queue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
            }
        });
        // Volley's default policy starts with a 10000 ms timeout and allows 5 retries, each
        // growing the timeout by the 2.0 multiplier (10 s, 30 s, 90 s and so on).
        queue.add(request.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 2.0f)));
    }
}
