/*
 * Gathers per-install facts once: app version, device model, package name, Android ID, a persisted
 * GUID and a GMT timestamp formatter. The constructor is private, so create is the only way to
 * build an instance. It calls getOrCreateGuid, which reuses a stored GUID or makes a new one.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static, platform specific information gathered directly from the SDK.
 */
public final class RatStaticInfo {
    final String appVersion;
    final String deviceModel;
    final String packageName;
    final String androidId;
    final SimpleDateFormat timestampFormat;
    public final String guid;

    private RatStaticInfo(String appVersion,
                          String deviceModel,
                          String packageName,
                          String androidId,
                          String guid,
                          SimpleDateFormat timestampFormat) {
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.packageName = packageName;
        this.androidId = androidId;
        this.guid = guid;
        this.timestampFormat = timestampFormat;
    }

    static RatStaticInfo create(Context context) {
        // Timestamps use a fixed US-locale pattern in GMT, so formatted times do not depend on the
        // device's locale or time zone.
        SimpleDateFormat staticFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        staticFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new RatStaticInfo(
                StaticInfoUtil.getAppVersion(context),
                StaticInfoUtil.getDeviceModel(),
                context.getPackageName(),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                getOrCreateGuid(context),
                staticFormat
        );
    }

    private static String getOrCreateGuid(Context context) {
        // Read the stored GUID, or create and store a new one
        String guidKey = context.getPackageName() + "_rat_sdk_guid";
        String guid;
        Charset charset = Charset.forName("utf-8");
        try {
            guid = new String(RatUtil.readBytes(context, guidKey), charset);
        } catch (IOException e) {
            // An IOException while reading leads to a new random UUID, which is written under the
            // same key for later calls to read and is then returned.
            guid = UUID.randomUUID().toString();
            RatUtil.writeBytes(context, guidKey, guid.getBytes(charset));
        }

        return guid;
    }
}
