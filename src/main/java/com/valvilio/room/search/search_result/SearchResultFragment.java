/*
 * Shows search results for items, users or a shop and pages through them as the list scrolls.
 * initData copies the fragment arguments into the view model, and initView then builds the toolbar
 * or search bar, the filter bar, the list and the tabs, in that order. The presenter loads pages
 * and reports back through the SearchResultView callbacks: showProgressView, showItemSearchResult
 * or updateUserSearchPage, then hideProgressView. One footer-wrapping adapter shows either the
 * item adapter or the user adapter. Switching tabs swaps the wrapped adapter and its layout
 * manager and keeps each tab's scroll position, while the view model holds the keyword, type, page
 * and cached counts.
 */
package com.valvilio.room.search.search_result;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.collect.CollectAdapter;
import com.valvilio.room.common.collect.CollectAdapterBuilder;
import com.valvilio.room.common.mvp.core.CoreFragment;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.common.navigation.MainNaviViewModel;
import com.valvilio.room.common.user.UserAdapter;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.search.SearchActivity;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

import unnamed.ActivityExtKt;
import unnamed.ActionBarHelper;
import org.greenrobot.eventbus.EventBus;
import com.valvilio.room.collect.CollectUtil;
import com.valvilio.room.search.HashTagUtil;
import unnamed.EndlessScrollHelper;
import unnamed.FilterViewModel;
import unnamed.HeaderFooterAdapter;
import com.valvilio.room.search.search_result.coupon.CollectWithCouponAdapter;
import com.valvilio.room.utils.StringListBundler;
import unnamed.PendingChangeCallback;
import unnamed.ResourceProvider;
import unnamed.ScrollListener;
import com.valvilio.room.utils.eventbus.SearchChangeEvent;
import unnamed.SearchResultBinding;
import unnamed.SearchResultPresenter;
import unnamed.SearchResultPresenterContract;
import unnamed.SearchResultView;
import unnamed.SearchResultViewModel;
import com.valvilio.room.search.SearchType;
import unnamed.SearchViewHelper;
import unnamed.ShareIntentHelper;
import com.valvilio.room.utils.StringUtils;

