/*
 * Holds the current advertising id and limit-tracking flag, seeded from stored preferences at
 * construction and refreshed by AdvertisingIdLoadTask, which also calls back into it to broadcast
 * the id and save the values.
 */
package com.valvilio.room.services.advertising;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import unnamed.AdvertisingPreferences;

public class AdvertisingInfoManagerImpl extends ThreadDispatcher implements AdvertisingInfoManager {

    public final AdvertisingPreferences preferences;
    public String advertisingId;
    public boolean limitAdTracking;
    public Context context;

    public AdvertisingInfoManagerImpl(Context context, AdvertisingPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        // Getters return the stored values until a load finishes, so they are usable straight
        // after construction.
        loadStoredValues();
    }

    @Override
    public String getAdvertisingId() {
        return advertisingId;
    }

    @Override
    public synchronized AsyncToken loadAdvertisingInfo(@Nullable AdvertisingInfoLoadListener loadListener,
                                                              @Nullable AdvertisingInfoErrorListener errorListener) {
       // Each call starts a new task and returns that task's own token.
       return new AdvertisingIdLoadTask(this).executeAsync(loadListener, errorListener);
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    public final void loadStoredValues() {
        advertisingId = preferences.getAdvertisingId();
        limitAdTracking = preferences.isLimitAdTrackingEnabled();
    }

    public final void broadcastAdvertisingId(@Nullable String advertisingId) {
        Intent intent = new Intent("com.valvilio.room.ADVERTISING_ID_UPDATE");
        intent.putExtra("advertising_id", advertisingId);
        // Restricting the intent to this app's package keeps the update broadcast from reaching
        // other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
