package com.valvilio.room.services.advertising;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;


/**
 * Gives access to the device advertising id and the limit-ad-tracking flag, with an asynchronous
 * refresh.
 */
public interface AdvertisingInfoManager {

    /**
     * Retrieve the most recent (cached) advertising id for the user, if present.
     *
     * @return the most recent advertising id.
     */
    String getAdvertisingId();

    /**
     * Check if the user has limit ad tracking enabled or disabled
     *
     * @return true if ad tracking limit is enabled. False otherwise.
     */
    boolean isLimitAdTrackingEnabled();

    /**
     * Asynchronously load the user's advertising info.
     *
     * The returned cancellation token may be used for canceling the load.
     *
     * @param loadListener The success listener, or null.
     * @param errorListener The error listener, or null.
     * @return The cancellation token used to cancel the load if desired.
     */
    AsyncToken loadAdvertisingInfo(@Nullable AdvertisingInfoLoadListener loadListener,
                                          @Nullable AdvertisingInfoErrorListener errorListener);


    /**
     * Event listener for successful advertising info load.
     */
    interface AdvertisingInfoLoadListener {

        /**
         * In AdvertisingInfoManagerImpl this runs on the main thread, and only when the listener
         * is non-null and the load was not cancelled.
         */
        void onAdvertisingInfoLoaded(AdvertisingIdClient.Info advertisingInfo);
    }

    /**
     * Event listener for failed advertising info load.
     */
    interface AdvertisingInfoErrorListener {

        /**
         * Receives the original exception after the implementation has already stored its fallback
         * values.
         */
        void onAdvertisingInfoFailed(Exception exception);
    }

}
