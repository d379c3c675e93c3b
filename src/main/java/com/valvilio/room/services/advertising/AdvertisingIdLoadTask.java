/*
 * Fetches the device's advertising info through Google Play services, records the id and
 * limit-tracking flag on the manager, announces the id by broadcast, and persists both values. The
 * result or exception then flows to the listeners the manager passed in.
 */
package com.valvilio.room.services.advertising;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdLoadTask
        extends ThreadDispatcher.BackgroundTask<AdvertisingIdClient.Info,
                        AdvertisingInfoManager.AdvertisingInfoLoadListener,
                        AdvertisingInfoManager.AdvertisingInfoErrorListener,
                        Exception> {

    public final AdvertisingInfoManagerImpl manager;

    public AdvertisingIdLoadTask(AdvertisingInfoManagerImpl manager) {
        // BackgroundTask is an inner class of ThreadDispatcher, so the manager is given as its
        // enclosing instance and executeAsync dispatches on the manager's executor.
        manager.super();
        this.manager = manager;
    }

    @Override
    public void deliverSuccess(AdvertisingInfoManager.AdvertisingInfoLoadListener loadListener, AdvertisingIdClient.Info data) {
        loadListener.onAdvertisingInfoLoaded(data);
    }

    @Override
    public void deliverError(AdvertisingInfoManager.AdvertisingInfoErrorListener errorListener, Exception error) {
        errorListener.onAdvertisingInfoFailed(error);
    }

    @Override
    public AdvertisingIdClient.Info execute() throws Exception {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(manager.context);
            manager.broadcastAdvertisingId(info.getId());
            manager.advertisingId = info.getId();
            manager.limitAdTracking = info.isLimitAdTrackingEnabled();
            return info;
        } catch (Exception exception) {
            // Any failure falls back to id "0" with tracking limited, and the exception is still
            // rethrown so it reaches the error listener.
            manager.broadcastAdvertisingId("0");
            manager.advertisingId = "0";
            manager.limitAdTracking = true;
            throw exception;
        } finally {
            // Runs on both paths, so preferences hold whatever values were just set.
            manager.preferences.save(manager.advertisingId, manager.limitAdTracking);
        }
    }
}
