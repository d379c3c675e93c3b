/*
 * Four static setters that store a performance wrapper, an AndroidResource, a
 * CollectionFeedRepository and a RoomRatTracker in CollectionFeedPresenter's fields. None checks
 * its argument, so a null is stored as given, and each field stays empty until its setter runs;
 * all four have to be called before the presenter uses them.
 */
package com.valvilio.room.myfeed.collection_feed;

import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.common.mvp.core.AndroidResource;
import unnamed.RoomRatTracker;

public final class CollectionFeedPresenter_MembersInjector {

    public static void injectFirebasePerformanceWrapper(CollectionFeedPresenter instance,
                                                        FirebasePerformanceWrapper firebasePerformanceWrapper) {
        instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
    }

    public static void injectAndroidResource(CollectionFeedPresenter instance, AndroidResource androidResource) {
        instance.androidResource = androidResource;
    }

    /**
     * The repository set here is the one whose fetchCollections returns an Observable of feed
     * responses.
     */
    public static void injectCollectionFeedRepository(CollectionFeedPresenter instance,
                                                      CollectionFeedRepository collectionFeedRepository) {
        instance.collectionFeedRepository = collectionFeedRepository;
    }

    public static void injectRoomRatTracker(CollectionFeedPresenter instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }
}
