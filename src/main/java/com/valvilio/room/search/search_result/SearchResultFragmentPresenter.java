/*
 * Drives a search result screen for item searches, user search and a shop's item listing. It reads
 * filter values and a page cursor from the view's view model, calls the search repository on an IO
 * thread and handles each response on the main thread. onFilterClicked starts every query. The
 * response handlers either follow a server "next page" status by bumping the cursor and querying
 * again, or write results, counts and page numbers back into the view model and view. Filter
 * choices move between the filter screen's models in filterData and the scalar counts in the view
 * model through refresh, resetFilters and onActivityResult. First-page item searches in a room may
 * fetch coupons, which are interleaved with the results, and page views, clicks, shares and recent
 * searches are recorded along the way.
 */
package com.valvilio.room.search.search_result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.login.LoginRequest;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.ShopItemModel;
import com.valvilio.room.model.ShopModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.search.FilterDataViewModel;
import com.valvilio.room.search.SearchType;
import com.valvilio.room.search.search_result.coupon.CouponType;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;
import com.valvilio.room.services.analytics.AdjustROOM;
import com.valvilio.room.services.analytics.rat.RatTrackerParam;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.utils.SharingUtil;
import com.valvilio.room.utils.StringUtils;
import com.valvilio.room.utils.eventbus.CollectEditEvent;
import com.valvilio.room.utils.eventbus.CollectEvent;
import com.valvilio.room.utils.eventbus.UserBlockEvent;
import com.valvilio.room.utils.eventbus.UserFollowEvent;
import com.vdurmont.emoji.EmojiParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every Rx subscription made here is added to the inherited disposables container. Each request
 * runs on Schedulers.io() and is observed on the Android main thread, so handlers may touch the
 * view directly.
 */
public class SearchResultFragmentPresenter extends CorePresenter<SearchResultMVP.View> implements SearchResultMVP.Presenter {
    /**
     * Used to resolve string resources for titles and share text, and passed to AdjustROOM when a
     * like succeeds.
     */
    @Inject
    Context context;

    @Inject
    SearchRepository searchRepository;

    /**
     * Holds the per-user recent search lists and the negative keyword list that is applied to
     * coupon searches.
     */
    @Inject
    SharedPreferenceRepository preferenceRepository;

    /**
     * Builds the default filter lists; callers rely on their order: item filters are follower,
     * like and comment at indexes 0 to 2, and user filters map to itemCount and shopId at indexes
     * 0 and 1.
     */
    @Inject
    SearchFilterHelper filterHelper;

    @Inject
    RoomRatTracker ratTracker;

    /**
     * Its appUser tells whether someone is logged in, which gates search history and coupon
     * lookups.
     */
    @Inject
    SessionService sessionService;

    @Inject
    UserRepository userRepository;

    /**
     * Injection must run before anything else, because the handlers use the injected repositories
     * and tracker. Registering here lets the onEvent methods receive bus events from the start;
     * onStart only registers again if that registration is gone.
     */
    public SearchResultFragmentPresenter(SearchResultMVP.View view) {
        super(view);
        RoomApp.getNetComponent().inject(this);
        EventBus.getDefault().register(this);
        getView().showEmpty();
    }

    /**
     * Load the Collect model with the associated Id.
     *
     * @param id The Id of the Collect
     */
    @Override
    public final void loadCollect(Long id) {
        // A failure is passed to handleError with a code of 0, and no collect is shown.
        disposables.add(searchRepository.getCollect(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCollect, this::onRetryError));
    }

    /**
     * Switches the original photo filter and reloads the results from the first page.
     */
    @Override
    public final void setLoading(boolean bool) {
        // Setting the cursor to 1 before querying makes onFilterClicked treat the request as a
        // first page, so the results replace the current list instead of being appended to it.
        getView().getViewModel().setHashTagSearch(bool);
        getView().getViewModel().cursor = 1L;
        onFilterClicked();
    }

    /**
     * When socket timeout is thrown this is called so that we can show an error to the user.
     */
    @Override
    public final void onSocketTimeout(SocketTimeoutException e) {
        getView().showDialog(2131820918, 1002);
    }

