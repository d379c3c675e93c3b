package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.os.Build;

/**
 * What the SDK's own install record says about itself and its host app.
 */
final class SdkStaticInfo {

    final String sdkInfo;
    final String appInfo;
    final String appName;

    private SdkStaticInfo(String sdkInfo, String appInfo, String appName) {
        this.sdkInfo = sdkInfo;
        this.appInfo = appInfo;
        this.appName = appName;
    }

    static SdkStaticInfo create(Context context) {
        // The version matches the "ver" that SdkTracker sends.
        String sdkInfo = "analytics/6.6.0";
        String appInfo = context.getPackageName() + "/" + StaticInfoUtil.getAppVersion(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + StaticInfoUtil.getDeviceModel() + ")";
        return new SdkStaticInfo(sdkInfo, appInfo, context.getPackageName());
    }
}
