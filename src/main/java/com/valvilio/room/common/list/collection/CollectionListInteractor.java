/*
 * Fetches a user's collections through CollectApi and reports the outcome to a listener, keeping
 * every enqueued Retrofit call so that cancelAll can abort them together.
 */
package com.valvilio.room.common.list.collection;

import android.app.Activity;

import com.valvilio.room.services.api.ApiError;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.RoomCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class CollectionListInteractor implements Mvp.CollectionListInteractor {
    private final Activity activity;
    private final CollectApi collectApi;
    private final Set<Call> calls;
    /**
     * Fixed at construction, so every request is made for this user.
     */
    private final Long userId;

    public CollectionListInteractor(Activity activity, CollectApi collectApi, Long userId) {
        this.activity = activity;
        this.collectApi = collectApi;
        this.calls = new HashSet<>();
        this.userId = userId;
    }

    @Override
    public final void cancelAll() {
        for (Call call : this.calls) {
            if (call != null) {
                call.cancel();
            }
        }
        this.calls.clear();
    }

    @Override
    public final void loadCollections(long collectionId, Mvp.CollectionListInteractor.OnScrollCollectionInteractionListener onInteractionListener) {
        Call call = this.collectApi.getCollectCollections(this.userId, collectionId, 2);
        CollectionListInteractor interactor = this;

        call.enqueue(RoomCallback.createWithErrorHandler((response) -> interactor.onResponse(onInteractionListener, response), (error) -> onError(onInteractionListener, error)));

        // Calls leave this set only through cancelAll, so finished ones stay in it until then.
        this.calls.add(call);
    }

    private void onResponse(OnScrollCollectionInteractionListener onInteractionListener, ApiResponse response) {
        // Results that arrive after the activity starts finishing are dropped without calling the
        // listener.
        if (this.activity.isFinishing()) {
            return;
        }
        onInteractionListener.onLoaded((List) response.data);
    }

    /**
     * The ApiError is not passed on, so the listener only learns that loading failed.
     */
    private static void onError(OnScrollCollectionInteractionListener onInteractionListener, ApiError error) {
        onInteractionListener.onLoadFailed();
    }
}