    /**
     * Track when the like or unlike button was clicked.
     */
    @Override
    public final void onLikeToggled(boolean liked, CollectModel collect) {
        trackCollectAction(liked, collect);
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results are checked first; when LoginRequest recognises the request,
        // handleLoginResult runs the action that was pending before login, and the collect-id
        // checks below are skipped.
        boolean isHandled = LoginRequest.LOGIN_RESULT.handleActivityResult(requestCode, resultCode, data,
                intent -> handleLoginResult(intent));

        if (!isHandled) {
            Long collectId = null;
            if (getView().getViewModel().searchType != SearchType.userSearch
                    && data != null) {

                // Only a result from the collect detail screen or the create screen carries a
                // collect id, read from its own extra. The 0 default of getLongExtra is never used
                // because hasExtra is checked first.
                if (requestCode == 9125
                        && data.hasExtra("CollectDetailActivitycollect-id")) {
                    collectId = data.getLongExtra("CollectDetailActivitycollect-id", 0);
                } else if (requestCode == 3543
                        && data.hasExtra("CreateCollectActivity-collect-id")) {
                    collectId = data.getLongExtra("CreateCollectActivity-collect-id", 0);
                }
            }
            if (collectId != null) {
                getView().onCollectUpdated(collectId);
                isHandled = false;
            }
        }
        // 700 carries the filter screen's result. The item branch reads one list, and the other
        // branch reads sort filters, rank keywords and categories. A missing extra makes
        // getSerializableExtra return null, so that field becomes null and refresh will rebuild
        // it.
        if (requestCode == 700 && data != null) {
            FilterDataViewModel filterDataViewModel = getView().getViewModel().filterData;
            if (SearchType.isItemSearch(getView().getViewModel().searchType)) {
                //noinspection unchecked
                filterDataViewModel.filterList = (ArrayList<FilterModel>) data.getSerializableExtra("item_filter");
            } else {
                //noinspection unchecked
                filterDataViewModel.sortFilters = (ArrayList<FilterModel>) data.getSerializableExtra("user_filter");
                //noinspection unchecked
                filterDataViewModel.keywords = (ArrayList<String>) data.getSerializableExtra("rank_filter");
                //noinspection unchecked
                filterDataViewModel.categories = (ArrayList<RoomCategoryModel>) data.getSerializableExtra("category_filter");
            }
            // The button state is refreshed from isLoading, isSearchEmpty and hasMore. The cursor
            // is then reset so the filtered search starts again from the first page.
            getView().showProgress();
            getView().setButtonsState(isLoading(), isSearchEmpty(), hasMore());
            getView().getViewModel().cursor = 1L;
            onFilterClicked();
            isHandled = true;
        }
        // An unhandled result means the user came back to this screen from somewhere else, so its
        // page view is sent again. Shop listings send a shop view; other types send a search view,
        // and item searches also resend their coupons.
        if (!isHandled) {
            if (getView().getViewModel().searchType == SearchType.shopSearch) {
                trackShop();
            } else {
                trackSearch();
                if (SearchType.isItemSearch(getView().getViewModel().searchType)) {
                    trackCoupons();
                }
            }
        }
        return isHandled;
    }

    @Override
    public final void loadMore() {
        getView().showProgress();
        getView().hideProgress();
    }

    @Override
    public final void refresh() {
        // Keeps the filter screen's models and the view model's scalar values in step, in both
        // directions. Without filterData there is nothing to sync, so nothing is changed.
        FilterDataViewModel filterDataViewModel = getView().getViewModel().filterData;

        if (filterDataViewModel == null) {
            return;
        }

        List<FilterModel> list = filterDataViewModel.filterList;

        // No item filters yet, so the defaults are built and each one is preselected to match the
        // current count; otherwise the counts are taken from what the filter screen selected.
        if (list == null) {
            list = filterHelper.buildFilters(SearchFilterFragment.FilterType.ITEM);

            FilterModel followerFilter = list.get(0);
            SearchFilterHelper.selectMatchingChild(followerFilter, getView().getViewModel().followerCount);

            FilterModel likeFilter = list.get(1);
            SearchFilterHelper.selectMatchingChild(likeFilter, getView().getViewModel().likeCount);

            FilterModel commentFilter = list.get(2);
            SearchFilterHelper.selectMatchingChild(commentFilter, getView().getViewModel().commentCount);

            filterDataViewModel.filterList = list;
        } else {
            getView().getViewModel().followerCount = SearchFilterHelper.parseIdFromName(list.get(0).getSelected());
            getView().getViewModel().likeCount = SearchFilterHelper.parseIdFromName(list.get(1).getSelected());
            getView().getViewModel().commentCount = SearchFilterHelper.parseIdFromName(list.get(2).getSelected());
        }

        // The same two-way sync for user search: the first sort filter is paired with itemCount
        // and the second with shopId, both when preselecting and when reading back.
        List<FilterModel> sortFilters = filterDataViewModel.sortFilters;
        if (sortFilters == null) {
            sortFilters = filterHelper.buildFilters(SearchFilterFragment.FilterType.USER);

            FilterModel itemCount = sortFilters.get(0);
            SearchFilterHelper.selectMatchingChild(itemCount, getView().getViewModel().itemCount);

            FilterModel followCount = sortFilters.get(1);
            SearchFilterHelper.selectMatchingChild(followCount, getView().getViewModel().shopId);

            filterDataViewModel.sortFilters = sortFilters;
        } else {
            getView().getViewModel().itemCount = SearchFilterHelper.parseIdFromName(sortFilters.get(0).getSelected());
            getView().getViewModel().shopId = SearchFilterHelper.parseIdFromName(sortFilters.get(1).getSelected());
        }

        List<String> rankList = filterDataViewModel.keywords;
        // On first use the rank keywords are copied into a new list, so later edits to filterData
        // do not change rankList.
        if (rankList == null) {
            filterDataViewModel.keywords = new ArrayList<>(getView().getViewModel().rankList);
        } else {
            getView().getViewModel().rankList = rankList;
        }

        final List categoryList = filterDataViewModel.categories;

        // Categories are not cached yet, so every category is fetched and only those whose id
        // appears in interestList are kept. If the fetch fails, or an interest entry cannot be
        // parsed as a long, the error goes to ignoreErrorSilently and categories stays null.
        if (categoryList == null) {
            final com.annimon.stream.function.Consumer<List> categoryListConsumer = categories -> {
                filterDataViewModel.categories = categories;
            };
            disposables.add(
                    searchRepository.getRoomCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(categories ->
                                            categoryListConsumer.accept(Stream.of(categories)
                                                    .filter((Predicate<RoomCategoryModel>) this::isSelectedCategory)
                                                    .collect(Collectors.toList()))
                                    , SearchResultFragmentPresenter::ignoreErrorSilently)
            );
        } else {
            // Known categories become interestList as id strings, the format that onFilterClicked
            // joins with commas for the user search request.
            List<String> interests = (List<String>) Stream.of(categoryList)
                    .map((Function<RoomCategoryModel, String>) SearchResultFragmentPresenter::categoryIdString)
                    .collect(Collectors.toList());
            getView().getViewModel().interestList = interests;
        }
    }

