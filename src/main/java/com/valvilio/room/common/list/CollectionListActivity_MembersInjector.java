/*
 * Static setters that assign the collect API, a set of Retrofit calls, a tracker and the like API
 * into CollectionListActivity. The target fields carry different names from the parameters:
 * collectApi goes into service, calls into requests and likeApi into likeRepository.
 */
package com.valvilio.room.common.list;

import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.LikeApi;

import java.util.Set;

import retrofit2.Call;

public final class CollectionListActivity_MembersInjector {
    public static void injectCollectApi(CollectionListActivity instance, CollectApi collectApi) {
        instance.service = collectApi;
    }

    public static void injectCalls(CollectionListActivity instance, Set<Call> calls) {
        instance.requests = calls;
    }

    public static void injectRatTracker(CollectionListActivity instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    public static void injectLikeApi(CollectionListActivity instance, LikeApi likeApi) {
        instance.likeRepository = likeApi;
    }
}
