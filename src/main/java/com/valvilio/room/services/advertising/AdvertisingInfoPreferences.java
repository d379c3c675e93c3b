/*
 * Stores an advertising ID and an ad-tracking opt-out flag in the private
 * "AdvertisingIdPreferences" SharedPreferences file and reads them back for callers of
 * AdvertisingPreferences. save forwards to saveAdvertisingInfo, so both write paths put the same
 * two keys.
 */
package com.valvilio.room.services.advertising;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AdvertisingPreferences;

public class AdvertisingInfoPreferences implements AdvertisingPreferences
{
    SharedPreferences prefs;

    public AdvertisingInfoPreferences(final Context context)
    {
        this.prefs = context.getSharedPreferences("AdvertisingIdPreferences", Context.MODE_PRIVATE);
    }

    public final void saveAdvertisingInfo(final String advertisingId, final boolean disableAdTracking)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("google_advertising_id", advertisingId);
        editor.putBoolean("disable_ad_tracking", disableAdTracking);
        // apply writes to disk in the background, but the in-memory values update at once, so the
        // getters below see the new pair straight away.
        editor.apply();
    }

    /**
     * Null until a load has saved one.
     */
    @Override
    public String getAdvertisingId()
    {
        return prefs.getString("google_advertising_id", null);
    }

    @Override
    public boolean isLimitAdTrackingEnabled()
    {
        // False when nothing has been saved yet.
        return prefs.getBoolean("disable_ad_tracking", false);
    }

    @Override
    public void save(final String advertisingId, final boolean limitAdTracking)
    {
        saveAdvertisingInfo(advertisingId, limitAdTracking);
    }
}
