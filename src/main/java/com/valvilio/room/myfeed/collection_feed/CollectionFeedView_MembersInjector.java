/*
 * Two static setters that store a RoomRatTracker and an EventBus in CollectionFeedView's fields;
 * neither checks for null.
 */
package com.valvilio.room.myfeed.collection_feed;

import unnamed.RoomRatTracker;

import org.greenrobot.eventbus.EventBus;

public final class CollectionFeedView_MembersInjector {
    public static void injectRoomRatTracker(CollectionFeedView instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    public static void injectEventBus(CollectionFeedView instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
