/*
 * Supplies RatTrackerFactory.AppRat from manifest meta-data that the constructor reads once:
 * account ID, application ID, endpoint environment and the advertising ID switch.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the RAT configuration from the app manifest meta-data
 */
public final class AppRatManifestConfig implements RatTrackerFactory.AppRat {

    /**
     * Stays empty when no meta-data bundle is found, so each getter falls back to its default.
     */
    private Bundle metaData = new Bundle();

    public AppRatManifestConfig(Context context) {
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

    @Override
    public int getAccountId() {
        // Returns 0 when the key is absent or not stored as an int.
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0);
    }

    @Override
    public int getApplicationId() {
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0);
    }

    @Override
    public String getEnvironment() {
        // Reads the same RATEndpoint key as AppRatBackendManifestConfig, and returns an empty
        // string when it is absent.
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "");
    }

    @Override
    public boolean isAdvertisingIdEnabled() {
        // Defaults to true when the key is absent.
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true);
    }

}
