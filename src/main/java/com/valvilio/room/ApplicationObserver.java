/*
 * Refreshes the advertising info each time the lifecycle it observes reaches ON_RESUME. The
 * manager is filled in by the component during construction.
 */
package com.valvilio.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valvilio.room.services.advertising.AdvertisingInfoManager;

public class ApplicationObserver implements LifecycleObserver {

    /**
     * Package-private, so the generated members injector in this package can assign it during
     * inject.
     */
    AdvertisingInfoManager advertisingInfoManager;

    /**
     * RoomApp.netComponent must already be set when this is constructed, or inject throws.
     */
    public ApplicationObserver() {
        RoomApp.netComponent.inject(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onApplicationForeground() {
        advertisingInfoManager.refresh();
    }
}
