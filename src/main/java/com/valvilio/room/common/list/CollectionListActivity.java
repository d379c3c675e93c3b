/*
 * Lists the collections for one id and reloads them after edits, refresh events and results from
 * other screens. onCreate builds the interactor, view and presenter and asks for the first page
 * through loadCollections. onCollectionsLoaded filters the response, hands it to the presenter and
 * sets hasMore and page for the list view, which fetches later pages through the interactor. A
 * login result for a like sends the like request and reloads the list when it succeeds. Requests
 * made here are kept in requests until onDestroy cancels them.
 */
package com.valvilio.room.common.list;

import retrofit2.Response;

import retrofit2.Call;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valvilio.room.RoomApp;
import com.valvilio.room.collect.create.CreateCollectActivity;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.collection.detail.CollectionDetailActivity;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.list.collection.CollectionInteractor;
import com.valvilio.room.common.list.collection.CollectionListView;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.model.CollectionModel;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdjustHelper;
import com.valvilio.room.services.api.CollectApi;
import unnamed.CollectionListBinding;
import unnamed.CollectionListMvpPresenter;
import unnamed.CollectionListPresenter;
import unnamed.CollectionListRefreshEvent;
import com.valvilio.room.utils.eventbus.CollectionEditEvent;
import com.valvilio.room.services.api.LikeApi;
import unnamed.ListStreams;
import unnamed.LoginRequest;
import com.annimon.stream.Collectors;
import retrofit2.Callback;
import unnamed.ResultCallback;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;

/**
 * Shows collections of type 2 for one collection id. It and its list view listen on the event bus
 * for refresh, update and delete events from onCreate until onDestroy.
 */
public class CollectionListActivity extends UpButtonActivity {

    /**
     * createIntent writes this key and onCreate reads it back, with -1 as the default when it is
     * missing.
     */
    public static final String EXTRA_COLLECTION_ID = CollectionListActivity.class.getSimpleName() + "collect-id";

    public CollectApi service;

    public LikeApi likeRepository;

    public RoomRatTracker roomRatTracker;

    public CollectionListBinding binding;

    public Long collectionId;

    /**
     * Every call made by this activity is added here and then cancelled and cleared in onDestroy.
     */
    public Set<Call> requests;

    public CollectionListMvpPresenter presenter;

    public CollectionListView collectionView;

    /**
     * These three values are passed to the presenter as the list's follow state after each load.
     */
    public boolean hasMore;
    public boolean isRefreshing;
    public long page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CollectionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection comes before the interactor and view are built, because service and
        // roomRatTracker are passed to them.
        RoomApp.netComponent.inject(this);
        // The subscriber methods below receive events from here until the matching unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        hasMore = true;
        isRefreshing = false;
        // page stays 0 until the first successful load sets it to 1.
        page = 0;

