package jp.co.valvilio.sdtd.deviceinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What the device tells about itself, sent with logins (tracking parameters) and kept for web
 * views. Each value is read when asked for; a value the device does not give is null.
 */
public class DeviceInformation {

    public DeviceInformation() {
    }

    /**
     * The running application. Read from the process's activity thread, so callers outside any
     * component (token requests, DI modules) need no context.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }

    public static String getManufacturerAndModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /** Offset of the default time zone now, e.g. "+09:00". */
    public static String getTimeZoneOffset() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** "Tablet" for a large screen (600dp and wider); null for a phone. */
    public static String getDeviceType() {
        Configuration configuration = getApplication().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? "Tablet" : null;
    }

    /** The name the user gave the device in its settings. */
    public static String getDeviceName() {
        String name = Settings.Global.getString(getApplication().getContentResolver(), "device_name");
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** Last known network location; null without the location permission. */
    @SuppressLint("MissingPermission")
    public static Location getLocation() {
        Application application = getApplication();
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return null;
        try {
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            // No network provider on this device.
            return null;
        }
    }

    public static String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** "wifi", "mobile" (or the type's own name) for the active network; null when offline. */
    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return null;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase(Locale.US);
        }
    }

    /** The user's languages in order of preference, as language tags. */
    public static List<String> getLocales() {
        List<String> locales = new ArrayList<>();
        LocaleList list = getApplication().getResources().getConfiguration().getLocales();
        for (int i = 0; i < list.size(); i++)
            locales.add(list.get(i).toLanguageTag());
        return locales;
    }
}
