package com.valvilio.tech.mobile.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Utility class to access information about the device and application.
 */
final class DeviceUtil {
    final Context appContext;
    final boolean networkPermissionGranted;
    final ConnectivityManager connectivityManager;
    final Logger logger = new Logger();

    DeviceUtil(Context context) {
        if (context == null) throw new IllegalArgumentException("Context may not be null");
        // Only the application context is kept, so this object does not hold on to the caller's
        // Activity or Service.
        this.appContext = context.getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();

        // Remember whether the app may query the network state
        networkPermissionGranted = packageManager.checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Retrieves the manufacturer and model of the device.
     */
    static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model already starts with it, e.g.
        // manufacturer "Acme" and model "Acme X1" give "Acme X1" rather than "Acme Acme X1".
        if (model.startsWith(manufacturer)) return model;
        return manufacturer + " " + model;
    }

    /**
     * Returns the current version of the Android OS.
     */
    static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Retrieves the offset of the current time zone from UTC in hours.
     */
    static Float getTimezoneOffset() {
        long now = Calendar.getInstance().getTimeInMillis();
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // getOffset(now) includes daylight saving time at this instant; dividing by 3,600,000 ms
        // gives hours, e.g. 19,800,000 ms gives 5.5.
        return timeZone.getOffset(now) / (60f * 60f * 1000f);
    }
}
