package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.location.Location;

import java.util.Date;

/**
 * Container holding a variety of metadata information about the environment / state on which the
 * SDK operates.
 */
public final class MetaData {
    /* Name of the application */
    public String appName;

    /* Name of the current screen */
    public String screenName;

    /* Account name */
    public String accountName;

    /** Account ID of the logged-in user */
    public String userId;

    /* Used to represent the currently active Activity */
    public Activity currentActivity;

    /* True if the user is currently logged in to the application */
    public boolean loggedIn;

    /** Timestamp which the user logged in at. */
    public Date loginDate;

    /* Method that user used to log in to the application */
    public LoginMethod loginMethod;

    /* Method that user used to log out of the application */
    public LogoutMethod logoutMethod;

    /* ID of the current session */
    public String sessionId;

    /* Timestamp when the session was started */
    public Date startDate;

    /* Timestamp when the session ended */
    public Date endDate;

    /* Timestamp when the session expires */
    public Date expiryDate;

    /* User agent string */
    public String userAgent;

    /* Campaign identifier */
    public String campaignId;

    /* Number of pages the user has visited */
    public int pageCount;

    /* Geo-location information of user */
    public Location lastKnownLocation;

    /**
     * The constant names are the exact strings fromString accepts, so renaming one changes which
     * input parses.
     */
    public enum LoginMethod {
        password,
        one_tap_login;

        /**
         * Null input returns null; an unknown name still throws IllegalArgumentException, since
         * only NullPointerException is caught.
         */
        static LoginMethod fromString(String name) {
            try {
                return LoginMethod.valueOf(name);
            } catch (NullPointerException e) {
                return null;
            }
        }
    }

    public enum LogoutMethod {
        single,
        all;

        /**
         * Same as LoginMethod.fromString: null gives null, an unknown name throws.
         */
        static LogoutMethod fromString(String name) {
            try {
                return LogoutMethod.valueOf(name);
            } catch (NullPointerException e) {
                return null;
            }
        }
    }
}