    /**
     * Runs the search of the current search type for the page in the cursor.
     */
    @Override
    public final void onFilterClicked() {
        // hasMore stays true while the request is in flight; every handler that does not follow a
        // next-page status sets it back to false.
        getView().getViewModel().hasMore = true;
        // Cursor 1 is the first page; any other value is a later page that is appended, which is
        // what isRefreshing means here. The cursor, keyword and type are captured now, so a
        // response is handled against the values that were current when it was requested.
        final long cursor = getView().getViewModel().cursor;
        final SearchType searchType = getView().getViewModel().searchType;
        String keyword = getView().getViewModel().filterText;
        final boolean isRefreshing = cursor != 1L;
        getView().setRefreshing(isRefreshing);

        if (SearchType.isItemSearch(searchType)) {
            // On the first page of an item search, the load-more state and the filter control are
            // switched on.
            if (!isRefreshing) {
                getView().setLoadingMore(true);
                getView().getViewModel().showFilter = true;
            }

            getView().getViewModel().channel = keyword;
            Long like = getView().getViewModel().likeCount;
            Long comment = getView().getViewModel().commentCount;
            Long follow = getView().getViewModel().followerCount;
            // collectCount is the user id that the search is limited to; a value of 0 means no
            // limit.
            Long user = getView().getViewModel().collectCount;
            boolean hashTaggedOnly = getView().getViewModel().hashTagSearch;

            // A user id of 0 means the search is not limited to one user
            Observable<ApiResponse<List<CollectModel>>> searchObservable = searchRepository.searchCollects(keyword, like, comment, follow, cursor, user.longValue() != 0L ? user : null, hashTaggedOnly)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // Errors go to onItemError, which clears hasMore and shows the error state.
            disposables.add(searchObservable.subscribe(response -> onItemSearchResponse(keyword, cursor, isRefreshing, searchType, user, response)
                    , this::onItemError));
        } else if (searchType == SearchType.userSearch) {
            if (!isRefreshing) {
                getView().setLoadingMore(false);
                getView().getViewModel().showSort = true;
            }
            getView().getViewModel().shopName = keyword;
            List<String> interestList = getView().getViewModel().interestList;
            List<String> keywords = getView().getViewModel().rankList;
            Long count = getView().getViewModel().itemCount;
            Long shop = getView().getViewModel().shopId;

            // Interests and rank keywords travel as comma-joined strings, for example interestList
            // ["3","7"] becomes "3,7". An empty list gives an empty string.
            Observable<ApiResponse<List<UserModel>>> searchObservable = searchRepository.searchUsers(keyword, TextUtils.join(",", interestList.toArray()), count, shop, TextUtils.join(",", keywords.toArray()), cursor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            disposables.add(searchObservable.subscribe(response -> onSimpleSearchResponse(keyword, cursor, isRefreshing, response)
                    , this::onUserError));
        } else if (searchType == SearchType.shopSearch) {
            if (!isRefreshing) {
                getView().setLoadingMore(true);
                getView().getViewModel().showFilter = true;
            }
            boolean hashTagSearch = getView().getViewModel().hashTagSearch;
            // For shop listings, originalFilter holds the shop id, and hashTagSearch is sent as
            // the original-photo switch.
            Long shopId = getView().getViewModel().originalFilter;
            disposables.add(searchRepository.getShopItems(shopId, cursor, hashTagSearch)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onShopItemLoaded(cursor, isRefreshing, response)
                            , this::onShopError));
        }
    }

