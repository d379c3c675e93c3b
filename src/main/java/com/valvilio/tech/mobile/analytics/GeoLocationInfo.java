/*
 * Holds the latest location fix and an enabled flag, initially true.
 */
package com.valvilio.tech.mobile.analytics;

import android.location.Location;

final class GeoLocationInfo {
    Location location;

    boolean enabled = true;
}
