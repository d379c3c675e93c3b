/*
 * Reads the four analytics switches from the app's manifest meta-data bundle, which the
 * constructor loads once. Each getter looks up a fixed key with its own default.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Companion class for {@link AnalyticsInitProvider}
 * Reads the analytics configuration from the app manifest meta-data
 */
public final class AppAnalyticsManifestConfig implements AnalyticsInitProvider.AppAnalytics {

    /**
     * Starts as an empty bundle and stays that way when the package lookup fails or the app has no
     * meta-data, so every getter then returns its default.
     */
    private Bundle metaData = new Bundle();

    public AppAnalyticsManifestConfig(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), flags);

            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // App metadata could not be accessed, the defaults are used
        }
    }

    /**
     * Defaults to true when the key is absent; Bundle.getBoolean also returns the default when the
     * stored value has another type.
     */
    @Override public boolean isLocationEnabled() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true);
    }

    @Override public boolean isPageViewTrackingEnabled() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnablePageViewTracking", true);
    }

    /**
     * The only switch here that defaults to false.
     */
    @Override public boolean isDebugLogEnabled() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false);
    }

    @Override public boolean isRatCookiesGlobal() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true);
    }
}
