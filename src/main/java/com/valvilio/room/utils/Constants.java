/*
 * Shared constants: a fixed zoom ratio, a preference key and the set of product types.
 */
package com.valvilio.room.utils;

public class Constants {
    private static float maxScale = 3.0f;
    private static float minScale = 1.0f;
    /**
     * Computed once at class load from the two private limits, 3.0 / 1.0 = 3.0; changing either
     * limit later does not update it.
     */
    public static float scaleRatio = maxScale / minScale;
    /** Preference key of the session id before the current one. */
    public static final String KEY_PREVIOUS_SESSION_UUID = "previous_session_uuid";

    public enum ProductType {
        ichiba_purchasehistory,
        icihba_bookmark,
        ichiba_search,
        ichiba_url,
        ichiba_site,
        recommended,
        deeplink_webview
    }
}
