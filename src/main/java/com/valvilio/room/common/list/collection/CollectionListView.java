/*
 * Shows collections in a single-column grid with a loading footer and fetches more pages through
 * the interactor as the user scrolls near the end. It registers itself on the event bus when it is
 * built, and the activity unregisters it. Delete and edit events change the adapter's items in
 * place. hasMore and isLoading come from the presenter through updateState and are also set by the
 * page listener. isScrolling follows the scroll state and blocks footer visibility changes during
 * a scroll.
 */
package com.valvilio.room.common.list.collection;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valvilio.room.R;
import com.valvilio.room.common.collection.ActivityFragmentBuilder;
import com.valvilio.room.common.collection.CollectionAdapter;
import com.valvilio.room.model.CollectionModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.valvilio.room.utils.eventbus.CollectionDeleteEvent;
import unnamed.CollectionListBinding;
import unnamed.CollectionListMvpView;
import com.valvilio.room.utils.eventbus.CollectionEditEvent;
import unnamed.EndlessScrollHelper;
import unnamed.HeaderFooterAdapter;
import unnamed.ListStreams;
import com.annimon.stream.Collectors;
import unnamed.RoomRatTracker;

public class CollectionListView implements CollectionListMvpView {

    public final CollectionAdapter adapter;
    public final Mvp$CollectionListInteractor interactor;
    public final View footerView;
    public final Activity activity;

    public RecyclerView recyclerView;
    /**
     * Created in setupRecyclerView, which must run before loadMore uses it.
     */
    public EndlessScrollHelper scrollHelper;
    public boolean hasMore;
    public boolean isScrolling;
    public boolean isLoading;

    /**
     * Wraps adapter, so the recycler view counts the footer as one more item.
     */
    public final HeaderFooterAdapter footerAdapter;

    public CollectionListView(@NonNull CollectionListBinding binding, @NonNull Activity activity,
                              @NonNull Mvp$CollectionListInteractor interactor,
                              @NonNull RoomRatTracker roomRatTracker) {
        this.recyclerView = binding.recyclerView;
        // Registered first, so delete and edit events start arriving from construction on.
        EventBus.getDefault().register(this);
        adapter = ActivityFragmentBuilder.builder()
                .setActivity(activity)
                .setFragment(null)
                .setFlag(false)
                .setCallback(roomRatTracker::trackCollectionListLike)
                .build();
        this.activity = activity;
        this.footerAdapter = new HeaderFooterAdapter(adapter);
        // The footer is made only after activity is assigned, because createFooterView inflates it
        // with activity.
        footerView = createFooterView();
        footerAdapter.setFooter(footerView);
        this.interactor = interactor;
    }

    @Override
    public void updateState(boolean hasMore, boolean isRefreshing, long page) {
        this.hasMore = hasMore;
        // page is ignored. Copying isRefreshing into isLoading stops paging while a refresh runs.
        this.isLoading = isRefreshing;
    }

    @Override
    public void showFooter() {
        // The footer's visibility is left alone while the list is moving.
        if (footerView != null && !isScrolling) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateItem(@NonNull CollectionModel item) {
        // The adapter is only notified when an item with the same id was replaced.
        if (replaceItem(item)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideFooter() {
        if (footerView != null && !isScrolling) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCollections(@NonNull List<CollectionModel> collections) {
        adapter.setItems(collections);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupRecyclerView() {
        // One span in a vertical layout gives a single column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        scrollHelper = new EndlessScrollHelper(recyclerView);
        // The wrapping adapter is attached so that the footer is shown after the items.
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll movement calls loadMore, and its guards decide whether a request is
                // actually made.
                loadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateScrollState(newState);
            }
        });
    }

    public final View createFooterView() {
        // Inflated with the recycler view as parent, so layout params apply without attaching it.
        final View view = LayoutInflater.from(activity).inflate(R.layout.footer_loading, recyclerView, false);
        view.setOnClickListener(null);
        return view;
    }

    public final void updateScrollState(int newState) {
        // isScrolling is cleared before hideFooter, which would otherwise skip the change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isScrolling = false;
            if (!hasMore) {
                hideFooter();
            }
        } else {
            isScrolling = true;
        }
    }

    public final void loadMore() {
        // Despite the variable's name, this holds the count from scrollHelper that is used as the
        // threshold total.
        final int lastVisibleItemPosition = scrollHelper.getItemCount();

        // Loads when the last visible position is within 5 of that count. With 20 items, position
        // 15 triggers it (15 + 5 >= 20).
        if (adapter.getItemCount() != 0 &&
                scrollHelper.getLastVisiblePosition() + 5 >= lastVisibleItemPosition && !isLoading
                && hasMore && adapter.getItemCount() != 0) {
            // Set before the request so that later scroll events don't start another one.
            isLoading = true;
            showFooter();
            final Mvp$CollectionListInteractor.OnScrollCollectionInteractionListener listener = new Mvp$CollectionListInteractor.OnScrollCollectionInteractionListener() {
                @Override
                public void onBeginInteraction(@NonNull List<CollectionModel> collectionModels) {
                    hideFooter();
                    isLoading = false;
                    // The page is filtered to type 2 and added after the existing items.
                    final List<CollectionModel> filtered = ListStreams.of(collectionModels)
                            .filter(collection -> collection.getType() == 2)
                            .collect(Collectors.toList());
                    adapter.addItems(filtered);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    hideFooter();
                    isLoading = false;
                }
            };

            // The id of the last item is the cursor for the next page, and the item count check
            // above makes sure that item exists.
            interactor.fetchPage(adapter.getItems().get(adapter.getItemCount() - 1).getId(), listener);
        }
    }

    /**
     * Puts the edited copy in place of the listed collection with the same id; false when the
     * collection is not in this list.
     */
    public final boolean replaceItem(@NonNull CollectionModel collection) {
        final List<CollectionModel> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Objects.equals also matches two null ids, and only the first match is replaced.
            if (java.util.Objects.equals(items.get(i).getId(), collection.getId())) {
                items.set(i, collection);
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionDeleteEvent event) {
        // The position is taken before removal, because the item can no longer be found once it is
        // gone.
        final int position = adapter.indexOf(event.collection);
        if (adapter.removeItem(event.collection)) {
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEditEvent event) {
        // The position is looked up before the item is swapped.
        final int position = adapter.indexOf(event.collection);
        if (replaceItem(event.collection)) {
            adapter.notifyItemChanged(position);
        }
    }
}
