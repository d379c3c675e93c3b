/*
 * Supplies a brand-new RoomRatTracker on every call and keeps no state of its own.
 */
package com.valvilio.room.services.inject;

import unnamed.RoomRatTracker;

public class RatModule {

    static RoomRatTracker provideRatTracker() {
        return new RoomRatTracker();
    }
}
