/*
 * Shows a user's collects page by page, filtered by an optional category and collection, and
 * fetches the next page as the list nears its end. createIntent writes the filter and selection
 * extras, and onCreate reads them back under the same keys, builds the view, interactor and
 * presenter, and asks for the first page. Later pages come from onScroll and are keyed by the id
 * of the last listed item. Each response passes through appendCollects, which marks selected
 * items, replaces or extends the presenter's items and updates the footer. The flags isLoading,
 * hasMore and isScrolling are shared between the scroll callbacks and the load callbacks.
 */
package com.valvilio.room.common.list;

import retrofit2.Call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.list.collectlist.CollectListInteractor;
import com.valvilio.room.common.list.collectlist.CollectListPresenter;
import com.valvilio.room.common.list.collectlist.CollectListView;
import com.valvilio.room.common.list.collectlist.Mvp;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.model.CollectModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.RoomApiCallback;

/**
 * Registered as the scroll listener so that onScroll can start page loads and onScrollStateChanged
 * can track isScrolling.
 */
public class CollectListActivity extends UpButtonActivity implements AbsListView.OnScrollListener {

    /**
     * Ids kept as strings and compared with collect ids by parsing them as longs in markSelected.
     */
    public List<String> selectedIds = new LinkedList<>();
    /**
     * Both lists are replaced in onCreate by the intent's lists, which are null when the extra is
     * absent.
     */
    public List<String> addedCollects = new LinkedList<>();
    public List<String> omittedCollects = new LinkedList<>();

    /**
     * Both are -1 when the extra is missing, and loadCollects turns -1 into a null filter.
     */
    public Long collectionId;
    public Long categoryId;

    /**
     * Set before a paging request and cleared by appendCollects or onLoadError, so that repeated
     * scroll events don't request the same page twice.
     */
    public boolean isLoading;
    /**
     * Stays true until a page comes back empty.
     */
    public boolean hasMore;
    public boolean isScrolling;

    public Picasso picasso;
    public UserApi userApi;

    /**
     * Every request is added here so that onDestroy can cancel it.
     */
    public Set<Call> calls;

    /**
     * The presenter holds the listed items and the footer, and it also gives item ids and the last
     * visible position for paging.
     */
    public Mvp.CollectListPresenter adapter;
    public int selectedCount;
    public boolean isGenreReset;

