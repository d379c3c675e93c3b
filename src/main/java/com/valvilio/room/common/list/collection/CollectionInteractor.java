/*
 * Fetches further pages of type-2 collections for one id and hands each page to the caller's
 * listener, unless the activity is finishing. Every call is kept in requests until destroy cancels
 * and clears them.
 */
package com.valvilio.room.common.list.collection;

import retrofit2.Call;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.model.CollectionModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.valvilio.room.services.api.CollectApi;
import unnamed.RoomApiCallback;

public class CollectionInteractor implements Mvp$CollectionListInteractor {

    public final Activity activity;
    public final CollectApi service;
    public final Set<Call> requests;
    /**
     * This is the id passed as the first argument to getCollectCollections.
     */
    public final Long categoryId;

    public CollectionInteractor(@NonNull Activity activity, @NonNull CollectApi service, Long categoryId) {
        this.activity = activity;
        this.service = service;
        this.requests = new HashSet<>();
        this.categoryId = categoryId;
    }

    @Override
    public void fetchPage(long page, @NonNull OnScrollCollectionInteractionListener listener) {
        final Call call = service.getCollectCollections(categoryId, page, 2);
        call.enqueue(RoomApiCallback.<ApiResponse>create(response -> onPageResponse(listener, response),
                error -> listener.onError()));
        requests.add(call);
    }

    public final void onPageResponse(OnScrollCollectionInteractionListener listener, ApiResponse response) {
        // A response that arrives while the activity is finishing does not reach the listener.
        if (activity.isFinishing()) {
            return;
        }
        listener.onBeginInteraction((List<CollectionModel>) response.data);
    }

    @Override
    public void destroy() {
        // Cancelling the calls keeps their callbacks from running after the owner is destroyed.
        for (Call call : requests) {
            if (call != null) {
                call.cancel();
            }
        }
        requests.clear();
    }

}
