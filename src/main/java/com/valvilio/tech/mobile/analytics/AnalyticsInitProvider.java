package com.valvilio.tech.mobile.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Content provider used only to initialize analytics when the process starts. Its data operations
 * do nothing.
 */
public final class AnalyticsInitProvider extends ContentProvider {

    private final Logger logger = new Logger();

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Without a context, AnalyticsManager.init is skipped here.
        if (context == null) {
            logger.warn(null, "Could not initialize: no app context found!");
            return false;
        }

        // Setup a singleton instance
        AnalyticsManager.init(context);
        logger.debug(null, "Initialized");

        // Gather the application configuration
        AppAnalytics config = new AppAnalyticsManifestConfig(context);

        // Initialize the CKP
        Ckp.init(context);

        // Seed the Location Manager
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // The steps below read fields of the manager, so init must have run first.
        manager.locationEnabled = config.isLocationEnabled();
        GeoLocationManager geoLocationManager = manager.locationManager;
        if (manager.locationEnabled) {
            geoLocationManager.getLocationInfo().enabled = true;
        } else {
            // With location disabled, listener updates are removed. A RuntimeException, such as a
            // SecurityException when the permission is missing, is logged and ignored.
            try {
                if (geoLocationManager.locationManager != null) {
                    geoLocationManager.locationManager.removeUpdates(geoLocationManager.locationListener);
                }
            } catch (RuntimeException e) {
                geoLocationManager.logger.warn(e, "Application does not support Location Service permission");
            }
        }

        // Enable automatic page view tracking
        AnalyticsManager.getInstance().activityObserver.visitTracked = config.isPageViewTrackingEnabled();

        // Set RAT cookies globally
        ((RpCookieStore) AnalyticsManager.getInstance().cookieFetcher.cookieManager.getCookieStore()).allowRpCookies =
                config.isRatCookiesGlobal();

        // Enable debug logging
        Logger.setDebugEnabled(config.isDebugLogEnabled());

        return false;
    }

    /**
     * No data is served. delete and update report 0 rows; getType, insert and query return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Configure Analytics manager
     */
    interface AppAnalytics {
        /**
         * @return <code>true</code> if Location references are to be included in events
         */
        boolean isLocationEnabled();

        /**
         * @return <code>true</code> if page views should be tracked automatically
         */
        boolean isPageViewTrackingEnabled();

        /**
         * @return <code>true</code> for debug logs to be printed
         */
        boolean isDebugLogEnabled();

        /**
         * @return <code>true</code> if RAT cookies are set globally
         */
        boolean isRatCookiesGlobal();
    }
}