    /**
     * The extra keys must match the ones read in onCreate, or the activity falls back to its
     * defaults.
     */
    public static Intent createIntent(Context context, Long collectionId, Long categoryId,
                                      String categoryName, int selectedCount, boolean isGenreReset,
                                      ArrayList<String> addedCollects, ArrayList<String> omittedCollects) {
        Intent intent = new Intent(context, CollectListActivity.class);
        intent.putExtra("collection_id", collectionId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("selected_count", selectedCount);
        intent.putExtra("is_genre_reset", isGenreReset);
        intent.putStringArrayListExtra("added_collects", addedCollects);
        intent.putStringArrayListExtra("omitted_collects", omittedCollects);
        return intent;
    }

    /**
     * With append false this fetches the first page with a null cursor. With append true it passes
     * the id of the last listed item, so with 20 items the cursor is getItemId(19).
     */
    private void loadCollects(final boolean append) {
        Long lastId = null;
        if (append) {
            Mvp.CollectListPresenter dataAdapter = adapter;
            // This needs at least one item, and onScroll checks getCount() != 0 before calling
            // with append true.
            lastId = dataAdapter.getItemId(dataAdapter.getCount() - 1);
        }

        // an id of -1 means the filter is not set
        final Call collectCall = userApi.getCategoryCollects(
                currentUser.id,
                lastId,
                categoryId != -1 ? categoryId : null,
                collectionId != -1 ? collectionId : null
        );

        // Tracked before enqueueing, so onDestroy can cancel it even while it is in flight.
        calls.add(collectCall);
        collectCall.enqueue(RoomApiCallback.<ApiResponse>create(
                response -> onPageLoaded(append, response),
                error -> onLoadError(error)));
    }

    private void showFooter() {
        adapter.addFooter();
    }

    private void refreshFooter() {
        adapter.updateFooter(isScrolling);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the views and the first load below, which use picasso,
        // userApi and calls.
        RoomApp.netComponent.inject(this);
        setContentView(R.layout.activity_collect_list);

        // getLongExtra returns a primitive, so the -1 default is boxed into the Long fields.
        collectionId = getIntent().getLongExtra("collection_id", -1);
        categoryId = getIntent().getLongExtra("category_id", -1);

        String categoryName = getIntent().getStringExtra("category_name");
        selectedCount = getIntent().getIntExtra("selected_count", 0);
        isGenreReset = getIntent().getBooleanExtra("is_genre_reset", false);
        addedCollects = getIntent().getStringArrayListExtra("added_collects");
        omittedCollects = getIntent().getStringArrayListExtra("omitted_collects");

        // hasMore starts true so that the first scroll near the end may request another page.
        isScrolling = false;
        isLoading = false;
        hasMore = true;

        LayoutInflater inflater = LayoutInflater.from(this);

        CollectListView listView = new CollectListView(findViewById(android.R.id.content), this, inflater, picasso,
                selectedCount, isGenreReset, addedCollects, omittedCollects);

        CollectListInteractor interactor = new CollectListInteractor(this, listView);
        adapter = new CollectListPresenter(listView, interactor);
        adapter.initList(this, categoryName);

        // The first load replaces the items instead of appending to them.
        loadCollects(false);
    }

    /**
     * Called with selectedIds as ids, so each collect is checked against every selected id
     * (collects × ids comparisons). Long.parseLong throws on an id that is not numeric.
     */
    public final boolean markSelected(List<String> ids, List<CollectModel> collects) {
        for (int collect = 0; collect < collects.size(); collect++) {
            for (int id = 0; id < ids.size(); id++) {
                if (collects.get(collect).getId() == Long.parseLong(selectedIds.get(id))) {
                    collects.get(collect).setCollectSelected(true);
                }
            }
        }
        return true;
    }

    /**
     * response.data is cast without a check, so it must hold CollectModel items.
     */
    public final void onPageLoaded(final boolean append, ApiResponse response) {
        appendCollects(append, (List<CollectModel>) response.data);
    }

    public final void onLoadError(ApiError error) {
        // A response that arrives after the activity starts finishing leaves the UI alone.
        if (isFinishing()) {
            return;
        }
        refreshFooter();
        dismissProgressDialog();
        // Clearing the flag lets the next scroll near the end try the page again.
        isLoading = false;
    }

    public final void appendCollects(final boolean append, List<CollectModel> collects) {
        // Responses that arrive while the activity is finishing are dropped before any item
        // changes.
        if (isFinishing() ||
                !markSelected(selectedIds, collects) && selectedIds.size() != 0) {
            return;
        }

        // The first page replaces the items and later pages are added to the end of the same list.
        if (!append) {
            adapter.setItems(collects);
        } else {
            adapter.getItems().addAll(collects);
        }

        isLoading = false;
        // An empty page ends paging, so a page of 0 items makes hasMore false and the footer is
        // refreshed only if one was added.
        hasMore = collects.size() != 0;
        if (hasMore) {
            showFooter();
        } else if (adapter.getFooterCount() > 0) {
            refreshFooter();
        }

        // Notified once, after the items and the footer have both changed.
        adapter.notifyChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_profile, menu);
        // The save action is enabled only while the presenter reports a selection.
        menu.findItem(R.id.abtn_save_profile)
                .setEnabled(adapter.hasSelection());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.abtn_save_profile) {
            adapter.submit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled before super.onDestroy so that none of their callbacks reach a
        // destroyed activity.
        for (Call apiCall : calls) {
            if (apiCall != null) {
                apiCall.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is refreshed when scrolling stops and no load is in flight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            refreshFooter();
        }
        isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last visible position is within 5 of the total. With 30 items, position
        // 25 triggers it (25 + 5 >= 30) and position 24 does not.
        if (adapter.getLastVisiblePosition() + 5 >= totalItemCount
                && !isLoading && hasMore && adapter.getCount() != 0) {
            isLoading = true;
            loadCollects(true);
        }
    }
}