    /**
     * Tells whether any filter of the current search type differs from its default value.
     */
    @Override
    public final boolean hasMore() {
        // With no filterData, nothing can differ from its defaults, so the result is false.
        FilterDataViewModel filterDataViewModel = getView().getViewModel().filterData;
        if (filterDataViewModel == null) {
            return false;
        }
        SearchType searchType = getView().getViewModel().searchType;
        List<FilterModel> sortFilters = filterDataViewModel.sortFilters;

        List<FilterModel> itemFilters = filterDataViewModel.filterList;
        // A filter counts as changed when its selected child's name differs from the name of its
        // first child, which is the default. For example, a like filter whose first child is A and
        // whose selected child is B returns true.
        if (SearchType.isItemSearch(searchType)) {
            if (itemFilters != null && itemFilters.size() > 0) {
                for (FilterModel model : itemFilters) {
                    if (model.getChild() != null && model.getChild().size() > 0) {
                        String name = model.getChild().get(0).getName();
                        if (!name.equals(model.getSelected().getName())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // Outside item search, the sort filters are compared the same way, and any chosen
            // category or rank keyword also counts as a change, because the default for both is an
            // empty list.
            if (sortFilters != null && sortFilters.size() > 0) {
                for (FilterModel model : sortFilters) {
                    if (model.getChild() != null && model.getChild().size() > 0) {
                        String name = model.getChild().get(0).getName();
                        if (!name.equals(model.getSelected().getName())) {
                            return true;
                        }
                    }
                }
            }

            if (filterDataViewModel.categories != null && filterDataViewModel.categories.size() > 0) {
                return true;
            }

            if (filterDataViewModel.keywords != null && filterDataViewModel.keywords.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the results from the first page when the request failed.
     */
    private void onErrorReload(Throwable throwable) throws Exception {
        // Used when the follow that was pending before login fails; the list is reloaded from the
        // first page instead of showing an error.
        getView().getViewModel().cursor = 1L;
        onFilterClicked();
    }

    @Override
    public final boolean isLoading() {
        SearchType searchType = getView().getViewModel().searchType;
        // True for the two item search types and for shop listings, false for user search; the
        // result feeds setButtonsState.
        return searchType == SearchType.itemSearchInRoom || searchType == SearchType.itemSearchInUser || searchType == SearchType.shopSearch;
    }

    @Override
    public final boolean isSearchEmpty() {
        // False only for shop listings.
        return getView().getViewModel().searchType != SearchType.shopSearch;
    }

    /**
     * Resets the filters of the current search type to their default values.
     */
    @Override
    public final void resetFilters() {
        // With no filterData there are no filters to reset. Unlike the filter screen result,
        // nothing here starts a new query.
        FilterDataViewModel filterDataViewModel = getView().getViewModel().filterData;

        if (filterDataViewModel == null) {
            return;
        }

        if (SearchType.isItemSearch(getView().getViewModel().searchType)) {
            // Each default filter is set to its first child, and the id parsed from that child is
            // copied into the matching count, so the view model and filterData agree again.
            List<FilterModel> list = filterHelper.buildFilters(SearchFilterFragment.FilterType.ITEM);
            list.get(0).setSelected(list.get(0).getChild().get(0));
            getView().getViewModel().followerCount = SearchFilterHelper.parseIdFromName(list.get(0).getSelected());
            list.get(1).setSelected(list.get(1).getChild().get(0));
            getView().getViewModel().likeCount = SearchFilterHelper.parseIdFromName(list.get(1).getSelected());
            list.get(2).setSelected(list.get(2).getChild().get(0));
            getView().getViewModel().commentCount = SearchFilterHelper.parseIdFromName(list.get(2).getSelected());

            filterDataViewModel.filterList = list;
        } else {
            // User search also clears the categories, interests, rank keywords and rank list, so
            // that hasMore reports no change afterwards.
            List<FilterModel> list = filterHelper.buildFilters(SearchFilterFragment.FilterType.USER);
            list.get(0).setSelected(list.get(0).getChild().get(0));
            getView().getViewModel().itemCount = SearchFilterHelper.parseIdFromName(list.get(0).getSelected());
            list.get(1).setSelected(list.get(1).getChild().get(0));
            getView().getViewModel().shopId = SearchFilterHelper.parseIdFromName(list.get(1).getSelected());

            filterDataViewModel.sortFilters = list;
            filterDataViewModel.categories = new ArrayList<>();
            getView().getViewModel().interestList = new LinkedList<>();
            filterDataViewModel.keywords = new ArrayList<>();
            getView().getViewModel().rankList = new ArrayList<>();
        }
    }

    /**
     * When the Share button is pressed in our search result page we populate the links.
     */
    @Override
    public final void onRetry() {
        SearchType searchType = getView().getViewModel().searchType;
        String keyword;
        // The share title is a formatted string resource: the shop's user name for shop listings,
        // and the typed filter text for all other types.
        if (SearchType.shopSearch == searchType) {
            keyword = context.getString(2131821297, getView().getViewModel().userName);
        } else {
            keyword = context.getString(2131821259, getView().getViewModel().filterText);
        }

        String text = keyword + " <URL>";
        String url;
        HashMap<String, String> params = new HashMap<>();
        switch (searchType) {
            // User search shares each user filter: follower carries itemCount and items carries
            // shopId, the same pairing that addUserSearchParams tracks.
            case userSearch:
                params.put("keyword", getView().getViewModel().filterText);
                params.put("interest", TextUtils.join(",", getView().getViewModel().interestList.toArray()));
                params.put("follower", String.valueOf(getView().getViewModel().itemCount));
                params.put("items", String.valueOf(getView().getViewModel().shopId));
                params.put("rank", TextUtils.join(",", getView().getViewModel().rankList.toArray()));
                url = buildSearchUrl("user", params);
                break;
            // colle carries likeCount and like carries followerCount, the same pairing that
            // addSearchParams sends to tracking. original_photo is "1" or "0" from hashTagSearch.
            case itemSearchInRoom:
                params.put("keyword", getView().getViewModel().filterText);
                params.put("colle", String.valueOf(getView().getViewModel().likeCount));
                params.put("comment", String.valueOf(getView().getViewModel().commentCount));
                params.put("like", String.valueOf(getView().getViewModel().followerCount));
                params.put("api_version", "1");
                if (getView().getViewModel().hashTagSearch) {
                    params.put("original_photo", "1");
                } else {
                    params.put("original_photo", "0");
                }
                url = buildSearchUrl("item", params);
                break;
            // Identical to the room item link, plus the user id and display name that limit the
            // search to one user.
            case itemSearchInUser:
                params.put("keyword", getView().getViewModel().filterText);
                params.put("colle", String.valueOf(getView().getViewModel().likeCount));
                params.put("comment", String.valueOf(getView().getViewModel().commentCount));
                params.put("like", String.valueOf(getView().getViewModel().followerCount));
                params.put("api_version", "1");
                params.put("user_id", String.valueOf(getView().getViewModel().collectCount));
                params.put("user_name", getView().getViewModel().keyword);
                if (getView().getViewModel().hashTagSearch) {
                    params.put("original_photo", "1");
                } else {
                    params.put("original_photo", "0");
                }
                url = buildSearchUrl("item", params);
                break;
            // A shop link carries only the original-photo switch, and the shop id from
            // originalFilter goes into its path.
            case shopSearch:
                String originalSearch = getView().getViewModel().hashTagSearch ? "1" : "0";
                params.put("original_photo", originalSearch);
                url = buildShopUrl(getView().getViewModel().originalFilter.toString(), params);
                break;
            default:
                url = "";
        }
        // Shop listings are shared as a shop item screen, and every other type as a search result
        // screen.
        getView().shareContent(keyword, text, url, SearchType.shopSearch == searchType ? SharingUtil.ScreenType.SHOP_ITEM : SharingUtil.ScreenType.SEARCH_RESULT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEditEvent collectEditEvent) {
        // Shows the edited collect that arrives with the event.
        getView().showCollect(collectEditEvent.collect);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent collectEvent) {
        // Runs the query again with whatever cursor the view model holds at that moment; the
        // cursor is not reset here.
        onFilterClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBlockEvent userBlockEvent) {
        // Both user events pass the changed user to showUser.
        getView().showUser(userBlockEvent.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFollowEvent userFollowEvent) {
        getView().showUser(userFollowEvent.user);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus throws if a subscriber is registered twice, and the constructor has usually
        // registered already, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this presenter, or keeping it
        // reachable, after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    private boolean isSelectedCategory(RoomCategoryModel category) {
        // True when any interestList entry, parsed as a long, equals the category's id.
        return Stream.of(getView().getViewModel().interestList).anyMatch(n -> isSameCategoryId(category, n));
    }

    private static boolean isSameCategoryId(RoomCategoryModel category, String n) {
        // Long.valueOf throws NumberFormatException for an entry that is not numeric.
        return Long.valueOf(n).equals(category.getId());
    }

    private static String categoryIdString(RoomCategoryModel category) {
        return category.getId().toString();
    }

    /**
     * An explicit error consumer keeps RxJava from treating the error as unhandled; the failure is
     * simply dropped.
     */
    private static void ignoreErrorSilently(Throwable e) throws Exception {
    }

    /**
     * Track a follow action for a user and reload the results.
     */
    private void onUserFollowed(UserModel userModel, ApiResponse response) throws Exception {
        // Sends a follow event for the followed user, then reloads the results from the first
        // page.
        ratTracker.trackFollow(true, userModel);

        getView().getViewModel().cursor = 1L;
        onFilterClicked();
    }

    /**
     * Fills the name shown for a user-limited item search; a null user clears it to an empty
     * string.
     */
    private void onUserLoaded(UserModel user) throws Exception {
        if (user != null) {
            getView().getViewModel().setKeyword(user.getFullname());
        } else {
            getView().getViewModel().setKeyword("");
        }
    }

    /**
     * Open the Collect when it is loaded.
     */
    private void showCollect(CollectModel collectModel) throws Exception {
        getView().showCollect(collectModel);
    }

    /**
     * After successfully liking a collect we refresh results and send a RAT Tracking.
     */
    private void onCollectSucceeded(CollectModel collectModel, ApiResponse response) throws Exception {
        // Sends a "like" click to the tracker and a like event to AdjustROOM, then reloads the
        // results from the first page.
        trackCollectAction(Boolean.TRUE, collectModel);
        AdjustROOM.trackLike(context);
        getView().getViewModel().cursor = 1L;
        onFilterClicked();
    }

    private void onCollectError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
    }

    /**
     * Shows the result count along with a message when nothing was found.
     */
    private void showResultCount(List<CollectModel> collects, String count, boolean isRefreshing) {
        // A message is shown only for an empty first page. The string resource depends on whether
        // this is a shop listing without the original-photo switch. A later page that comes back
        // empty shows no message.
        String message = "";
        if (collects == null || collects.isEmpty()) {
            if (!isRefreshing) {
                SearchResultViewModel viewModel = getView().getViewModel();
                boolean isConfirmSearch = viewModel.searchType == SearchType.shopSearch && !viewModel.hashTagSearch;
                message = context.getString(isConfirmSearch ? 2131821298 : 2131821252);
            }
        }

        getView().showTitle(count, message);
    }

    private void onFirstPageError(Throwable throwable) throws Exception {
        // Used when the like that was pending before login fails; the list is reloaded from the
        // first page.
        getView().getViewModel().cursor = 1L;
        onFilterClicked();
    }

    private void onRetryError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
    }

    /**
     * The shop, user and item error handlers match: each reports the error with a code of 0,
     * clears hasMore and shows the error state.
     */
    private void onShopError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    private void onUserError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    private void onItemError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    /**
     * A failed lookup of the user's name clears the keyword, so the view shows no stale name.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        getView().getViewModel().setKeyword("");
    }

    private boolean isLoggedIn() {
        AppUser appUser = sessionService.appUser;
        // Logged in means the session user is not the EMPTY sentinel and has a user id.
        return appUser != AppUser.EMPTY && appUser.userId != null;
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * User filter values go into search page views: search_follower is itemCount and search_item
     * is shopId. search_rank is the comma-joined rank list, or an empty string when no rank is
     * chosen.
     */
    private void addUserSearchParams(RatTrackerParam ratTrackerParam) {
        ratTrackerParam.putValue("search_follower", getView().getViewModel().itemCount);
        ratTrackerParam.putValue("search_item", getView().getViewModel().shopId);

        ratTrackerParam.putValue("input_type", getView().getViewModel().searchText);
        ratTrackerParam.putString("search_rank", getView().getViewModel().rankList.size() > 0 ? TextUtils.join(",", Objects.requireNonNull(getView().getViewModel().rankList.toArray())) : "");
    }

    /**
     * Item filter values for search page views. search_myroom is added only when the search is
     * limited to one user.
     */
    private void addSearchParams(RatTrackerParam ratTrackerParam) {
        ratTrackerParam.putValue("search_colle", getView().getViewModel().likeCount);
        ratTrackerParam.putValue("search_comment", getView().getViewModel().commentCount);
        ratTrackerParam.putValue("search_like", getView().getViewModel().followerCount);
        ratTrackerParam.putString("original_photo", getView().getViewModel().hashTagSearch ? "on" : "off");
        if (getView().getViewModel().searchType == SearchType.itemSearchInUser) {
            ratTrackerParam.putValue("search_myroom", getView().getViewModel().collectCount);
        }
        ratTrackerParam.putValue("input_type", getView().getViewModel().searchText);
    }

    /**
     * Sends a click event for the collect, with a "like" or "unlike" target depending on the new
     * state.
     */
    private void trackCollectAction(Boolean liked, CollectModel collect) {
        RatTrackerParam ratTrackerParam = RoomRatTracker.createParam(getView());
        ratTracker.addCollectParams(ratTrackerParam, collect);
        ratTrackerParam.setTarget(RoomRatTracker.buildTarget(getView(), liked ? "like" : "unlike", "item"));
        ratTracker.sendClick(ratTrackerParam.build());
    }

    private void trackSearch() {
        RatTrackerParam ratTrackerParam = RoomRatTracker.createParam(getView());
        ratTrackerParam.setSearchKeyword(getView().getViewModel().filterText);
        ratTrackerParam.putString("login_status", ratTracker.getLoginStatus());
        // The two item search types send item filter values; any other type sends user filter
        // values.
        if (getView().getViewModel().searchType == SearchType.itemSearchInRoom
                || getView().getViewModel().searchType == SearchType.itemSearchInUser) {
            addSearchParams(ratTrackerParam);
        } else {
            addUserSearchParams(ratTrackerParam);
        }
        ratTracker.sendPageView(ratTrackerParam.build());
    }

    /**
     * Tracks the shop item page view.
     */
    private void trackShop() {
        // The target and associate key are set only after a shop has loaded into the view model;
        // before that, only the login status, shop id and original-photo state are sent.
        RatTrackerParam ratTrackerParam = RoomRatTracker.createParam(getView());
        ShopModel shop = getView().getViewModel().shop;
        if (shop != null) {
            ratTrackerParam.setTarget(RoomRatTracker.buildShopTarget(String.valueOf(shop.getKey())));
            ratTrackerParam.setAssociateKey(shop.getAssociateKey());
        }
        ratTrackerParam.putString("login_status", ratTracker.getLoginStatus());

        ratTrackerParam.putValue("shop_id", getView().getViewModel().originalFilter);
        ratTrackerParam.putString("original_photo", getView().getViewModel().hashTagSearch ? "on" : "off");
        ratTracker.sendPageView(ratTrackerParam.build());
    }

    private void trackCoupons() {
        // With no coupons, no page view is sent.
        List<CouponModel> couponModels = getView().getViewModel().coupons;
        if (couponModels == null || couponModels.isEmpty()) {
            return;
        }

        // All coupons go into one page view, with their ids joined in list order. sc_pgid is taken
        // from the first coupon only.
        List<String> couponClIds = Stream.of(couponModels).map((Function<CouponModel, String>) SearchResultFragmentPresenter::couponScClId).collect(Collectors.toList());
        List<String> couponItemIds = Stream.of(couponModels).map((Function<CouponModel, String>) SearchResultFragmentPresenter::couponKey).collect(Collectors.toList());

        RatTrackerParam param = new RatTrackerParam();
        param.initialize();
        param.setPageName(getView().getPgn());
        param.setSearchKeyword(getView().getViewModel().filterText);
        param.putString("sc_pgid", couponModels.get(0).getScPgId());
        param.putString("sc_itemid", RoomRatTracker.joinValues(couponItemIds));
        param.putString("sc_clid", RoomRatTracker.joinValues(couponClIds));
        ratTracker.sendPageView(param.build());
    }

    private static String couponKey(CouponModel couponModel) {
        // For example, shop id 12 and item id 34 give "12/34".
        return couponModel.getShopId() + "/" + couponModel.getItemId();
    }

    private static String couponScClId(CouponModel couponModel) {
        return couponModel.getScClId();
    }

    private static boolean isValidCoupon(CouponModel couponModel) {
        // Only coupons with a fixed-amount discount type are kept for display.
        return CouponType.isFixedAmount(couponModel.getDiscountType());
    }

    /**
     * When shop item page is loaded the following happens:
     * Display the title including name and item count.
     * The shop is kept in the view model for the RAT tracking.
     */
    private void onShopItemLoaded(long nextCursor, boolean isRefreshing, ApiResponse<ShopItemModel> response) throws Exception {
        // The server asks to load the next page instead
        if (StringUtils.isNotBlank(response.status) && "next page".equals(response.status)) {
            // A "next page" status makes the presenter skip ahead rather than show this page:
            // cursor 1 becomes 2 and the query runs again with it.
            getView().getViewModel().cursor = nextCursor + 1;
            onFilterClicked();
            return;
        }

        // The shop is kept for trackShop, and its name fills userName only when that is blank, so
        // a name already set for the share title is not replaced.
        if (response.data != null && response.data.getCollects() != null) {
            ShopModel shop = response.data.getShopModel();
            getView().getViewModel().shop = shop;

            if (StringUtils.isBlank(getView().getViewModel().userName)) {
                getView().getViewModel().setUserName(shop.getName());
            }

            List<CollectModel> collectModels = response.data.getCollects().getCollectList();
            // An empty page hides the filter control and shows a count of "0", but only on the
            // first page.
            if (collectModels.size() == 0) {
                getView().getViewModel().showFilter = false;
                if (!isRefreshing) {
                    showResultCount(collectModels, "0", false);
                }
            } else {
                // Non-empty results update the count, then append or replace the list. The first
                // page sends a shop page view; each later page advances pageNumber instead.
                showResultCount(collectModels, String.valueOf(response.data.getCollects().getCount()), isRefreshing);
                appendOrReplaceCollects(collectModels, isRefreshing);
                if (!isRefreshing) {
                    trackShop();
                } else {
                    getView().getViewModel().pageNumber++;
                }
            }
        }
        // Every outcome except a next-page status ends here, whether data arrived or not.
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    private void searchCoupons(String keyword) {
        String keywordWhole = "";
        if (!StringUtils.isBlank(keyword)) {
            // Emoji and every '#' are removed before the keyword is split on single spaces. A word
            // is dropped when its lower-cased form is in the stored negative list. For example,
            // "#Blue Sofa" with the list ["sofa"] becomes "Blue".
            keywordWhole = EmojiParser.removeAllEmojis(keyword).replace("#", "");
            List<String> negativeKeywords = preferenceRepository.getList("pref_key_pay_load", "coupon_negative_keyword", String.class);
            if (negativeKeywords != null && !negativeKeywords.isEmpty()) {
                String[] keywords = keywordWhole.split(" ");
                keywordWhole = Stream.of(keywords).filter((Predicate<String>) word -> isNotNegativeKeyword(negativeKeywords, word)).collect(Collectors.joining(" "));
            }
        }
        // The cleaned keyword is stored in sortType even when it is blank. A blank keyword sends
        // no coupon request, and coupon errors are dropped.
        getView().getViewModel().sortType = keywordWhole;
        if (StringUtils.isNotBlank(keywordWhole)) {
            disposables.add(searchRepository.getCoupons("019-00001-003", keywordWhole)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCouponsLoaded, SearchResultFragmentPresenter::ignoreError));
        }
    }

    private static boolean isNotNegativeKeyword(List<String> negativeKeywords, String word) {
        return !negativeKeywords.contains(word.toLowerCase());
    }

    private static String buildSearchUrl(String type, Map<String, String> params) {
        // Builds an https link with the path search/<type>. appendQueryParameter encodes each
        // value, and the parameter order follows the map's iteration order.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app.example")
                .appendPath("search")
                .appendPath(type);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.toString();
    }

    private void onCouponsLoaded(List<CouponModel> couponModels) throws Exception {
        // An empty response changes nothing. Otherwise only fixed-amount coupons are kept; they
        // are interleaved into any results already shown, and then tracked.
        if (!couponModels.isEmpty()) {
            List<CouponModel> validCoupons = Stream.of(couponModels).filter((Predicate<CouponModel>) SearchResultFragmentPresenter::isValidCoupon).collect(Collectors.toList());
            getView().getViewModel().coupons = validCoupons;
            List<CollectModel> collects = getView().getViewModel().collects;
            if (collects != null && !collects.isEmpty()) {
                List<? extends BaseModel> merge = mergeCollectsAndCoupons(collects, validCoupons);
                //noinspection unchecked
                getView().getViewModel().setItems((List<BaseModel>) merge);
            }
            trackCoupons();
        }
    }

    private void onItemSearchResponse(String keyword,
                                      long nextCursor,
                                      boolean isRefreshing,
                                      SearchType searchType,
                                      Long user,
                                      ApiResponse<List<CollectModel>> response) throws Exception {
        // Recent search history is saved for a logged-in user with a non-blank keyword. This
        // happens before the status check, so it runs even when the response is a next-page
        // redirect.
        final AppUser appUser = sessionService.appUser;
        if (isLoggedIn() && StringUtils.isNotBlank(keyword)) {
            saveSearchHistory(true, appUser.userId.toString(), keyword);
        }

        // The server asks to load the next page instead
        if (StringUtils.isNotBlank(response.status) && "next page".equals(response.status)) {
            getView().getViewModel().cursor = nextCursor + 1;
            onFilterClicked();
            return;
        }

        if (response.data != null) {

            // Coupons are cleared on the first page, so coupons from an earlier search are not
            // interleaved into new results.
            if (!isRefreshing) {
                getView().getViewModel().coupons = new ArrayList<>();
            }
            appendOrReplaceCollects(response.data, isRefreshing);
        }
        // An empty first page shows "0". For a user-limited search whose name is unknown, the user
        // is fetched to show the name; other item searches clear the keyword.
        if (response.data != null && response.data.size() == 0) {
            getView().getViewModel().showFilter = false;
            if (!isRefreshing) {
                showResultCount(response.data, "0", false);
                if (searchType == SearchType.itemSearchInUser) {
                    String keywordUser = getView().getViewModel().keyword;
                    if (keywordUser == null) {
                        disposables.add(userRepository.getUser(user)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onUserLoaded, this::onUserInfoError));
                    }
                } else {
                    getView().getViewModel().setKeyword((String) null);
                }
            }
        } else if (response.data != null) {
            showResultCount(response.data, response.count, isRefreshing);
            if (!isRefreshing) {
                if (searchType == SearchType.itemSearchInUser) {
                    getView().getViewModel().setKeyword(response.data.get(0).getUser().getFullname());
                }
                trackSearch();
                if (appUser != AppUser.EMPTY && appUser.userId != null) {
                    if (StringUtils.isNotBlank(keyword)) {
                        if (searchType == SearchType.itemSearchInRoom) {
                            searchCoupons(keyword);
                        }
                    }
                }
            } else {
                getView().getViewModel().pageNumber++;
            }
        }
        // A null data field skips both branches above and goes straight to these final steps.
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    private void saveSearchHistory(boolean isItemSearch, String uuid, String keyword) {
        // Item and user searches keep separate lists, each stored under the user's id.
        String key = isItemSearch ? "item_search_history" : "user_search_history";
        List<String> searches = preferenceRepository.getList(key, uuid, String.class);

        if (searches != null) {
            // Removing an existing equal entry before inserting at index 0 keeps the list unique
            // and newest first. For example, [a,b,c,d,e] with "c" becomes [c,a,b,d,e], and adding
            // "f" then drops "e", leaving five entries.
            searches.remove(keyword);
        } else {
            searches = new ArrayList<>();
        }
        searches.add(0, keyword);

        if (searches.size() > 5) {
            searches = searches.subList(0, 5);
        }
        preferenceRepository.putObject(key, uuid, searches);
    }

    private void handleLoginResult(Intent data) {
        // The action, collect and user are read back from the login result. Nothing runs when the
        // action does not match one of the three cases or its model is missing.
        LoginRequest.AfterLoginAction afterLoginAction = LoginRequest.getAfterLoginAction(data);
        CollectModel collectModel = LoginRequest.getCollectModel(data);
        UserModel userModel = LoginRequest.getUserModel(data);

        Disposable disposable = null;

        // Depending on the value that we get from the login action we need to perform different
        // behavior.

        if (afterLoginAction == LoginRequest.AfterLoginAction.follow && userModel != null) {
            // Follow sends the request through likeCollect with the user's id. On success it
            // tracks the follow and reloads; on failure it reloads from the first page.
            disposable = searchRepository.likeCollect(userModel.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onUserFollowed(userModel, response), this::onErrorReload);
        } else if (afterLoginAction == LoginRequest.AfterLoginAction.collect && collectModel != null) {
            // Collect fetches the latest state of the collect and passes it to
            // handleCollectResult.
            disposable = searchRepository.getCollect(collectModel.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleCollectResult, this::onCollectError);
        } else if (afterLoginAction == LoginRequest.AfterLoginAction.like && collectModel != null) {
            // The repository's unlikeCollect is the one that posts the like.
            disposable = searchRepository.unlikeCollect(collectModel.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onCollectSucceeded(collectModel, response), this::onFirstPageError);
        }

        // Only a request that was actually started is added to the disposables.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    private void handleCollectResult(CollectModel collectModel) throws Exception {
        // Collected state reruns the query at the current cursor. The collect is opened in both
        // cases.
        if (collectModel.isCollected()) {
            onFilterClicked();
        }
        getView().openCollect(collectModel);
    }

    private void appendOrReplaceCollects(List<CollectModel> data, boolean isRefreshing) {
        // A later page is added to the end of the existing list object, so that list must accept
        // addAll. The first page, or a missing list, replaces it. The shown items are then rebuilt
        // with coupons interleaved.
        if (isRefreshing && getView().getViewModel().collects != null) {
            getView().getViewModel().collects.addAll(data);
        } else {
            getView().getViewModel().collects = data;
        }
        List<? extends BaseModel> merge = mergeCollectsAndCoupons(getView().getViewModel().collects, getView().getViewModel().coupons);
        //noinspection unchecked
        getView().getViewModel().setItems((List<BaseModel>) merge);
    }

    /**
     * Inserts one coupon after every full block of ten collects.
     */
    private static List<BaseModel> mergeCollectsAndCoupons(List<CollectModel> collects, List<CouponModel> coupons) {
        // With no coupons, the result is a plain copy of the collects.
        List<BaseModel> models = new ArrayList<>();
        if (coupons.isEmpty()) {
            models.addAll(collects);
            return models;
        }
        int size = collects.size();
        // Example: 25 collects and 3 coupons give count 2, so collects 0-9, coupon 0, collects
        // 10-19 and coupon 1 are added. The remaining five collects are then appended, and coupon
        // 2 is never used. With 9 collects, count is 0 and no coupon is inserted.
        int count = size / 10;
        if (count != 0) {
            for (int i = 0; i < count; ++i) {
                size = Math.min((i + 1) * 10, collects.size());
                models.addAll(collects.subList(i * 10, size));
                // A block whose coupon index is past the end of the coupon list gets no coupon.
                if (coupons.size() > i) {
                    models.add(coupons.get(i));
                }
            }
            // size now holds the end of the last full block, so only the collects after it remain
            // to be appended.
            collects = collects.subList(size, collects.size());
        }
        models.addAll(collects);
        return models;
    }

    private void onSimpleSearchResponse(String keyword, long nextCursor, boolean isRefreshing, ApiResponse<List<UserModel>> response) throws Exception {
        final AppUser appUser = sessionService.appUser;
        // History, the next-page status and pageNumber work as in onItemSearchResponse, but under
        // the user search history key.
        if (isLoggedIn() && StringUtils.isNotBlank(keyword)) {
            saveSearchHistory(false, appUser.userId.toString(), keyword);
        }
        // The server asks to load the next page instead
        if (StringUtils.isNotBlank(response.status) && "next page".equals(response.status)) {
            getView().getViewModel().cursor = nextCursor + 1;
            onFilterClicked();
            return;
        }
        // An empty page hides the sort control and reports a count of "0". Non-empty results use
        // the server count; only the first page sends a search page view.
        if (response.data != null && response.data.size() == 0) {
            getView().getViewModel().showSort = false;
            getView().showUsers(response.data, "0", isRefreshing);
        } else {
            getView().showUsers(response.data, response.count, isRefreshing);
            if (!isRefreshing) {
                trackSearch();
            } else {
                getView().getViewModel().pageNumber++;
            }
        }
        getView().getViewModel().hasMore = false;
        getView().showError();
    }

    private static String buildShopUrl(String shopId, Map<String,String> params) {
        // Builds an https link with the path shop/<shopId>, with the same encoding of each query
        // value as buildSearchUrl.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app.example")
                .appendPath("shop")
                .appendPath(shopId);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.toString();
    }
}
