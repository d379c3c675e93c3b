package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

final class StaticInfoUtil {

    private static final Logger logger = new Logger();

    private StaticInfoUtil() {
    }

    /**
     * versionName of the host app, or an empty string when the lookup fails.
     */
    static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to lookup app version");
            return "";
        }
    }

    static String getDeviceModel() {
        return Build.MODEL;
    }
}
