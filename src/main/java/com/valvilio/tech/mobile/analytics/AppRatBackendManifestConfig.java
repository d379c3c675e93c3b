package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Companion class for {@link AnalyticsInitProvider}
 * Reads the RAT endpoint from the app manifest meta-data
 */
public final class AppRatBackendManifestConfig implements AppRatBackend {

    /**
     * Empty by default, so getEndpoint returns an empty string when no meta-data is available.
     */
    private Bundle metaData = new Bundle();

    public AppRatBackendManifestConfig(Context context) {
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
    public String getEndpoint() {
        // Same key that AppRatManifestConfig.getEnvironment reads, so both use one manifest entry.
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "");
    }
}