        collectionId = getIntent().getLongExtra(EXTRA_COLLECTION_ID, -1);
        final CollectionInteractor collectionInteractor = new CollectionInteractor(this, service, collectionId);
        collectionView = new CollectionListView(binding, this, collectionInteractor, roomRatTracker);
        presenter = new CollectionListPresenter(collectionView, collectionInteractor);
        presenter.init();
        loadCollections();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the outstanding requests keeps their callbacks from touching the presenter
        // after destroy.
        for (Call request : requests) {
            if (request != null) {
                request.cancel();
            }
        }
        requests.clear();
        presenter.destroy();
        // The list view registered itself on the bus when it was made.
        EventBus.getDefault().unregister(collectionView);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionListRefreshEvent event) {
        // A refresh event reloads from the first page and replaces the list.
        loadCollections();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEditEvent event) {
        // The list view subscribes to the same event and replaces the item in its own adapter.
        presenter.showCollection(event.collection);
    }

    /**
     * Static entry point used by the like callback below to reload the list.
     */
    public static void refresh(CollectionListActivity activity) {
        activity.loadCollections();
    }

    public static Intent createIntent(@NonNull final Context context, @NonNull final Long id) {
        final Intent intent = new Intent(context, CollectionListActivity.class);
        intent.putExtra(EXTRA_COLLECTION_ID, id);
        return intent;
    }

    private void loadCollections() {
        isRefreshing = true;
        presenter.hideLoading();
        // A null cursor asks for the first page, and 2 is the same type that onCollectionsLoaded
        // filters on.
        final Call call = service.getCollectCollections(
                collectionId,
                null,
                2);
        call.enqueue(RoomApiCallback.<ApiResponse>create(response -> onCollectionsLoaded(response),
                error -> onLoadError(error)));
        requests.add(call);
    }

    public final void onCollectionsLoaded(ApiResponse response) {
        presenter.showEmptyView();
        isRefreshing = false;
        if (isFinishing()) {
            return;
        }

        // Only items of type 2 are kept, whatever the response holds.
        final List<CollectionModel> collections = ListStreams.of((List<CollectionModel>) response.data)
                .filter(collected -> collected.getType() == 2)
                .collect(Collectors.toList());
        // hasMore is based on the filtered count, so a response of 10 items with none of type 2
        // gives hasMore false.
        hasMore = collections.size() > 0;
        // After a first-page load the list view continues paging from here.
        page = 1;
        presenter.showCollections(collections);
        presenter.showFollowState(hasMore, isRefreshing, page);
    }

    public final void onLoadError(ApiError error) {
        presenter.showEmptyView();
        isRefreshing = false;
        // hasMore and page keep their values from the last successful load.
        presenter.showFollowState(hasMore, false, page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns before any handler and before super.
        if (isFinishing() || data == null) {
            return;
        }

        ResultCallback callBack = result -> onHandlerResult(result);

        // The handlers are tried in order and the || stops at the first one that takes the result.
        // The first three reload the list through onHandlerResult, and a login result goes to
        // handleResult.
        if (CreateCollectActivity.Companion.getHANDLER().handleResult(requestCode, resultCode, data, callBack)
                || CollectDetailActivity.Companion.getHANDLER().handleResult(requestCode, resultCode, data, callBack)
                || CollectionDetailActivity.Companion.getHANDLER().handleResult(requestCode, resultCode, data, callBack)
                || LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data, result -> handleResult(result))) {
            return;
        }

        // Only reached when none of the handlers matched the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result value is ignored, and any handled result reloads the list.
     */
    public final void onHandlerResult(Object result) {
        if (isFinishing()) {
            return;
        }

        loadCollections();
    }

    private void handleResult(Intent data) {
        if (isFinishing() || data == null) {
            return;
        }

        final LoginRequest.LoginType loginType = LoginRequest.getType(data);
        final CollectionModel collection = LoginRequest.getCollection(data);
        Call request = null;

        // Only a like login that carries a collection sends a request, and every other login type
        // does nothing.
        if (loginType == LoginRequest.LoginType.like && collection != null) {
            request = likeRepository.likeCollection(collection.getId());
            request.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (isFinishing() || !response.isSuccessful()) {
                        return;
                    }
                    // Toggles liked and moves the count by one, never below 0. liked false with 0
                    // likes becomes liked with 1, and liked true with 0 likes becomes unliked with
                    // max(0, -1) = 0.
                    collection.setLiked(!collection.isLiked());
                    collection.setLikes(Math.max(0, collection.getLikes() + (collection.isLiked() ? 1 : -1)));
                    AdjustHelper.trackLike(CollectionListActivity.this);
                    // Reloads from the server so that the list shows the updated like.
                    CollectionListActivity.refresh(CollectionListActivity.this);
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // state is only changed on success, so there is nothing to restore
                }
            });

        }

        // Only a request that was actually made is tracked for cancellation in onDestroy.
        if (request != null) {
            requests.add(request);
        }
    }
}
