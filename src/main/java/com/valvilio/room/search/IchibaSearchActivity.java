/*
 * Runs a keyword item search and shows paged results in a list. A submitted query clears the list
 * and loads page 1. Scrolling near the end appends the next page, up to MAX_PAGE pages, and
 * pull-to-refresh submits the current query again. The isSearching and isLoadingMore flags gate
 * new loads, and pendingRequests holds the calls still in flight so onDestroy can cancel them.
 * Tapping an item opens the create-collect screen, whose OK result marks that item as collected.
 */
package com.valvilio.room.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.collect.create.CreateCollectActivity;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.item.ItemAdapter;
import com.valvilio.room.common.item.ItemView;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.legacy.services.api.ApiResponse;
import com.valvilio.room.model.ItemModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import kotlin.Unit;

import unnamed.ActionBarHelper;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.AnalyticsParams;
import unnamed.EndlessScrollHelper;
import unnamed.EntryPointConfig;
import unnamed.HeaderFooterAdapter;
import unnamed.IchibaSearchBinding;
import unnamed.ItemApi;
import unnamed.LoadingView;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import unnamed.SearchViewHelper;

public class IchibaSearchActivity extends UpButtonActivity implements SearchView.OnQueryTextListener, LoadingView {
    public SearchView searchView;
    public ItemAdapter itemAdapter;
    public HeaderFooterAdapter wrapperAdapter;
    public RoomRatTracker analytics;
    public Call<ApiResponse<List<ItemModel>>> currentRequest;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View footerView;
    public SwipeRefreshLayout swipeRefresh;
    public EndlessScrollHelper scrollHelper;
    public ItemApi searchService;
    public TextView emptyView;

    /**
     * Each call is added when it starts and removed when its callback runs or a new submit
     * replaces it. onDestroy cancels whatever is left.
     */
    public Set<Call<ApiResponse<List<ItemModel>>>> pendingRequests = new HashSet<>();

    /**
     * loadSearchPage refuses any page above this, so page 101 is never requested.
     */
    public final int MAX_PAGE = 100;
    public String query;

    /**
     * Set by a submit or a refresh and cleared by showResults or resetLoadingState. While it is
     * true, scroll paging and refresh are both skipped.
     */
    public boolean isSearching = false;
    /**
     * Set when scrolling starts a next-page load. It is cleared by results, by an error, or when a
     * new submit cancels the running call.
     */
    public boolean isLoadingMore = false;
    /**
     * The last requested page, counted from 1. It resets to 1 for each new query and drops back by
     * one when a next-page call fails.
     */
    public int page = 1;

    public IchibaSearchBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so searchService and analytics
        // are already set for the rest of this method and for trackScreen at its end.
        RoomApp.netComponent.inject(this);
        super.onCreate(savedInstanceState);
        binding = IchibaSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideProgress();
        setSupportActionBar(binding.toolbar.getRoot());
        searchView = binding.toolbar.searchView;
        SearchViewHelper.setupSearchView(getResources(),searchView,this::onQueryChanged,this::onQuerySubmitted,true);
        searchView.setQueryHint(getString(R.string.ichiba_search_keyword));
        searchView.requestFocus();
        recyclerView = binding.recyclerView;
        progressBar = binding.progressBar;
        swipeRefresh = binding.swipeRefresh;
        emptyView = binding.emptyView;
        ActionBarHelper.from(this).ifPresent((actionBar) -> {
            actionBar.setTitle(R.string.keyword_search);
            actionBar.setDisplayHomeAsUpEnabled(true);
        });

        swipeRefresh.setOnRefreshListener(this::refresh);
        swipeRefresh.setColorSchemeResources(R.color.swipeRefreshIndicator);

        // Item taps reach openCreateCollect with the item and its position. The wrapper adapter
        // lets the loading footer sit below the items.
        itemAdapter = new ItemAdapter(this, this::openCreateCollect, null, new ItemView.DisplayOptions());
        wrapperAdapter = new HeaderFooterAdapter(itemAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wrapperAdapter);

