/*
 * Stores login details in a private shared preferences file through one lazily created instance.
 * Callers get an Editor from edit(), chain its setters, and call apply() to commit.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache in shared preferences for login information that is set from outside the SDK.
 */
final class LocalCache {
    private static LocalCache instance;
    final SharedPreferences preferences;

    private LocalCache(Context context) {
        this.preferences = context.getSharedPreferences(
                "com.valvilio.esd.sdk.analytics.externalInformation",
                Context.MODE_PRIVATE);
    }

    static LocalCache getInstance(Context context) {
        // The instance is built from the first context passed in; contexts passed on later calls
        // are ignored.
        if (instance == null) instance = new LocalCache(context);
        return instance;
    }

    final Editor edit() {
        return new Editor(preferences.edit());
    }

    /**
     * Each setter writes one fixed key (userId, isLoggedIn, loginMethod, logoutMethod or userTag)
     * and returns this for chaining; nothing reaches the file until apply().
     */
    static class Editor {
        final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        final Editor setUserId(String userId) {
            editor.putString("userId", userId);
            return this;
        }

        final Editor setLoggedIn(boolean loggedIn) {
            editor.putBoolean("isLoggedIn", loggedIn);
            return this;
        }

        final Editor setLoginMethod(String loginMethod) {
            editor.putString("loginMethod", loginMethod);
            return this;
        }

        final Editor setLogoutMethod(String logoutMethod) {
            editor.putString("logoutMethod", logoutMethod);
            return this;
        }

        final Editor setUserTag(String userTag) {
            editor.putString("userTag", userTag);
            return this;
        }

        final void apply() {
            // SharedPreferences.apply updates memory at once and writes to disk asynchronously,
            // without reporting failure.
            editor.apply();
        }
    }
}
