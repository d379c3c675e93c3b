/*
 * Keeps a best-effort last known device location, preferring the network provider and falling back
 * to GPS. The constructor runs updateLocation at once. That method rechecks both location
 * permissions, asks each permitted and enabled provider for its last known fix, and registers the
 * shared listener for later updates. The listener then overwrites the shared GeoLocationInfo
 * whenever a new fix arrives. getLocationInfo repeats the lookup only while no fix is held.
 */
package com.valvilio.tech.mobile.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Handler class for getting location information of the user.
 */
final class GeoLocationManager {
    private final Context context;
    final Logger logger = new Logger();
    final LocationManager locationManager;
    /**
     * The listener reads locationInfo only when a callback fires, so it can be built before the
     * constructor assigns that field; only location changes are acted on.
     */
    final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationInfo.location = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private final GeoLocationInfo locationInfo;

    private int fineLocationPermission;
    private int coarseLocationPermission;

    /**
     * Creates the manager and looks up an initial location.
     * @param context needed for retrieving location information provided by OS
     */
    GeoLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationInfo = new GeoLocationInfo();
        updateLocation();
    }

    private Location getLocationFromProvider(String provider) {
        Location location = null;
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(provider)) {
                // Registers for updates at most every 10 minutes (1000*60*10 = 600000 ms) and 10
                // meters, then returns the provider's cached last fix, which may be null.
                locationManager.requestLocationUpdates(provider,
                        1000 * 60 * 10, 10, locationListener);
                location = locationManager.getLastKnownLocation(provider);
            } else {
                logger.debug(null, "Provider %s not enabled", provider);
            }
        }
        return location;
    }

    private void updateLocation() {
        checkPermissions();
        Location location = null;

        // Network provider
        if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            location = getLocationFromProvider(LocationManager.NETWORK_PROVIDER);
            // The network result is stored even when null, replacing any earlier fix.
            locationInfo.location = location;
        } else {
            logger.debug(null, "Application does not have ACCESS_COARSE_LOCATION permission");
        }

        // GPS provider
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            // GPS is tried only if the network step gave nothing, which includes the case where
            // coarse permission was denied.
            if (location == null) {
                locationInfo.location = getLocationFromProvider(LocationManager.GPS_PROVIDER);
            }
        } else {
            logger.debug(null, "Application does not have ACCESS_FINE_LOCATION permission");
        }
    }

    private void checkPermissions() {
        fineLocationPermission = context.getPackageManager()
                .checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());
        coarseLocationPermission = context.getPackageManager()
                .checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName());
    }

    /**
     * Returns the same shared, mutable instance on every call; the listener refreshes it in place.
     */
    final GeoLocationInfo getLocationInfo() {
        if (locationInfo.location == null) {
            updateLocation();
        }
        return locationInfo;
    }
}
