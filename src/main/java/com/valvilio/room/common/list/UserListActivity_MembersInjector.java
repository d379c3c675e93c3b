package com.valvilio.room.common.list;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.data.cache.AsyncCache;

import java.util.Set;

import retrofit2.Call;

/**
 * Writes each dependency into a UserListActivity field, so those fields cannot be private. Nothing
 * is checked, and repeated calls overwrite the field.
 */
public final class UserListActivity_MembersInjector {
    public static void injectCollectApi(UserListActivity instance, CollectApi collectApi) {
        instance.collectApi = collectApi;
    }

    public static void injectUserApi(UserListActivity instance, UserApi userApi) {
        instance.userApi = userApi;
    }

    public static void injectFollowApi(UserListActivity instance, FollowApi followApi) {
        instance.followApi = followApi;
    }

    public static void injectCoordinateApi(UserListActivity instance, CoordinateApi coordinateApi) {
        instance.coordinateApi = coordinateApi;
    }

    /**
     * Keeps the given set itself rather than a copy, so it is shared with the supplier.
     */
    public static void injectCalls(UserListActivity instance, Set<Call> calls) {
        instance.calls = calls;
    }

    public static void injectRatTracker(UserListActivity instance, RoomRatTracker roomRatTracker) {
        instance.ratTracker = roomRatTracker;
    }

    public static void injectBlockApi(UserListActivity instance, BlockApi blockApi) {
        instance.blockApi = blockApi;
    }

    /**
     * The cache is typed AsyncCache<Object>, so values read from it come back as Object and must
     * be cast.
     */
    public static void injectCache(UserListActivity instance, AsyncCache<Object> cache) {
        instance.cache = cache;
    }
}