        scrollHelper = new EndlessScrollHelper(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onListScrolled(recyclerView, dx, dy);
            }
        });

        // Inflated against the list for its layout params but not attached. It stays GONE until a
        // next-page load shows it.
        footerView = getLayoutInflater().inflate(R.layout.footer_loading, recyclerView, false);
        footerView.setVisibility(View.GONE);
        wrapperAdapter.setFooter(footerView);

        trackScreen(ScreenName.ichiba_search, "");
    }

    /**
     * The adapter position travels out as the "position" extra and comes back in the result, so
     * onActivityResult finds the same item again.
     */
    public final void openCreateCollect(final ItemModel item, final int position) {
        final Intent intent =
                CreateCollectActivity.createIntent(
                        this,
                        item.getKey(),
                        CreateCollectActivity.CollectMode.NEW_COLLECT,
                        EntryPointConfig.EntryPoint.ichiba_search,
                        getPgn());
        intent.putExtra("position", position);
        startActivityForResult(intent, 3543);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returned result, whatever its request code. A list with items logs the
        // results screen, and an empty list logs the plain search screen.
        if (itemAdapter.getItemCount() > 0) {
            trackScreen(ScreenName.ichiba_searchresult, query);
        } else {
            trackScreen(ScreenName.ichiba_search, "");
        }

        // The handler's callback does nothing here. Its return value only decides whether
        // super.onActivityResult still runs.
        boolean consumed =
                CreateCollectActivity.Companion.getHANDLER()
                        .handleResult(requestCode, resultCode, data, runnable -> {});

        // An OK result with extras indexes the adapter list by the stored position and flags that
        // item as collected. This screen then reports OK with its own launch intent.
        if (resultCode == RESULT_OK && itemAdapter.getItems() != null && data.getExtras() != null) {
            // Retrieve stored position
            int position = (int) data.getExtras().get("position");
            ItemModel item = itemAdapter.getItems().get(position);
            item.setSearchCollected(true);

            itemAdapter.notifyDataSetChanged();
            setResult(RESULT_OK, getIntent());
        }

        if (!consumed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied box clears query. Other edits keep the last submitted query, so paging
        // and refresh go on using it.
        if (newText.length() == 0) {
            this.query = "";
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Null, empty or whitespace-only input shows an alert, and no request is made.
        if (isEmptyQuery(query)) {
            showErrorAlert(R.string.error_ichiba_search_keyword_empty);
            return false;
        }
        // If isSearching is already true, as it is when refresh calls in, the progress bar stays
        // hidden and the swipe spinner shows the load instead.
        if (!isSearching) {
            showProgress();
        }

        // The previous call is cancelled and dropped from pendingRequests before the new one
        // starts. isLoadingMore is reset so scrolling can page again after this search lands.
        if (currentRequest != null) {
            currentRequest.cancel();
            pendingRequests.remove(currentRequest);
            isLoadingMore = false;
        }

        this.query = query;
        this.isSearching = true;

        // The list is cleared in place, so old items disappear while page 1 loads.
        if (itemAdapter.getItems() != null) {
            itemAdapter.getItems().clear();
            itemAdapter.notifyDataSetChanged();
        }

        loadSearchPage(query, false);
        searchView.clearFocus();

        // Returning false leaves SearchView free to run its default submit action.
        return false;
    }

    public final void loadSearchPage(final String query, final boolean loadMore) {
        if (footerView != null && loadMore) {
            footerView.setVisibility(View.VISIBLE);
        }

        // A new query starts at page 1, and a next-page load steps up by one, for example from 3
        // to 4.
        page = loadMore ? page + 1 : 1;

        // At page 101 no call is made and the footer is hidden. page stays at 101 and
        // isLoadingMore stays true, so paging stops until a new submit resets both.
        if (page > MAX_PAGE) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            return;
        }

        final Call<ApiResponse<List<ItemModel>>> call = searchService.searchItemsByNameObservable(query, page, 20, 2);
        // Stored in pendingRequests for onDestroy and in currentRequest for the next submit.
        pendingRequests.add(call);
        currentRequest = call;

        call.enqueue(RoomApiCallback.create(
                response -> {
                    pendingRequests.remove(call);
                    IchibaSearchActivity.this.onSearchResult(loadMore, query, response);
                },
                error -> {
                    pendingRequests.remove(call);
                    // page rolls back only for a failed next-page call that is still current, so
                    // the next scroll asks for the same page again. A call that was already
                    // replaced leaves page alone.
                    if (loadMore && call == currentRequest) {
                        page--;
                    }
                    onSearchError(error);
                }));
    }

    public final void trackScreen(ScreenName screenName, String query) {
        final AnalyticsParams builder = analytics.createTrackParams(this);
        builder.setSearchQuery(query);
        builder.putStringProp("login_status", analytics.getLoginStatus());
        builder.putStringProp("screen_type", screenName.toString());
        analytics.trackPageView(builder.build());
    }

    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = itemAdapter.getItemCount();
        int offset = scrollHelper.getLastVisiblePosition();

        if (this.recyclerView.getChildAt(0) != null) {
            // Pull-to-refresh is allowed only when position 0 is visible with its top flush at the
            // list top. This keeps the gesture from firing mid-list.
            swipeRefresh.setEnabled(scrollHelper.getFirstVisiblePosition() == 0 && this.recyclerView.getChildAt(0).getTop() == 0);
        }

        // Prefetches ahead of the end. For example, with 20 items a last visible position of 15
        // triggers, since 15 + 5 >= 20. It does not fire while a load or search runs, or while the
        // list is empty.
        if ((offset + 5) >= count && !isLoadingMore && !isSearching &&
                itemAdapter.getItemCount() != 0) {
            isLoadingMore = true;
            loadSearchPage(query, true);
        }
    }

    public final boolean isEmptyQuery(final String keyword) {
        // The null check comes first to avoid a NullPointerException. isBlank also covers the
        // empty string.
        return keyword == null || keyword.isEmpty() || keyword.isBlank();
    }

    /**
     * isSearching is set before the query check, so repeated swipes are ignored. With an empty
     * query the spinner just stops. Otherwise the query is submitted again, which reloads from
     * page 1.
     */
    private void refresh() {
        if (isSearching) {
            return;
        }

        isSearching = true;

        if (isEmptyQuery(query)) {
            resetLoadingState();
            return;
        }

        onQueryTextSubmit(query);
    }

    public final void resetLoadingState() {
        // Returns early once the activity is finishing, so no views are touched after that. The
        // other UI methods below use the same guard.
        if (isFinishing()) {
            return;
        }

        hideProgress();
        swipeRefresh.setRefreshing(false);
        isSearching = false;
    }

    public final void onSearchResult(boolean showMore, String query, ApiResponse<List<ItemModel>> response) {
        // response.data may be null, and showResults treats that as an empty page.
        showResults(response.data, showMore);

        if (response.data != null && response.data.size() > 0)    {
            trackScreen(ScreenName.ichiba_searchresult, query);
        }
    }

    public final void onSearchError(ApiError error) {
        if (isFinishing()) {
            return;
        }

        isLoadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        resetLoadingState();
        if (error == null) {
            return;
        }

        // An error without a message code only resets the UI and shows no alert.
        displayErrorMessage(error.messageCode);
    }

    private void displayErrorMessage(@Nullable String messageCode) {
        if (messageCode == null) {
            return;
        }

        // Codes are matched as substrings in this order, and the first match wins. Codes that
        // match none of them show no alert.
        if (messageCode.contains("R138")) {
            showErrorAlert(R.string.error_r138);
        } else if (messageCode.contains("R113") || messageCode.contains("R107")) {
            showErrorAlert(R.string.error_r107);
        } else if (messageCode.contains("R136")) {
            showErrorAlert(R.string.error_r136);
        } else if (messageCode.contains("R110")) {
            showErrorAlert(R.string.error_backslash_not_allowed);
        }
    }

    public final void showResults(List<ItemModel> items, boolean showMore) {
        if (isFinishing()) {
            return;
        }

        hideProgress();

        // An empty page shows the empty view only when the list holds nothing. An empty next page
        // therefore keeps the items already shown.
        if (items == null || items.size() <= 0) {
            if (itemAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            isLoadingMore = false;
            isSearching = false;
        } else {
            emptyView.setVisibility(View.GONE);
            // A next page is appended to the current list, while a first page replaces it through
            // setItems.
            if (showMore) {
                isLoadingMore = false;
                itemAdapter.getItems().addAll(items);
                itemAdapter.notifyDataSetChanged();
            } else {
                isSearching = false;
                itemAdapter.setItems(items);
                itemAdapter.notifyDataSetChanged();
            }
        }

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        swipeRefresh.setRefreshing(false);
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorAlert(@StringRes int message) {
        if (isFinishing()) {
            return;
        }

        hideProgress();
        new RoomDialogBuilder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();

    }

    @Override
    public String getPgn() {
        // Page name for this screen; openCreateCollect also passes it to the create-collect
        // intent.
        return "keywordsearch_ichiba";
    }

    @Override
    public String getSsc() {
        return "search";
    }

    @Override
    public void onDestroy() {
        // Cancels every call still pending and then empties the set.
        for (Call<ApiResponse<List<ItemModel>>> pending : pendingRequests) {
            pending.cancel();
        }
        pendingRequests.clear();
        super.onDestroy();
    }

    /**
     * Bridges for SearchViewHelper's Unit-returning callbacks. They forward to the listener
     * methods and drop those methods' boolean results.
     */
    public final Unit onQueryChanged(String q) {
        onQueryTextChange(q);
        return null;
    }

    public final Unit onQuerySubmitted(String q) {
        onQueryTextSubmit(q);
        return null;
    }

    public enum ScreenName {
        ichiba_search,
        ichiba_searchresult
    }
}
