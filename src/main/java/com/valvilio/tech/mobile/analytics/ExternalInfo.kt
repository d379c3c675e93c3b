/*
 * Wraps a private SharedPreferences file that holds the login state, the login and logout methods,
 * and the member and user IDs, shared through one lazily created instance. Reads go through the
 * getters. Writes go through an ExternalInfoEditor, which chains setters on one
 * SharedPreferences.Editor and saves nothing until its apply() is called. getMemberId also moves
 * an old easyId value into memberId.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the reference to external information to keep track of the SDK:
 * - user login/logout states and IDs.
 * - easyId to memberId migration.
 */
internal class ExternalInfo private constructor(
    ctx: Context
) {
    private val prefs: SharedPreferences = ctx.getSharedPreferences(
        "com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE)

    companion object {
        @Volatile
        internal var instance: ExternalInfo? = null

        // Double-checked locking: the Volatile field lets the unlocked first check see a fully
        // built instance. ctx is used only on the first successful call, and later contexts are
        // ignored.
        fun getInstance(ctx: Context) =
            instance ?: synchronized(this) {
                instance ?: ExternalInfo(ctx).also { instance = it }
            }
    }

    internal fun getMemberId(): String? {
        // easyId migration:
        if (prefs.contains("easyId")) {
            // A stored easyId is copied into memberId and its key is removed in one apply, so
            // later calls read memberId.
            val easyId = prefs.getString("easyId", null)
            edit().setMemberId(easyId)
                .removeEasyId()
                .apply()
            return easyId
        }

        return prefs.getString("memberId", null)
    }

    internal fun getUserId(): String? {
        // A null or empty userId falls through to broadcastedUserId under the same rule. For
        // example, userId "" and broadcastedUserId "abc" give "abc", and both empty give null.
        return prefs.getString("userId", "").takeUnless { it.isNullOrEmpty() }
            ?: prefs.getString("broadcastedUserId", "").takeUnless { it.isNullOrEmpty() }
    }

    internal fun getLoginMethod(): String? = prefs.getString("loginMethod", null)

    internal fun getLogoutMethod(): String? = prefs.getString("logoutMethod", null)

    /**
     * Each call wraps a fresh editor.
     */
    fun edit() = ExternalInfoEditor(prefs.edit())

    internal fun isLoggedIn() = prefs.getBoolean("isLoggedIn", false)

    @Suppress("TooManyFunctions")
    internal class ExternalInfoEditor(
        private val editor: SharedPreferences.Editor
    ) {
        fun setMemberId(value: String?) = apply {
            editor.putString("memberId", value)
        }

        fun setBroadcastedUserId(value: String?) = apply {
            editor.putString("broadcastedUserId", value)
        }

        fun setLoginMethod(value: String?) = apply {
            editor.putString("loginMethod", value)
        }

        fun setLogoutMethod(value: String?) = apply {
            editor.putString("logoutMethod", value)
        }

        fun setLoggedIn(value: Boolean) = apply {
            editor.putBoolean("isLoggedIn", value)
        }

        fun removeEasyId() = apply {
            editor.remove("easyId")
        }

        fun apply() {
            editor.apply()
        }
    }
}