@FragmentWithArgs
public class SearchResultFragment extends CoreFragment<SearchResultPresenterContract, SearchResultViewModel>
        implements SearchResultView {
    /**
     * Request code for the filter screen when it is opened as a separate SearchActivity from the
     * main navigation host.
     */
    public static final int REQUEST_SEARCH_FILTER = 700;

    public SearchResultBinding mBinding;
    /**
     * Written into the search view by setupSearchBar and replaced with each typed text by
     * onSearchQueryChanged.
     */
    public @Arg String keyword = "";
    /**
     * Picks the tabs, the toolbar kind and the first list shown; initData copies it into the view
     * model, which tab selection then changes.
     */
    public @Arg(required = false) SearchType searchType = SearchType.itemSearchInRoom;
    public @Arg(required = false) String channel;
    public @Arg(required = false) String inputType;
    public @Arg(required = false) Long userId = 0L;
    public @Arg(required = false) String userName;
    public @Arg(required = false) Long shopId = 0L;
    public @Arg(required = false) String shopName;
    public @Arg(required = false) boolean hashTagSearch = false;
    // Filters a shared link carries; null leaves the default.
    public @Arg(required = false) Long collectCount, commentCount, likeCount, followerCount, itemCount;
    /**
     * Both lists are always passed on in initData, as empty lists when the argument is absent.
     */
    public @Arg(bundler = StringListBundler.class, required = false) List<String> rank = new LinkedList<>();
    public @Arg(bundler = StringListBundler.class, required = false) List<String> interests = new LinkedList<>();
    // 1 or 0 when a link names the original photo setting, which then stays as given.
    public @Arg(required = false) Long originalFilter;

    /**
     * Read only by the status bar setup in contentViewCreated, which runs after inject is called
     * on this fragment.
     */
    public ResourceProvider adBannerHolder;

    /**
     * Saved layout manager states for the two tabs. onTabUnselected fills them and
     * applySearchResults restores them when a tab returns.
     */
    public Parcelable userListState, itemListState;
    public Menu optionsMenu;
    public CollectWithCouponAdapter itemAdapter;
    public UserAdapter userAdapter;
    public TabLayout tabLayout;
    /**
     * Stays null for shop search because setupShopToolbar never assigns it, hence the null checks
     * before clearFocus.
     */
    public SearchView searchView;
    /**
     * Wraps whichever adapter is shown and appends footerView, the spinner shown while a further
     * page loads.
     */
    public HeaderFooterAdapter footerAdapter;
    /**
     * Created last in setupRecyclerView and reset on every adapter swap; loadNextPage reads its
     * last visible position and item count.
     */
    public EndlessScrollHelper paginationHelper;
    public View footerView;
    /**
     * The layout's own bottom margin for the result count, captured in initView, so each
     * adjustment is computed from this base rather than added to the previous margin.
     */
    public int bottomMarginBase = 0;

    @Override
    public SearchResultPresenterContract createPresenter() {
        return new SearchResultPresenter(this);
    }

    /**
     * Builds the item adapter around a CollectAdapter whose link, user and like clicks go to this
     * fragment and then the presenter. It also builds the user adapter and starts with items in
     * the footer adapter. setupView depends on itemAdapter and paginationHelper, so this must run
     * first.
     */
    private void setupRecyclerView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading, null, false);
        CollectAdapter collectAdapter = CollectAdapterBuilder.builder()
                .setActivity(getActivity())
                .setFragment(this)
                .setShowTimestamp(true)
                .setShowTags(true)
                .setShowShareButton(true)
                .setShowLikeButton(false)
                .setTransformFilter(HashTagUtil.INSTANCE.getSEARCH_FILTER())
                .setUrlSpanClickListener(this::openSearchActivity)
                .setRootUserClickListener(this::onCollectItemClicked)
                .setLikeClickListener(this::onCollectToggled)
                .setShowLinks(true)
                .setShowImages(true)
                .build();
        itemAdapter = new CollectWithCouponAdapter(getContext(), collectAdapter);
        userAdapter = new UserAdapter(this, UserAdapter.UserListType.user_search, null);
        // The user adapter gets the keyword only here, at setup time.
        userAdapter.setSearchQuery(getViewModel().getKeyword());
        footerAdapter = new HeaderFooterAdapter(itemAdapter);
        footerAdapter.setFooter(footerView);
        mBinding.recyclerView.setAdapter(footerAdapter);
        // Items use two columns; applySearchResults replaces this manager with a one-column one
        // for users.
        mBinding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mBinding.recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrolled(int dy) {
                // canScrollVertically(-1) is false when nothing is left above, so the list is at
                // its top.
                boolean isTop = !mBinding.recyclerView.canScrollVertically(-1);
                // Acts only on a change of top state, so the fade runs once per transition and not
                // on every scroll event.
                if (isTop != atTop) {
                    atTop = isTop;
                    onTopStateChanged(isTop);
                }
                // Any upward scroll or zero delta shows the bottom bars, and a downward scroll
                // hides them.
                updateBottomInset(dy <= 0);
                int itemCount = getViewModel().getSearchType() == SearchType.userSearch
                        ? userAdapter.getItemCount() : itemAdapter.getItemCount();
                // This outer guard uses hasMoreUsers for the user type and hasMoreItems for every
                // other type.
                if (getViewModel().getSearchType() == SearchType.userSearch
                        ? getViewModel().hasMoreUsers() : getViewModel().hasMoreItems()) {
                    // With rows present, loadNextPage decides by distance from the end; with none
                    // shown, the search restarts at page 1.
                    if (itemCount > 0) {
                        loadNextPage(getViewModel().getSearchType());
                    } else {
                        getViewModel().setPage(1L);
                        getPresenter().loadSearchPage();
                    }
                }
            }

            // Starts true to match a freshly shown list, so the first scroll down counts as
            // leaving the top.
            boolean atTop = true;

            public void onTopStateChanged(boolean isTop) {
                animateResultCount(isTop);
            }
        });

        paginationHelper = new EndlessScrollHelper(mBinding.recyclerView);
    }

    /**
     * Builds the tabs, then hooks the tab listener for the two tabbed types. The in-user item
     * search has no tabs and is applied directly. A first page load follows when the view model
     * asks for one and the host activity is alive.
     */
    private void setupView() {
        SearchResultViewModel model = getViewModel();
        SearchType type = model.getSearchType();
        setupTabs(type);
        
        switch (type) {
            case itemSearchInRoom: {
                setupTabListener(type);
                break;
            }
            case itemSearchInUser: {
                // Saves the state of the manager that was just created, so the restore in
                // applySearchResults keeps the list at its start.
                itemListState = mBinding.recyclerView.getLayoutManager().onSaveInstanceState();
                applySearchResults(SearchType.itemSearchInUser, itemListState, model.getItemKeyword(), model.getItemSearchCount(), itemAdapter, 2);
                break;
            }
            case userSearch: {
                setupTabListener(type);
                break;
            }
            default:
                break;
        }
        
        // The in-user item search is left out because applySearchResults has already shown cached
        // results or started a page-1 load.
        if (!isActivityGone() && model.isInitialLoadNeeded() && type != SearchType.itemSearchInUser) {
            model.setPage(1L);
            getPresenter().loadSearchPage();
        }
    }

    /**
     * For example, with a base of 16 and a bar height of 56, a hidden banner gives 72 and a
     * visible one gives 16. The params are set only when the margin changes, which avoids a layout
     * request on every scroll event.
     */
    public final void adjustResultCountMargin(boolean bannerVisible, int bnvHeight) {
        ViewGroup.MarginLayoutParams resultLp = (ViewGroup.MarginLayoutParams) mBinding.resultCountText.getLayoutParams();
        int targetMargin = bottomMarginBase + (bannerVisible ? 0 : bnvHeight);
        if (targetMargin != resultLp.bottomMargin) {
            resultLp.bottomMargin = targetMargin;
            mBinding.resultCountText.setLayoutParams(resultLp);
        }
    }

    /**
     * Clears the tabs first so that repeated calls do not add duplicates. Only room item search
     * and user search get the two tabs, item at position 0 and user at position 1, which
     * setupTabListener relies on; other types leave the visibility as it is.
     */
    public final void setupTabs(SearchType type) {
        tabLayout = mBinding.tabBar.tabLayout;
        tabLayout.removeAllTabs();
        // set up for tab
        if (type == SearchType.itemSearchInUser || type == SearchType.shopSearch) {
            tabLayout.setVisibility(View.GONE);
        }
        if (type == SearchType.itemSearchInRoom || type == SearchType.userSearch) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.search_item));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.search_user));
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Passes an activity-for-result launch through a Unit-typed callback and returns null where
     * that signature asks for a value.
     */
    public final Unit startActivityForResultCompat(Intent intent, Integer requestCode) {
        startActivityForResult(intent, requestCode);
        return null;
    }

    /**
     * Handles link clicks inside collect text by opening a new search for the URI, and does
     * nothing once the fragment is detached.
     */
    public final void openSearchActivity(Uri uri) {
        if (getContext() != null) {
            SearchActivity.startActionView(getContext(), uri, this::startActivityForResultCompat);
        }
    }

    public final void onCollectItemClicked(CollectModel collect) {
        getPresenter().onCollectSelected(collect);
    }

    public final void onCollectToggled(boolean on, CollectModel collectModel, boolean isManualClick) {
        getPresenter().onLikeChanged(on, collectModel);
    }

    /**
     * Resets the filters, redraws the filter bar as unchanged, and reloads from page 1, in that
     * order so the load uses the cleared filters.
     */
    public final void onResetFilterClicked(View view) {
        if (getActivity() != null) {
            getPresenter().resetFilters();
            updateFilterUi(getPresenter().isItemOrShopSearch(), getPresenter().isNotShopSearch(), false);
            getViewModel().setPage(1L);
            getPresenter().loadSearchPage();
        }
    }

    /**
     * Bundles the four filter lists from the filter view model for the filter screen. From the
     * main navigation host it starts a SearchActivity for a result. Inside a SearchActivity it
     * asks that activity to show its initial fragment with the bundle, and any other host gets
     * nothing.
     */
    public final void openFilterScreen(View view) {
        final Bundle args = new Bundle();
        args.putString("screen_type", "screen_filter");
        args.putString("search_type", getViewModel().getSearchType().toString());
        args.putSerializable("item_filter", (ArrayList) getViewModel().getFilterViewModel().getPopularFilters());
        args.putSerializable("user_filter", (ArrayList) getViewModel().getFilterViewModel().getSizeFilters());
        args.putSerializable("rank_filter", (ArrayList) getViewModel().getFilterViewModel().getSelectedTags());
        args.putSerializable("category_filter", (ArrayList) getViewModel().getFilterViewModel().getRootCategories());
        if (getActivity() instanceof MainNaviActivity) {
            Intent intent = SearchActivity.createIntent(getContext(), getViewModel().getChannel());
            intent.putExtras(args);
            startActivityForResult(intent, REQUEST_SEARCH_FILTER);
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).showInitialFragment(args);
        }
    }

    /**
     * The switch stays disabled until hideProgressView or bindFilterListeners enables it again, so
     * it cannot be toggled twice during one reload.
     */
    public final void onSwitchChanged(Switch view, CompoundButton compoundButton, boolean isChecked) {
        view.setEnabled(false);
        getPresenter().onOriginalPhotoToggled(isChecked);
    }

    /**
     * Uses the keyword field, kept current by onSearchQueryChanged, and collapses its spaces. It
     * stores the result in the view model, announces it with a SearchChangeEvent, and restarts
     * paging at page 1. Only the search bar calls this, so searchView is set when it runs.
     */
    public final Unit onSearchSubmitted(String query) {
        query = StringUtils.normalizeSpaces(this.keyword);
        getViewModel().setKeyword(query);
        EventBus.getDefault().post(new SearchChangeEvent(query, getViewModel().getSearchType()));
        getViewModel().setPage(1L);
        getPresenter().loadSearchPage();
        searchView.clearFocus();
        return null;
    }

    @Override
    public void clearSearchResultPage(boolean isItemSearch) {
        if (isItemSearch) {
            itemAdapter.clearItems();
            itemAdapter.notifyDataSetChanged();
        } else {
            userAdapter.setItems(null);
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectAfterLogin(CollectModel collectModel) {
        CollectUtil.startCollect(this, collectModel);
    }

    /**
     * inject must come before setupStatusBar, which reads adBannerHolder. The status bar is
     * skipped when the host is a SearchActivity, and presenter init runs last.
     */
    @Override
    public void contentViewCreated() {
        RoomApp.getNetComponent().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && getActivity() != null && !(getActivity() instanceof SearchActivity) && mBinding.statusBarView != null) {
            ActivityExtKt.setupStatusBar(getActivity(), adBannerHolder, mBinding.statusBarView, getViewLifecycleOwner());
        }
        getPresenter().init();
    }

    @Override
    public View createContentView() {
        mBinding = SearchResultBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        return mBinding.getRoot();
    }

    /**
     * Runs on every text change, so a later submit or share uses the latest text even if nothing
     * was submitted.
     */
    public final Unit onSearchQueryChanged(String it) {
        keyword = it;
        getViewModel().setKeyword(keyword);
        return null;
    }

    /**
     * Stops while the first load is still pending, while more than five rows remain after the last
     * visible one, or when the current type has no further pages. For example, with 25 rows, a
     * last visible position of 14 returns because 19 < 25, while 20 gives 25 and loads the page
     * after the current one. Shop search is checked only by the first two tests.
     */
    public final void loadNextPage(SearchType type) {
        if (getViewModel().isInitialLoadNeeded()
                ||
                // trigger next page about paging size before reaching the end
                paginationHelper.getLastVisiblePosition() + 5 < paginationHelper.getItemCount()
                || ((type == SearchType.itemSearchInRoom
                || type == SearchType.itemSearchInUser) && !getViewModel().hasMoreItems())
                || (type == SearchType.userSearch && !getViewModel().hasMoreUsers())) {
            return;
        }
        long pageNumber = getViewModel().getPage() + 1L;
        getViewModel().setPage(pageNumber);
        getPresenter().loadSearchPage();
    }

    @Override
    public void enablePitariBanner() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchActivity) {
            ((SearchActivity) activity).observeBanner();
        }
    }

    /**
     * Runs in initView and again on every tab switch. Each listener set here replaces the previous
     * one, and the switch is re-enabled before the filter bar is redrawn from the presenter's
     * current state.
     */
    public final void bindFilterListeners() {
        mBinding.filterBar.resetFilterButton.setOnClickListener(this::onResetFilterClicked);
        mBinding.filterBar.filterButton.setOnClickListener(this::openFilterScreen);
        Switch switchView = mBinding.filterBar.originalPhotoSwitch;
        switchView.setEnabled(true);
        switchView.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            this.onSwitchChanged(switchView, compoundButton, isChecked);
        });
        updateFilterUi(getPresenter().isItemOrShopSearch(), getPresenter().isNotShopSearch(), getPresenter().hasFilterChanges());
    }

    /**
     * Shows the shared header only for shop search, with the name as its text; other types leave
     * it untouched.
     */
    public final void showShopHeader(@Nullable String shopName) {
        if (getViewModel().getSearchType() == SearchType.shopSearch) {
            mBinding.shopHeader.setVisibility(View.VISIBLE);
            mBinding.headerDivider.setVisibility(View.VISIBLE);
            mBinding.headerText.setText(shopName);
        }
    }

    @Override
    public String getPgn() {
        return getViewModel().getSearchType().getResultPageName();
    }

    @Override
    public String getSsc() {
        return "search";
    }

    @Override
    public Class<SearchResultViewModel> getViewModelClass() {
        return SearchResultViewModel.class;
    }

    @Override
    public SearchResultViewModel getSearchResultViewModel() {
        return getViewModel();
    }

    /**
     * Reuses the shop header row without its icon for the "results from user" label. A null or
     * empty name hides the row and divider whatever the search type.
     */
    public final void showUserHeader(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            mBinding.shopHeader.setVisibility(View.VISIBLE);
            mBinding.headerIcon.setVisibility(View.GONE);
            mBinding.headerText.setText(getResources().getString(R.string.search_result_from_user_full_name, userName));
            mBinding.headerDivider.setVisibility(View.VISIBLE);
            // Replayed before initView sets up the search bar, which then shows this hint itself.
            if (searchView != null) searchView.setQueryHint(getResources().getString(R.string.search_view_item_search_in_user_hint, userName));
        } else {
            mBinding.shopHeader.setVisibility(View.GONE);
            mBinding.headerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Checks every loaded entry and skips anything that is not a CollectModel. The presenter's
     * collectItem runs once for each entry whose root id or own id matches, so two matching
     * entries give two calls.
     */
    @Override
    public void handleCollectDetailResult(Long originalCollectId) {
        for (int i = 0; i < itemAdapter.getItemCount(); i++) {
            BaseModel model = itemAdapter.getItem(i);
            if (!(model instanceof CollectModel)) {
                continue;
            }
            CollectModel collect = (CollectModel) model;
            if (originalCollectId.equals(collect.getRootCollectId()) ||
                    originalCollectId.equals(collect.getId())) {
                getPresenter().collectItem(originalCollectId);
            }
        }
    }

    /**
     * Undoes the locks from showProgressView. The first child of the tab layout is the strip
     * holding the two tab views, and the code relies on both existing whenever the tabs are
     * visible.
     */
    @Override
    public void hideProgressView() {
        mBinding.filterBar.originalPhotoSwitch.setEnabled(true);
        if (tabLayout.getVisibility() == View.VISIBLE) {
            ((LinearLayout)tabLayout.getChildAt(0)).getChildAt(0).setEnabled(true);
            ((LinearLayout)tabLayout.getChildAt(0)).getChildAt(1).setEnabled(true);
        }
        setLoadingState(false);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Null, "0" and other zero values hide the count. Above 10000 a fixed "more than" text is
     * shown, and anything else is grouped, so "1234" becomes "1,234" and exactly "10000" becomes
     * "10,000". The text must parse as a long, or parseLong throws.
     */
    public final void showResultCount(String resultCount) {
        if (resultCount == null) {
            mBinding.resultCountText.setVisibility(View.GONE);
        } else {
            long count = Long.parseLong(resultCount);
            if (count == 0) {
                mBinding.resultCountText.setVisibility(View.GONE);
            } else {
                if (count > 10000) {
                    mBinding.resultCountText.setText(R.string.search_result_count_more_than_10000);
                    mBinding.resultCountText.setVisibility(View.VISIBLE);
                } else {
                    Format formatter = new DecimalFormat("#,###");
                    mBinding.resultCountText.setText(getResources().getString(R.string.search_result_count_format, formatter.format(Long.valueOf(resultCount))));
                    mBinding.resultCountText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Filter arguments are applied only when present, which keeps the view model defaults
     * otherwise. For originalFilter, 1 means on and any other value means off, and in both cases
     * the setting is locked as given.
     */
    @Override
    public void initData() {
        SearchResultViewModel model = getViewModel();
        model.setKeyword(keyword);
        model.setSearchType(searchType);
        model.setChannel(channel);
        model.setInputType(inputType);
        model.setUserId(userId);
        model.setUserName(userName);
        model.setShopId(shopId);
        model.setShopName(shopName);
        if (collectCount != null) model.setCollectFilter(collectCount);
        if (commentCount != null) model.setCommentFilter(commentCount);
        if (likeCount != null) model.setLikeFilter(likeCount);
        if (followerCount != null) model.setFollowerFilter(followerCount);
        if (itemCount != null) model.setItemCountFilter(itemCount);
        model.setRankFilter(rank);
        model.setCategoryIds(interests);
        if (originalFilter != null) {
            model.setOriginalPhoto(originalFilter == 1L);
            model.setPhotoSettingLocked(true);
        }
    }

    /**
     * Order matters: the margin base is read before any scroll can change it, and setupView needs
     * the listeners, adapters and pagination helper made just above.
     */
    @Override
    public void initView() {
        if (getViewModel().getSearchType() == SearchType.shopSearch) {
            setupShopToolbar();
        } else {
            setupSearchBar();
        }
        setHasOptionsMenu(true);
        bottomMarginBase = ((ViewGroup.MarginLayoutParams) mBinding.resultCountText.getLayoutParams()).bottomMargin;
        bindFilterListeners();
        setupRecyclerView();
        setupView();
    }

    /**
     * If the keyword cached for this type matches the current one and a count is known, the cached
     * rows and count are shown again; otherwise page 1 is reloaded. Either way the adapter and a
     * layout manager with the given span count are swapped in, paging is reset, and any saved
     * scroll state is restored.
     */
    public final void applySearchResults(SearchType type, Parcelable listState, String searchQuery, String count,
            @NonNull RecyclerView.Adapter adapter, int spanCount) {
        String query = getViewModel().getKeyword();
        // Posted on every call, so listeners hear about each tab switch even when nothing reloads.
        EventBus.getDefault().post(new SearchChangeEvent(query, type));
        if (query.equals(searchQuery) && count != null) {
            mBinding.itemResultMessage.setVisibility(View.GONE);
            showResultCount(count);
            showUserHeader(getViewModel().getUserName());
        } else {
            if (searchView != null) {
                searchView.clearFocus();
            }
            getViewModel().setPage(1L);
            getPresenter().loadSearchPage();
        }
        footerAdapter.setWrappedAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        paginationHelper.reset();
        if (listState != null) {
            mBinding.recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    /**
     * Position 0 switches to room items in two columns and position 1 to users in one column, each
     * with its own cached keyword, count and scroll state. TabLayout reports the old tab's
     * unselect before the new tab's select, so the leaving list's state is saved before its layout
     * manager is replaced.
     */
    public final void setupTabListener(SearchType type) {
        SearchResultViewModel model = getViewModel();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (searchView != null) {
                    searchView.clearFocus();
                }
                
                if (tab.getPosition() == 0) {
                    model.setSearchType(SearchType.itemSearchInRoom);
                    mBinding.resultCountText.setVisibility(View.VISIBLE);
                    bindFilterListeners();
                    applySearchResults(SearchType.itemSearchInRoom, itemListState, model.getItemKeyword(), model.getItemSearchCount(), itemAdapter, 2);
                } else if (tab.getPosition() == 1) {
                    model.setSearchType(SearchType.userSearch);
                    mBinding.resultCountText.setVisibility(View.VISIBLE);
                    bindFilterListeners();
                    applySearchResults(SearchType.userSearch, userListState, model.getUserKeyword(), model.getUserSearchCount(), userAdapter, 1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Parcelable listState = mBinding.recyclerView.getLayoutManager().onSaveInstanceState();
                if (tab.getPosition() == 0) {
                    itemListState = listState;
                } else if (tab.getPosition() == 1) {
                    userListState = listState;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting tab 1 fires onTabSelected, which applies the user results. Room item search
        // stays on tab 0, already selected when it was added and so never reported to this
        // listener, and setupView's first load covers it.
        if (type == SearchType.userSearch) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null)
                tab.select();
        }
    }

    /**
     * The hint starts as the general one, becomes the user-specific one when a non-blank user name
     * was given, and is then blanked for in-user item search, which overrides both. The query is
     * set without submitting, so no search starts here.
     */
    public final void setupSearchBar() {

        // search in default
        mBinding.toolbarLayout.getRoot().setVisibility(View.VISIBLE);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(mBinding.toolbarLayout.getRoot());
        ActionBarHelper.from(getActivity()).ifPresent(actionBar -> {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        });
        searchView = mBinding.toolbarLayout.searchView;
        final SearchType type = getViewModel().getSearchType();
        searchView.setQueryHint(getResources().getString(R.string.search_view_general_hint));
        if (userName != null && !StringUtils.isBlank(userName)) {
            searchView.setQueryHint(getResources().getString(R.string.search_view_item_search_in_user_hint, userName));
        }
        if (type == SearchType.itemSearchInUser) {
            searchView.setQueryHint("");
        }
        searchView.setQuery(keyword, false);
        searchView.clearFocus();
        SearchViewHelper.setupSearchView(getResources(), searchView, this::onSearchQueryChanged, this::onSearchSubmitted, false);
    }

    /**
     * Shop search shows a titled toolbar with no search view, which is why searchView stays null
     * for this type.
     */
    public final void setupShopToolbar() {
        mBinding.shopToolbar.setVisibility(View.VISIBLE);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(mBinding.shopToolbar);
        ActionBarHelper.from(getActivity()).ifPresent(actionBar -> {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.shop_item_title);
        });
    }

    /**
     * Here "show" means the user scrolled up. The bottom bars follow that, and the result count's
     * margin adds the host's bar height only while the bars show. For example, a 56 high bar shown
     * gives the base plus 56, and hidden gives the base alone.
     */
    public final void updateBottomInset(boolean show) {
        int bnvHeight = 0;
        if (getActivity() instanceof MainNaviActivity) {
            ((MainNaviViewModel) ((MainNaviActivity) getActivity()).getViewModel()).showCategories().postValue(show);
            bnvHeight = ((MainNaviActivity) getActivity()).getBottomNavHeight();
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setBottomBarVisible(show);
            bnvHeight = ((SearchActivity) getActivity()).getBannerHeight();
        }
        adjustResultCountMargin(!show, bnvHeight);
    }

    /**
     * The fade-in is shortened by the alpha already reached: if the duration resource were 400 and
     * the alpha 0.25, it would last 300 ms. Leaving the top hides the count at once without an
     * animation.
     */
    public final void animateResultCount(boolean toTop) {
        if (toTop) {
            // fade in animation when hitting to the top and a floating result bar is invisible
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(mBinding.resultCountText, View.ALPHA, 0f, 1f);
            fadeInAnimator.setDuration(
                    (int) (getResources().getInteger(R.integer.search_result_count_animation_duration)
                            * (1f - mBinding.resultCountText.getAlpha())));
            fadeInAnimator.start();
        } else {
            // invisible a floating result bar if it is still visible when start scrolling down
            mBinding.resultCountText.setAlpha(0f);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.optionsMenu = menu;
        inflater.inflate(R.menu.search_share_button, menu);
    }

    /**
     * Releases the user adapter with the view; initView builds fresh adapters for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userAdapter.destroy();
    }

    /**
     * Up navigation clears the filters before going back. Every item is reported as handled,
     * including ones this switch does not know.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.abtn_share:
                getPresenter().shareSearch();
                break;
            case android.R.id.home:
                getPresenter().resetFilters();
                getActivity().onBackPressed();
                break;
            default:
        }
        return true;
    }

    @Override
    public void openShareScreen(@NonNull String shareKeyword) {
        startActivity(ShareIntentHelper.INSTANCE.createShareIntent(getContext(), shareKeyword));
    }

    /**
     * The shimmer placeholder and the list are shown one at a time, never both.
     */
    public final void setLoadingState(boolean visible) {
        if (visible) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.progressView.setVisibility(View.VISIBLE);
            mBinding.progressView.startShimmer();
        } else {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.progressView.setVisibility(View.GONE);
            mBinding.progressView.stopShimmer();
        }
    }

    /**
     * The FilterViewModel is scoped to the activity, so other fragments in that activity share it.
     * Saved filter state is restored only after it is attached, and shop search gets none. The
     * property callback ignores changes once the fragment is detached.
     */
    @Override
    public void setupViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null && getPresenter().isNotShopSearch()) {
            FilterViewModel filterViewModel = new ViewModelProvider(activity).get(FilterViewModel.class);
            getViewModel().setFilterViewModel(filterViewModel);
            getPresenter().restoreFilterState();
        }
        getViewModel().addOnPropertyChangedCallback(new PendingChangeCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getContext() == null) {
                    return;
                }
                // data binding ids of the observed view model properties
                switch (propertyId) {
                    case 29:
                        boolean on = getViewModel().isOriginalPhoto();
                        mBinding.filterBar.originalPhotoSwitch.setChecked(on);
                        break;
                    case 36:
                        List<BaseModel> collects = getViewModel().getDisplayItems();
                        // A null or empty list leaves the current rows in place.
                        if (collects != null && !collects.isEmpty()) {
                            itemAdapter.setItems(collects);
                        }
                        break;
                    case 46:
                        showUserHeader(getViewModel().getUserName());
                        break;
                    case 49:
                        showShopHeader(getViewModel().getShopName());
                        break;
                    default:
                }
            }
        });
    }

    /**
     * The cached count lets applySearchResults show this result again on a tab switch without
     * reloading.
     */
    @Override
    public void showItemSearchResult(String itemResultCount, String errorMessage) {
        getViewModel().setItemSearchCount(itemResultCount);
        if (StringUtils.isNotBlank(errorMessage)) {
            mBinding.itemResultMessage.setVisibility(View.VISIBLE);
            mBinding.itemResultMessage.setText(errorMessage);
        } else {
            mBinding.itemResultMessage.setVisibility(View.GONE);
        }
        showResultCount(itemResultCount);
    }

    /**
     * A paging load keeps the list and shows the footer spinner. A first-page load replaces the
     * list with the shimmer and hides the count and message. Both kinds lock the tabs until
     * hideProgressView.
     */
    @Override
    public void showProgressView(boolean headerPagination) {
        if (headerPagination) {
            footerView.setVisibility(View.VISIBLE);
            setLoadingState(false);
        } else {
            footerView.setVisibility(View.GONE);
            setLoadingState(true);
            mBinding.resultCountText.setVisibility(View.GONE);
            mBinding.itemResultMessage.setVisibility(View.GONE);
        }
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            ((LinearLayout)tabLayout.getChildAt(0)).getChildAt(0).setEnabled(false);
            ((LinearLayout)tabLayout.getChildAt(0)).getChildAt(1).setEnabled(false);
        }
    }

    @Override
    public void updateFilterUi(boolean itemOrShopSearch, boolean notShopSearch, boolean filterEnabled) {
        mBinding.filterBar.originalPhotoSwitch.setVisibility(itemOrShopSearch ? View.VISIBLE : View.GONE);
        if (notShopSearch) {
            mBinding.filterBar.filterButton.setTextColor(filterEnabled ?
                    getResources().getColor(R.color.popup_button_bg) : getResources().getColor(R.color.gray_ab));
            mBinding.filterBar.filterBadge.setVisibility(filterEnabled ? View.VISIBLE : View.GONE);
            mBinding.filterBar.resetFilterButton.setVisibility(filterEnabled ? View.VISIBLE : View.GONE);
        } else {
            mBinding.filterBar.filterButton.setVisibility(View.GONE);
            mBinding.filterBar.filterBadge.setVisibility(View.GONE);
            mBinding.filterBar.resetFilterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateItemView(CollectModel collectModel) {
        if (itemAdapter.containsItem(collectModel)) {
            itemAdapter.notifyItemChanged(itemAdapter.indexOfItem(collectModel));
        }
    }

    @Override
    public void updateUserSearchPage(List<UserModel> users, String userResultCount, boolean headerPagination) {
        getViewModel().setUserSearchCount(userResultCount);
        if (users != null && !users.isEmpty()) {
            mBinding.itemResultMessage.setVisibility(View.GONE);
            if (headerPagination && userAdapter.getItemCount() > 0) {
                userAdapter.addItems(users);
            } else {
                showResultCount(userResultCount);
                userAdapter.setItems(users);
                userAdapter.notifyDataSetChanged();
            }
        } else if (!headerPagination) {
            mBinding.itemResultMessage.setVisibility(View.VISIBLE);
            mBinding.itemResultMessage.setText(R.string.search_no_user_result_found);
            showResultCount(userResultCount);
        }
    }

    @Override
    public void updateUserView(UserModel userModel) {
        if (userAdapter.contains(userModel)) {
            userAdapter.notifyItemChanged(userAdapter.indexOf(userModel));
        } else {
            userAdapter.notifyDataSetChanged();
        }
    }
}
