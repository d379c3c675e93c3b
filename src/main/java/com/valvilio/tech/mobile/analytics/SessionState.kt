package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location
import java.lang.ref.WeakReference
import java.util.Date

/**
 * SessionState packages up all of RAT's application-scoped or session-scoped state.
 */
class SessionState {
    /**
     * startTime, lastUpdated, creationTime and expiryTime all start at construction time.
     */
    var startTime: Date = Date()
    var username: String = ""
    var deviceModel: String = ""
    var lastUpdated: Date = Date()
    var appVersion: String? = null
    var location: Location? = null
    var screenName: String? = null
    var clientId: String? = null
    var accountId: String? = null
    var enabled: Boolean = false
    var scope: EventScope? = null
    var loginType: LoginType? = null
    var accessToken: String? = null
    var retryCount: Int = 0

    internal var creationTime: Date = Date()

    /**
     * Held weakly so the session does not keep the Activity alive; get() may return null.
     */
    internal var activityRef: WeakReference<Activity>? = null

    var url: String = ""

    var pageTitle: String? = null

    var referrer: String? = null

    var expiryTime: Date = Date()

    /** The scope of logged events. */
    enum class EventScope {
      // Constant names are lowercase and fromString matches them exactly and case-sensitively, so
      // renaming a constant changes which strings parse.
      single,
      all;

      // A non-null name that matches no constant makes valueOf throw IllegalArgumentException;
      // only null yields null.
      companion object {
        /** Converts [name] to an [EventScope], or returns null when [name] is null. */
        fun fromString(name: String?) = name?.let { EventScope.valueOf(it) }
      }
    }

    /** It is the type of login when user will make an authentication. */
    enum class LoginType {
      /** Password-based login. */
      password,
      /** OneTap-based login. */
      one_tap_login;

      companion object {
        /** Converts [name] to a [LoginType], or returns null when [name] is null. */
        fun fromString(name: String?) = name?.let { LoginType.valueOf(it) }
      }
    }
}
