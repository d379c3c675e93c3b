package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The persistent device cookie (ckp) sent with every event. It is made once per install and kept
 * in private preferences, so it survives sessions, unlike the session id (cks).
 */
final class Ckp {

    private static final String PREFS_NAME = "com.valvilio.tech.mobile.analytics.ckp";
    private static final String KEY = "ckp";

    private static volatile String value;

    private Ckp() {
    }

    static synchronized void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, stored).apply();
        }
        value = stored;
    }

    /**
     * Null until init has run.
     */
    static String get() {
        return value;
    }
}
