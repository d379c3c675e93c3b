/*
 * Drives the search result screen for item searches (in a room or per user), user searches and
 * shop searches, turning the view's SearchResultViewModel state into paged RxJava API calls and
 * writing the responses back into that model and the view. loadSearchPage is the hub: it picks a
 * loader by search type, and the response handlers update lists, counts, loading flags and
 * analytics, sometimes calling loadSearchPage again with a new page. Filter choices live both in
 * FilterViewModel lists and in plain request values, which resetFilters, restoreFilterState and
 * onActivityResult keep in step. Item results can be interleaved with keyword coupons.
 */
package unnamed;

import com.valvilio.room.utils.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.legacy.services.api.ApiResponse;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.ShopItemModel;
import com.valvilio.room.model.ShopModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.search.SearchType;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;
import com.valvilio.room.search.search_result.SearchResultFragment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SessionService;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

public class SearchResultPresenter extends ApiPresenter<SearchResultView> implements SearchResultPresenterContract {

    /**
     * Resolves the empty-result message text in showItemResults and is passed to
     * AdjustHelper.trackLike when a like succeeds.
     */
    public Context context;

    /**
     * Backs the search, follow, collect, coupon and category requests; each stream is subscribed
     * on the io scheduler and observed on the Android main thread, so the handlers below touch the
     * view directly.
     */
    public RoomApiService searchApi;

    public SessionManager helper;
    public SessionService userSession;

    /**
     * Holds two kinds of data here: per-user search history lists under separate item and user
     * keys, and the coupon negative-keyword list read by filterNegativeKeywords.
     */
    public SharedPreferenceRepository historyStorage;
    /**
     * Builds AnalyticsParams from the view and sends page views, clicks and appear events.
     */
    public RoomRatTracker analytics;
    /**
     * Builds the default filter groups and converts a selected child to its numeric count;
     * resetFilters and restoreFilterState depend on the groups coming back in a fixed order.
     */
    public FilterMenuFactory filterFactory;

    /**
     * Looks up a user's full name when a per-user item search returns no items to read it from.
     */
    public UserRelationRepository userRepository;
    /**
     * Receives the joined action strings for follow, like and search actions.
     */
    public RewardManager eventTracker;

    /**
     * Its original-photo flag sets the initial photo mode in refreshPhotoSetting and the
     * experiment page name in addExperimentParam.
     */
    public ConfigRepository abTest;
    public ScreenNavigator tabSwitcher;


    /**
     * ThreadMode.MAIN delivers the event on the Android main thread, so the view can be updated
     * directly; events arrive only between the register call in the constructor and the unregister
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdatedEvent userUpdatedEvent) {
        getView2().updateUserView(userUpdatedEvent.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent userChangedEvent) {
        getView2().updateUserView(userChangedEvent.user);
    }


    /**
     * A saved collect reloads results at whatever page the model currently holds, since the page
     * is not reset here, so the load may be fresh or paginated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectSavedEvent collectSavedEvent) {
        loadSearchPage();
    }


    /**
     * A removal only updates the affected item in the view; no reload is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectRemovedEvent collectRemovedEvent) {
        getView2().updateItemView(collectRemovedEvent.getCollect());
    }

    /**
     * Registers with the default EventBus as soon as the presenter is built; the matching
     * unregister is in onDestroy, so a presenter that is never destroyed keeps receiving events.
     */
    public SearchResultPresenter(SearchResultView view) {
        super(view);
        RoomApp.netComponent.inject(this);
        EventBus.getDefault().register(this);
        getView2().initData();
    }

    /**
     * Photo mode is settled before setupViewModel and initView run, and the banner check runs last
     * because it reads the search type from the view model.
     */
    @Override
    public void init() {
        refreshPhotoSetting();
        getView2().setupViewModel();
        getView2().initView();
        enablePitariBannerIfSearch();
    }

    /**
     * Only room item searches and user searches switch the navigator to the search screen and show
     * the banner; every other type returns with no change.
     */
    private void enablePitariBannerIfSearch() {
        SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
        if (searchType != SearchType.itemSearchInRoom && searchType != SearchType.userSearch) return;
        tabSwitcher.navigateTo(ScreenNavigator.Screen.SEARCH);
        getView2().enablePitariBanner();
    }

    /**
     * The user id is turned into the action payload with ActionKeys.joinNonNull and sent as a
     * FOLLOW action.
     */
    private void sendFollowEvent(long userId) {
        ActionKeys.ActionType actionType = ActionKeys.ActionType.FOLLOW;
        String joinNonNull = ActionKeys.joinNonNull(userId);
        eventTracker.sendAction(actionType, joinNonNull);
    }

    /**
     * Same shape as sendFollowEvent, but with the collect id and a LIKE action.
     */
    private void sendLikeEvent(long collectId) {
        ActionKeys.ActionType actionType = ActionKeys.ActionType.LIKE;
        String joinNonNull = ActionKeys.joinNonNull(collectId);
        eventTracker.sendAction(actionType, joinNonNull);
    }

    /**
     * Builds one page-view record: room and per-user item searches add filter params, any other
     * type takes the user-search params. Shop searches are tracked through trackShopSearch rather
     * than here.
     */
    private void sendSearchAnalytics() {
        AnalyticsParams createTrackParams = analytics.createTrackParams(getView2());
        addExperimentParam(createTrackParams);
        createTrackParams.setSearchQuery(getView2().getSearchResultViewModel().getKeyword());
        createTrackParams.putStringProp("login_status", analytics.getLoginStatus());
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInRoom || getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInUser) {
            addItemSearchParams(createTrackParams);
        } else {
            addUserSearchParams(createTrackParams);
        }
        analytics.trackPageView(createTrackParams.build());
    }

    /**
     * Replays the action that needed a login once the login screen returns: follow needs a user in
     * the intent, while collect and like need a collect. Any other type, or a missing model,
     * starts no request and adds nothing to the subscriptions.
     */
    private void handleLoginReturn(Intent loggedInIntent) {
        Disposable disposable = null;
        LoginRequest.LoginType loginType = LoginRequest.getType(loggedInIntent);
        CollectModel collect = LoginRequest.getCollect(loggedInIntent);
        UserModel user = LoginRequest.getUser(loggedInIntent);
        if (loginType == LoginRequest.LoginType.follow && user != null) {
            disposable = searchApi.followUser(user.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onFollowSuccess(user, response), e -> onFollowFailure(e));
        } else if (loginType == LoginRequest.LoginType.collect && collect != null) {
            disposable = searchApi.getCollect(collect.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onCollectSuccess(response), e -> onCollectFailure(e));
        } else if (loginType == LoginRequest.LoginType.like && collect != null) {
            disposable = searchApi.deleteCollect(collect.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onLikeSuccess(collect, response), e -> onLikeFailure(e));
        }
        if (disposable != null) {
            // Kept in getSubscriptions like every other request started by this presenter.
            getSubscriptions().add(disposable);
        }
    }

    /**
     * Declares throws Exception so it fits the RxJava Consumer used in collectItem.
     */
    public final void refreshItemView(CollectModel collectModel) throws Exception {
        getView2().updateItemView(collectModel);
    }

    /**
     * Puts every filter group back on its first child, which hasFilterChanges treats as the
     * default. With no FilterViewModel there is nothing to reset and the method returns at once.
     */
    @Override
    public void resetFilters() {
        FilterViewModel filterViewModel = getView2().getSearchResultViewModel().getFilterViewModel();
        if (filterViewModel == null) {
            return;
        }
        // Item searches reset like, collect and comment from groups 0, 1 and 2 and return, leaving
        // the user-side filters and categories as they were.
        if (SearchType.isItemSearch(getView2().getSearchResultViewModel().getSearchType())) {
            List<FilterModel> itemFilters = filterFactory.createFilters(SearchFilterFragment.FilterType.ITEM);
            // Selecting child 0 and parsing that same selection keeps the displayed choice and the
            // request value equal; createFilters must return at least three groups, each with a
            // child, or get throws IndexOutOfBoundsException.
            itemFilters.get(0).setSelected(itemFilters.get(0).getChild().get(0));
            getView2().getSearchResultViewModel().setLikeFilter(filterFactory.parseCountFromName(itemFilters.get(0).getSelected()));
            itemFilters.get(1).setSelected(itemFilters.get(1).getChild().get(0));
            getView2().getSearchResultViewModel().setCollectFilter(filterFactory.parseCountFromName(itemFilters.get(1).getSelected()));
            itemFilters.get(2).setSelected(itemFilters.get(2).getChild().get(0));
            getView2().getSearchResultViewModel().setCommentFilter(filterFactory.parseCountFromName(itemFilters.get(2).getSelected()));
            filterViewModel.setPopularFilters(itemFilters);
            return;
        }
        // User searches reset follower and item-count groups 0 and 1, then clear categories, tags,
        // category ids and the rank filter.
        List<FilterModel> userFilters = filterFactory.createFilters(SearchFilterFragment.FilterType.USER);
        userFilters.get(0).setSelected(userFilters.get(0).getChild().get(0));
        getView2().getSearchResultViewModel().setFollowerFilter(filterFactory.parseCountFromName(userFilters.get(0).getSelected()));
        userFilters.get(1).setSelected(userFilters.get(1).getChild().get(0));
        getView2().getSearchResultViewModel().setItemCountFilter(filterFactory.parseCountFromName(userFilters.get(1).getSelected()));
        filterViewModel.setSizeFilters(userFilters);
        // Empty lists, not null, mark categories and tags as cleared; restoreFilterState treats
        // null as not yet loaded and would fetch categories again.
        filterViewModel.setRootCategories(new ArrayList<>());
        getView2().getSearchResultViewModel().setCategoryIds(new LinkedList<>());
        filterViewModel.setSelectedTags(new ArrayList<>());
        getView2().getSearchResultViewModel().setRankFilter(new ArrayList<>());
    }

    /**
     * Error side of collectItem, reported with request code 0.
     */
    public final void handleCollectError(Throwable th) throws Exception {
        handleThrowable(th, 0);
    }

    public final boolean isCategorySelected(RoomCategoryModel roomCategoryModel) {
        // Each stored id is converted with Long.valueOf and compared by equals with the category's
        // id, so a match needs the same numeric value; an empty id list gives false.
        return Stream.of(getView2().getSearchResultViewModel().getCategoryIds()).anyMatch(id -> Long.valueOf(id).equals(roomCategoryModel.getId()));
    }

    /**
     * Keeps only categories whose id is already chosen and hands that subset to the callback;
     * restoreFilterState uses it to rebuild the FilterViewModel categories from the stored ids.
     */
    public final void filterSelectedCategories(Consumer callback, List list) throws Exception {
        callback.accept((List) Stream.of(list).filter(model -> isCategorySelected((RoomCategoryModel) model)).collect(Collectors.toList()));
    }

    /**
     * After a follow replayed from login, the page is reset to 1 so loadSearchPage does a fresh,
     * non-paginated load.
     */
    public final void onFollowSuccess(UserModel userModel, ApiResponse apiResponse) throws Exception {
        analytics.trackFollowSearch(true, userModel);
        sendFollowEvent(userModel.getId());
        getView2().getSearchResultViewModel().setPage(1L);
        loadSearchPage();
    }

    @Override
    public void restoreFilterState() {
        FilterViewModel filterViewModel = getView2().getSearchResultViewModel().getFilterViewModel();
        if (filterViewModel == null) {
            return;
        }
        List<FilterModel> popularFilters = filterViewModel.getPopularFilters();
        if (popularFilters == null) {
            List<FilterModel> itemFilters = filterFactory.createFilters(SearchFilterFragment.FilterType.ITEM);
            filterFactory.selectMatchingChild(itemFilters.get(0), getView2().getSearchResultViewModel().getLikeFilter());
            filterFactory.selectMatchingChild(itemFilters.get(1), getView2().getSearchResultViewModel().getCollectFilter());
            filterFactory.selectMatchingChild(itemFilters.get(2), getView2().getSearchResultViewModel().getCommentFilter());
            filterViewModel.setPopularFilters(itemFilters);
        } else {
            getView2().getSearchResultViewModel().setLikeFilter(filterFactory.parseCountFromName(popularFilters.get(0).getSelected()));
            getView2().getSearchResultViewModel().setCollectFilter(filterFactory.parseCountFromName(popularFilters.get(1).getSelected()));
            getView2().getSearchResultViewModel().setCommentFilter(filterFactory.parseCountFromName(popularFilters.get(2).getSelected()));
        }
        List<FilterModel> sizeFilters = filterViewModel.getSizeFilters();
        if (sizeFilters == null) {
            List<FilterModel> userFilters = filterFactory.createFilters(SearchFilterFragment.FilterType.USER);
            filterFactory.selectMatchingChild(userFilters.get(0), getView2().getSearchResultViewModel().getFollowerFilter());
            filterFactory.selectMatchingChild(userFilters.get(1), getView2().getSearchResultViewModel().getItemCountFilter());
            filterViewModel.setSizeFilters(userFilters);
        } else {
            getView2().getSearchResultViewModel().setFollowerFilter(filterFactory.parseCountFromName(sizeFilters.get(0).getSelected()));
            getView2().getSearchResultViewModel().setItemCountFilter(filterFactory.parseCountFromName(sizeFilters.get(1).getSelected()));
        }
        List<String> selectedTags = filterViewModel.getSelectedTags();
        if (selectedTags == null) {
            // The FilterViewModel gets its own copy of the rank list here, whereas the else branch
            // makes both sides share the same list object.
            filterViewModel.setSelectedTags(new ArrayList<>(getView2().getSearchResultViewModel().getRankFilter()));
        } else {
            getView2().getSearchResultViewModel().setRankFilter(selectedTags);
        }
        List<RoomCategoryModel> rootCategories = filterViewModel.getRootCategories();
        if (rootCategories == null) {
            // Categories are not held locally, so they are fetched; the callback fills the
            // FilterViewModel later, after this method has already returned.
            fetchCategories(categories -> filterViewModel.setRootCategories(categories));
        } else {
            // Category ids are stored as strings made with toString, so a category with id 12 is
            // stored as "12".
            getView2().getSearchResultViewModel().setCategoryIds((List) Stream.of(rootCategories).map(model -> model.getId().toString()).collect(Collectors.toList()));
        }
    }

    @Override
    public void handleApiError(@NonNull ApiError apiError, @NonNull Throwable throwable, int requestCode) {
        if (apiError.messageCode.contains("R127")) {
            getView2().showErrorDialog(R.string.error_r127, 1002);
        } else if (apiError.messageCode.contains("R200")) {
            // The same code gets different text for user searches, where the action was a follow,
            // and for every other type.
            getView2().showErrorDialog(getView2().getSearchResultViewModel().getSearchType() == SearchType.userSearch ? R.string.follow_error_r200 : R.string.like_error_r200, 1002);
        } else {
            super.handleApiError(apiError, throwable, requestCode);
        }
    }

    /**
     * A failed follow is reported with request code 1001, and the list is still fetched again from
     * page 1.
     */
    public final void onFollowFailure(Throwable th) throws Exception {
        handleThrowable(th, 1001);
        getView2().getSearchResultViewModel().setPage(1L);
        loadSearchPage();
    }

    /**
     * The list reloads only when the fetched collect is marked collected, but the view is told
     * about the collect either way.
     */
    public final void onCollectSuccess(CollectModel collectModel) throws Exception {
        if (collectModel.isCollected()) {
            loadSearchPage();
        }
        getView2().collectAfterLogin(collectModel);
    }

    public final void onCollectFailure(Throwable th) throws Exception {
        handleThrowable(th, 0);
    }

    /**
     * A successful like is tracked three ways, as a click, through AdjustHelper and as a LIKE
     * action, before a fresh reload from page 1.
     */
    public final void onLikeSuccess(CollectModel collectModel, ApiResponse apiResponse) throws Exception {
        trackLikeEvent(true, collectModel);
        AdjustHelper.trackLike(context);
        sendLikeEvent(collectModel.getId());
        getView2().getSearchResultViewModel().setPage(1L);
        loadSearchPage();
    }

    @Override
    public void handleSocketTimeout(SocketTimeoutException socketTimeoutException, int code) {
        getView2().showSnackBarError(R.string.error_network_timeout, 1002);
    }

    /**
     * Like failures follow the same pattern as follow failures but use request code 0.
     */
    public final void onLikeFailure(Throwable th) throws Exception {
        handleThrowable(th, 0);
        getView2().getSearchResultViewModel().setPage(1L);
        loadSearchPage();
    }

    /**
     * An empty list leaves the stored coupons untouched. Otherwise only fixed-amount coupons are
     * kept; for example, three coupons of which one is fixed-amount give a one-entry list that is
     * stored, mixed into the results and then reported as impressions.
     */
    public final void onCouponsLoaded(List list) throws Exception {
        if (!list.isEmpty()) {
            appendCoupons((List) Stream.of(list).filter(model -> CouponType.isFixedAmountCoupon(((CouponModel) model).getDiscountType())).collect(Collectors.toList()));
            trackCouponImpressions();
        }
    }

    /**
     * A null user stores an empty name rather than null, and failures do the same, so the null
     * check in onItemSearchResponse will not start the lookup again.
     */
    public final void onUserLoaded(UserModel userModel) throws Exception {
        if (userModel != null) {
            getView2().getSearchResultViewModel().setUserName(userModel.getFullname());
        } else {
            getView2().getSearchResultViewModel().setUserName("");
        }
    }

    public final void onUserLoadFailure(Throwable th) throws Exception {
        getView2().getSearchResultViewModel().setUserName("");
    }

    /**
     * Used when refreshing the filter UI after the filter screen returns.
     */
    @Override
    public boolean isNotShopSearch() {
        return getView2().getSearchResultViewModel().getSearchType() != SearchType.shopSearch;
    }

    /**
     * The page, filters, user id and photo flag are the values captured by loadItemSearch for this
     * request, so the handler works with what the request actually sent even if the model has
     * changed since.
     */
    public final void onItemSearchResponse(String keyword, long page, boolean isPaginate, SearchType searchType, Long userId, Long collectFilter, Long commentFilter, Long likeFilter, boolean isOriginalPhoto, ApiResponse apiResponse) throws Exception {
        AppUser appUser = userSession.getAppUser();
        // History is saved before the status check, so a "next page" reply also records the
        // keyword; at most 5 entries are kept per user.
        if (hasValidUserSession() && BlankUrlChecker.isNotBlank(keyword)) {
            saveSearchHistory(true, "" + appUser.userId, keyword, 5);
        }

        // The server may ask for the following page instead of returning results.
        if (BlankUrlChecker.isNotBlank(apiResponse.status) && "next page".equals(apiResponse.status)) {
            // This returns before the loading flag and progress view are cleared, so both stay on
            // until the follow-up request's handler clears them.
            getView2().getSearchResultViewModel().setPage(page + 1L);
            loadSearchPage();
            return;
        }
        if (apiResponse.data != null) {
            if (!isPaginate) {
                // A fresh search drops the previous keyword's coupons before appending, so the mix
                // below uses no stale coupons; coupons for this keyword are requested further
                // down.
                getView2().getSearchResultViewModel().setCoupons(new ArrayList());
            }
            appendCollects((List) apiResponse.data, isPaginate);
        }
        // An empty page ends paging; only a first-page empty result shows the no-result message
        // and sends analytics.
        if (apiResponse.data != null && ((List) apiResponse.data).size() == 0) {
            getView2().getSearchResultViewModel().setCanLoadMoreItems(false);
            if (!isPaginate) {
                showItemResults((List) apiResponse.data, "0", false);
                // A per-user search with no items has no result to take the name from, so it is
                // fetched when not yet known; any other search type clears the name to null.
                if (searchType == SearchType.itemSearchInUser) {
                    if (getView2().getSearchResultViewModel().getUserName() == null) {
                        getSubscriptions().add(userRepository.fetchUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> onUserLoaded(model), e -> onUserLoadFailure(e)));
                    }
                } else {
                    getView2().getSearchResultViewModel().setUserName(null);
                }
                sendSearchAnalytics();
            }
        } else if (apiResponse.data != null) {
            showItemResults((List) apiResponse.data, apiResponse.count, isPaginate);
            if (!isPaginate) {
                if (searchType == SearchType.itemSearchInUser) {
                    // Takes the name from the first result's user; the list cannot be empty in
                    // this branch because the empty case was handled above.
                    getView2().getSearchResultViewModel().setUserName(((CollectModel) ((List) apiResponse.data).get(0)).getUser().getFullname());
                }
                sendSearchAnalytics();
                // Coupons are requested only for room item searches with a non-blank keyword by a
                // logged-in user.
                if (appUser.isLoggedIn() && BlankUrlChecker.isNotBlank(keyword) && searchType == SearchType.itemSearchInRoom) {
                    fetchCouponsForKeyword(keyword);
                }
            } else {
                // Each appended page raises the loaded page count by one.
                getView2().getSearchResultViewModel().setLoadedPageCount(getView2().getSearchResultViewModel().getLoadedPageCount() + 1);
            }
        }
        // Reached for empty, non-empty and null data alike, so loading always ends here unless a
        // "next page" redirect returned earlier.
        getView2().getSearchResultViewModel().setLoading(false);
        getView2().hideProgressView();
        // The search action is sent after each handled response, empty or not, with 1 as the same
        // constant passed to searchCollectsPaged.
        sendItemSearchEvent(keyword, collectFilter, commentFilter, likeFilter, 1, userId, isOriginalPhoto);
    }

    /**
     * Loading is cleared first. An error that isNoItemError recognises is shown as an ordinary
     * empty result with count "0"; any other error goes to handleThrowable with request code 0.
     */
    public final void onItemSearchError(Throwable th) throws Exception {
        getView2().getSearchResultViewModel().setLoading(false);
        getView2().hideProgressView();
        if (isNoItemError(th)) {
            showItemResults(new ArrayList(), "0", false);
            return;
        }
        handleThrowable(th, 0);
    }

    /**
     * Shop counterpart of onItemSearchResponse, with the same "next page" redirect that keeps
     * loading on until the follow-up request.
     */
    public final void onShopItemsResponse(long page, boolean paginate, Long shopId, boolean isOriginalPhoto, ApiResponse apiResponse) throws Exception {
        if (BlankUrlChecker.isNotBlank(apiResponse.status) && "next page".equals(apiResponse.status)) {
            getView2().getSearchResultViewModel().setPage(page + 1L);
            loadSearchPage();
            return;
        }
        // Nothing is shown, appended or tracked unless the payload and its collects are present;
        // loading is still cleared at the end.
        if (apiResponse.data != null && ((ShopItemModel) apiResponse.data).getCollects() != null) {

            ShopModel shopModel = ((ShopItemModel) apiResponse.data).getShopModel();
            getView2().getSearchResultViewModel().setShop(shopModel);
            // A shop name already in the model is kept; only a blank name is filled from the
            // response.
            if (BlankUrlChecker.isBlank(this.getView2().getSearchResultViewModel().getShopName())) {
                this.getView2().getSearchResultViewModel().setShopName(((ShopItemModel) apiResponse.data).getShopModel().getName());
            }

            List<CollectModel> collectList = ((ShopItemModel) apiResponse.data).getCollects().getCollectList();
            // Unlike item search, an empty page is not appended, so the stored collect list keeps
            // its earlier content.
            if (collectList.size() == 0) {
                this.getView2().getSearchResultViewModel().setCanLoadMoreItems(false);
                if (!paginate) {
                    this.showItemResults(collectList, "0", false);
                }
            } else {
                // The server count is turned into text for showItemResults, which parses it back
                // into the result count.
                this.showItemResults(collectList, String.valueOf(((ShopItemModel) apiResponse.data).getCollects().getCount()), paginate);
                this.appendCollects(collectList, paginate);
                if (!paginate) {
                    // The shop page view is tracked for first pages only; later pages raise the
                    // loaded page count instead.
                    this.trackShopSearch();
                } else {
                    this.getView2().getSearchResultViewModel().setLoadedPageCount(this.getView2().getSearchResultViewModel().getLoadedPageCount() + 1);
                }
            }
            this.sendShopItemSearchEvent(shopId, isOriginalPhoto);
        }
        this.getView2().getSearchResultViewModel().setLoading(false);
        this.getView2().hideProgressView();
    }

    public final void onShopItemsError(Throwable th) throws Exception {
        handleThrowable(th, 0);
        getView2().getSearchResultViewModel().setLoading(false);
        getView2().hideProgressView();
    }

    /**
     * User-search counterpart of onItemSearchResponse: it saves history under the user key,
     * follows "next page" redirects and updates the user list through updateUserSearchPage.
     */
    public final void onUserSearchResponse(String keyword, long page, boolean isPaginate, ApiResponse apiResponse) throws Exception {
        AppUser appUser = userSession.getAppUser();
        if (hasValidUserSession()) {
            if (BlankUrlChecker.isNotBlank(keyword)) {
                saveSearchHistory(false, "" + appUser.userId, keyword, 5);
            }
        }
        if (BlankUrlChecker.isNotBlank(apiResponse.status) && "next page".equals(apiResponse.status)) {
            getView2().getSearchResultViewModel().setPage(page + 1L);
            loadSearchPage();
            return;
        }
        // An empty page stops user paging and, unlike the item path, sends analytics whether or
        // not the load is paginated.
        if (apiResponse.data != null && ((List) apiResponse.data).size() == 0) {
            getView2().getSearchResultViewModel().setCanLoadMoreUsers(false);
            getView2().updateUserSearchPage((List) apiResponse.data, "0", isPaginate);
            sendSearchAnalytics();
        } else {
            getView2().updateUserSearchPage((List) apiResponse.data, apiResponse.count, isPaginate);
            if (!isPaginate) {
                sendSearchAnalytics();
            } else {
                getView2().getSearchResultViewModel().setLoadedPageCount(getView2().getSearchResultViewModel().getLoadedPageCount() + 1);
            }
        }
        getView2().getSearchResultViewModel().setLoading(false);
        getView2().hideProgressView();
    }

    /**
     * The throwable is handled before loading is cleared, the reverse of the order in
     * onItemSearchError.
     */
    public final void onUserSearchError(Throwable th) throws Exception {
        handleThrowable(th, 0);
        getView2().getSearchResultViewModel().setLoading(false);
        getView2().hideProgressView();

    }

    /**
     * True for room item, per-user item and shop searches, the three types that show item results.
     */
    @Override
    public boolean isItemOrShopSearch() {
        SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
        return searchType == SearchType.itemSearchInRoom || searchType == SearchType.itemSearchInUser || searchType == SearchType.shopSearch;
    }

    /**
     * Joins the tag "Search-Item" with the keyword, the three filter counts, the constant, the
     * user id and the photo flag into one SEARCH action string.
     */
    public final void sendItemSearchEvent(String keyword, long collectFilter, long commentFilter, long likeFilter, int i, Long userId, boolean isOriginalPhoto) {
        ActionKeys.ActionType actionType = ActionKeys.ActionType.SEARCH;
        String join = ActionKeys.joinNonNull("Search-Item", keyword, collectFilter, commentFilter, likeFilter, i, userId, isOriginalPhoto);
        eventTracker.sendAction(actionType, join);
    }

    /**
     * Shop version of the search action, carrying only the shop id and photo flag.
     */
    public final void sendShopItemSearchEvent(long shopId, boolean isOriginalPhoto) {
        ActionKeys.ActionType actionType = ActionKeys.ActionType.SEARCH;
        String join = ActionKeys.joinNonNull("Search-Shop-Item", shopId, isOriginalPhoto);
        eventTracker.sendAction(actionType, join);
    }

    @Override
    public void collectItem(Long collectId) {
        Disposable disposable = null;
        disposable = searchApi.getCollect(collectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> refreshItemView(model), e -> handleCollectError(e));
        getSubscriptions().add(disposable);
    }

    // Inserts one coupon after every full block of 10 items.
    @VisibleForTesting
    public List<BaseModel> mixCouponsIntoItems(@NonNull List<CollectModel> items, @NonNull List<CouponModel> coupons) {
        // Worked example: with 25 items and 3 coupons, couponCount is 2, so the result is items
        // 0-9, coupon 0, items 10-19, coupon 1, then the tail 20-24 added after the loop; coupon 2
        // is dropped. Fewer than 10 items, or no coupons, gives a plain copy, and every path
        // returns a new list.
        List<BaseModel> arrayList = new ArrayList();
        if (coupons.isEmpty()) {
            arrayList.addAll(items);
            return arrayList;
        }
        int couponCount = items.size() / 10;
        if (couponCount == 0) {
            arrayList.addAll(items);
            return arrayList;
        }
        int block = 0;
        int couponIndex = 0;

        // The first loop pass overwrites lastIdx, and that pass is certain to run because
        // couponCount is at least 1 here; after the loop it marks where the uncopied tail begins.
        int lastIdx = items.size();
        while (block < couponCount) {
            lastIdx = Math.min((block + 1) * 10, items.size());
            arrayList.addAll(items.subList(block * 10, lastIdx));
            // couponIndex advances with block, so a coupon list shorter than the block count just
            // stops adding coupons to later blocks.
            if (coupons.size() > couponIndex) {
                arrayList.add(coupons.get(couponIndex));
                couponIndex++;
            }
            block += 1;
        }
        arrayList.addAll(items.subList(lastIdx, items.size()));
        return arrayList;
    }

    /**
     * The normalized keyword is stored even when blank; the request goes out only for a non-blank
     * keyword, and its error consumer does nothing, so a failure leaves the coupons as they were.
     */
    public void fetchCouponsForKeyword(String keyword) {
        String normalized = normalizeKeyword(keyword);
        getView2().getSearchResultViewModel().setCouponKeyword(normalized);
        if (BlankUrlChecker.isNotBlank(normalized)) {
            Disposable disposable = null;
            disposable = searchApi.searchCoupons("019-00001-003", normalized)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(couponModels -> onCouponsLoaded(couponModels), error -> {
                    });
            getSubscriptions().add(disposable);
        }
    }

    /**
     * A fresh load clears the item page and re-enables paging before the request. Filters, photo
     * flag and user id are read once here and captured by the response lambda.
     */
    public final void loadItemSearch(boolean isPaginate, SearchType searchType, long page, String keyword) {
        if (!isPaginate) {
            getView2().clearSearchResultPage(true);
            getView2().getSearchResultViewModel().setCanLoadMoreItems(true);
        }
        getView2().getSearchResultViewModel().setItemKeyword(keyword);
        Long collectFilter = getView2().getSearchResultViewModel().getCollectFilter();
        Long commentFilter = getView2().getSearchResultViewModel().getCommentFilter();
        Long likeFilter = getView2().getSearchResultViewModel().getLikeFilter();
        boolean isOriginalPhoto = getView2().getSearchResultViewModel().isOriginalPhoto();
        // A user id of 0 becomes null unless this is the user's own room search, in which case 0
        // is sent as it is.
        Long userId = nullIfZero(getView2().getSearchResultViewModel().getUserId(), getView2().getSearchResultViewModel().isMyRoomSearch());
        getSubscriptions().add(searchApi.searchCollectsPaged(keyword, collectFilter, commentFilter, likeFilter, page, 1, userId, isOriginalPhoto).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onItemSearchResponse(keyword, page, isPaginate, searchType, userId, collectFilter, commentFilter, likeFilter, isOriginalPhoto, response), th -> onItemSearchError(th)));
    }

    /**
     * Same fresh-load reset as item search, then a request for the shop's items at the given page.
     */
    public final void loadShopItems(boolean isPaginate, long page) {
        if (!isPaginate) {
            getView2().clearSearchResultPage(true);
            getView2().getSearchResultViewModel().setCanLoadMoreItems(true);
        }
        boolean isOriginalPhoto = getView2().getSearchResultViewModel().isOriginalPhoto();
        Long shopId = getView2().getSearchResultViewModel().getShopId();
        getSubscriptions().add(searchApi.getRoomShopItems(shopId, page, isOriginalPhoto).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onShopItemsResponse(page, isPaginate, shopId, isOriginalPhoto, response), th -> onShopItemsError(th)));
    }

    /**
     * Category ids and rank tags are sent as comma-joined strings; ids "3" and "7" become "3,7",
     * and an empty list becomes an empty string.
     */
    public final void loadUserSearch(boolean isPaginate, long page, String keyword) {
        if (!isPaginate) {
            getView2().clearSearchResultPage(false);
            getView2().getSearchResultViewModel().setCanLoadMoreUsers(true);
        }
        getView2().getSearchResultViewModel().setUserKeyword(keyword);
        List roomCategories = getView2().getSearchResultViewModel().getCategoryIds();
        List tags = getView2().getSearchResultViewModel().getRankFilter();
        Long followerFilter = getView2().getSearchResultViewModel().getFollowerFilter();
        Long itemCountFilter = getView2().getSearchResultViewModel().getItemCountFilter();
        getSubscriptions().add(searchApi.searchUsers(keyword, TextUtils.join(",", roomCategories.toArray()), followerFilter, itemCountFilter, TextUtils.join(",", tags.toArray()), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onUserSearchResponse(keyword, page, isPaginate, response), th -> onUserSearchError(th)));
    }

    /**
     * Room item searches get a distinct page name while the original-photo flag is on; other types
     * keep the default name.
     */
    public final void addExperimentParam(AnalyticsParams analyticsParams) {
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInRoom) {
            if (abTest.isSearchResultOriginalPhotoOn()) {
                analyticsParams.setPageName("searchresult_itemB");
            }
        }
    }

    /**
     * The photo mode is taken from the experiment flag only where the setting is available;
     * elsewhere the model's current value stays.
     */
    public final void refreshPhotoSetting() {
        if (!isPhotoSettingAvailable()) {
            return;
        }
        boolean pitariSearchTest = abTest.isSearchResultOriginalPhotoOn();
        getView2().getSearchResultViewModel().setOriginalPhoto(pitariSearchTest);
    }

    /**
     * Shop key and associate key are added only once the shop has been loaded, while the shop id
     * from the model is sent in every case.
     */
    public final void trackShopSearch() {
        AnalyticsParams createTrackParams = analytics.createTrackParams(getView2());
        ShopModel shop = getView2().getSearchResultViewModel().getShop();
        if (shop != null) {
            createTrackParams.setShopIds(analytics.toStringArray(String.valueOf(shop.getKey())));
            createTrackParams.setShopUrl(shop.getAssociateKey());
        }
        createTrackParams.putStringProp("login_status", analytics.getLoginStatus());
        createTrackParams.putLongAsString("shop_id", getView2().getSearchResultViewModel().getShopId());
        createTrackParams.putStringProp("original_photo", getView2().getSearchResultViewModel().isOriginalPhoto() ? "on" : "off");
        analytics.trackPageView(createTrackParams.build());
    }

    @Override
    public void loadSearchPage() {
        getView2().getSearchResultViewModel().setLoading(true);
        long page = getView2().getSearchResultViewModel().getPage();
        SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
        String keyword = getView2().getSearchResultViewModel().getKeyword();
        boolean isPaginate = page != 1;
        getView2().showProgressView(isPaginate);
        if (searchType == SearchType.itemSearchInRoom || searchType == SearchType.itemSearchInUser) {
            loadItemSearch(isPaginate, searchType, page, keyword);
        } else if (searchType == SearchType.userSearch) {
            loadUserSearch(isPaginate, page, keyword);
        } else if (searchType == SearchType.shopSearch) {
            loadShopItems(isPaginate, page);
        }
    }

    /**
     * The same click record serves both directions; only the target element switches between
     * "like" and "unlike".
     */
    public final void trackLikeEvent(boolean liked, @NonNull CollectModel collectModel) {
        AnalyticsParams createTrackParams = analytics.createTrackParams(getView2());
        analytics.addCollectParams(createTrackParams, collectModel);
        createTrackParams.setTargetElement(analytics.buildTargetElement(getView2(), liked ? "like" : "unlike", "item"));
        analytics.trackClickParams(createTrackParams.build());
    }

    /**
     * When appending, the new page is added into the list object the view model already holds;
     * otherwise, or when none is held, the given list becomes the stored list. Display items are
     * then rebuilt from the full list and the current coupons, so coupon slots are recomputed
     * across all pages.
     */
    @VisibleForTesting
    public void appendCollects(@NonNull List<CollectModel> list, boolean append) {
        if (append) {
            if (getView2().getSearchResultViewModel().getCollects() != null) {
                getView2().getSearchResultViewModel().getCollects().addAll(list);
            } else {
                getView2().getSearchResultViewModel().setCollects(list);
            }
        } else {
            getView2().getSearchResultViewModel().setCollects(list);
        }
        getView2().getSearchResultViewModel().setDisplayItems(mixCouponsIntoItems(getView2().getSearchResultViewModel().getCollects(), getView2().getSearchResultViewModel().getCoupons()));
    }

    /**
     * Coupons are stored even when no collects have arrived yet, and appendCollects mixes them in
     * once results exist.
     */
    @VisibleForTesting
    public void appendCoupons(@NonNull List<CouponModel> list) {
        getView2().getSearchResultViewModel().setCoupons(list);
        List<CollectModel> collects = getView2().getSearchResultViewModel().getCollects();
        if (collects == null || collects.isEmpty()) {
            return;
        }
        getView2().getSearchResultViewModel().setDisplayItems(mixCouponsIntoItems(collects, list));
    }

    @Override
    public void onCollectSelected(CollectModel collectModel) {

    }

    @Override
    public void shareSearch() {
        String shareUrl;
        SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
        HashMap hashMap = new HashMap();
        switch (searchType) {
            case itemSearchInRoom:
                hashMap.put("keyword", getView2().getSearchResultViewModel().getKeyword());
                // Filter values go through String.valueOf, so each Long is written as its decimal
                // text.
                hashMap.put("colle", String.valueOf(getView2().getSearchResultViewModel().getCollectFilter()));
                hashMap.put("comment", String.valueOf(getView2().getSearchResultViewModel().getCommentFilter()));
                hashMap.put("like", String.valueOf(getView2().getSearchResultViewModel().getLikeFilter()));
                hashMap.put("original_photo", getView2().getSearchResultViewModel().isOriginalPhoto() ? "1" : "0");
                shareUrl = buildItemSearchUrl("item", hashMap);
                break;
            case itemSearchInUser:
                hashMap.put("keyword", getView2().getSearchResultViewModel().getKeyword());
                hashMap.put("colle", String.valueOf(getView2().getSearchResultViewModel().getCollectFilter()));
                hashMap.put("comment", String.valueOf(getView2().getSearchResultViewModel().getCommentFilter()));
                hashMap.put("like", String.valueOf(getView2().getSearchResultViewModel().getLikeFilter()));
                hashMap.put("user_id", String.valueOf(getView2().getSearchResultViewModel().getUserId()));
                hashMap.put("user_name", getView2().getSearchResultViewModel().getUserName());
                hashMap.put("original_photo", getView2().getSearchResultViewModel().isOriginalPhoto() ? "1" : "0");
                shareUrl = buildItemSearchUrl("item", hashMap);
                break;
            case userSearch:
                hashMap.put("keyword", getView2().getSearchResultViewModel().getKeyword());
                hashMap.put("interest", TextUtils.join(",", getView2().getSearchResultViewModel().getCategoryIds().toArray()));
                hashMap.put("follower", String.valueOf(getView2().getSearchResultViewModel().getFollowerFilter()));
                hashMap.put("items", String.valueOf(getView2().getSearchResultViewModel().getItemCountFilter()));
                hashMap.put("rank", TextUtils.join(",", getView2().getSearchResultViewModel().getRankFilter().toArray()));
                shareUrl = buildItemSearchUrl("user", hashMap);
                break;
            case shopSearch:
                hashMap.put("original_photo", getView2().getSearchResultViewModel().isOriginalPhoto() ? "1" : "0");
                // The shop id goes into the URL path rather than the query, so only the photo flag
                // is a query parameter.
                shareUrl = buildShopUrl(getView2().getSearchResultViewModel().getShopId().toString(), hashMap);
                break;
            default:
                shareUrl = "";
                break;
        }
        getView2().openShareScreen(shareUrl);
    }

    /**
     * The count is parsed leniently: "12" gives 12, while null or non-numeric text throws inside
     * parseInt and leaves 0. The message is empty when there are results or the page is appended;
     * otherwise a shop search without original photo gets its own no-item text and other cases the
     * generic one. The view receives the raw count string.
     */
    public final void showItemResults(List<CollectModel> list, String count, boolean append) {
        int countInt = 0;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception e) {}
        boolean shopWithoutOriginalPhoto = false;
        getView2().getSearchResultViewModel().setResultCount(countInt);
        String message;
        if (list != null && !list.isEmpty() || append) {
            message = "";
        } else {
            SearchResultViewModel viewModel = getView2().getSearchResultViewModel();
            if (viewModel.getSearchType() == SearchType.shopSearch && !viewModel.isOriginalPhoto()) {
                shopWithoutOriginalPhoto = true;
            }
            message = this.context.getString(!shopWithoutOriginalPhoto ? R.string.search_no_item_result_found : R.string.shop_no_item_found);
        }
        getView2().showItemSearchResult(count, message);
    }

    /**
     * Worked example with maxSize 5: history [a,b,c,d,e] and keyword c becomes [c,a,b,d,e];
     * keyword f gives six entries, trimmed to [f,a,b,c,d]. A missing list starts empty.
     */
    public final void saveSearchHistory(boolean isItemSearch, String userId, String keyword, int maxSize) {
        String key;
        if (isItemSearch) {
            key = "item_search_history";
        } else {
            key = "user_search_history";
        }
        List<String> history = historyStorage.getList(key, userId, String.class);
        if (history != null) {
            // remove drops the first equal entry, so a repeated keyword moves to the front instead
            // of appearing twice.
            history.remove(keyword);
        } else {
            history = new ArrayList<>();
        }
        history.add(0, keyword);
        if (history.size() > maxSize) {
            history = history.subList(0, maxSize);
        }
        historyStorage.putObject(key, userId, history);
    }

    /**
     * userId must not be null, since longValue is called on it; a nonzero id, for example 42, is
     * returned unchanged.
     */
    public final Long nullIfZero(Long userId, boolean keepZero) {
        if (userId.longValue() == 0 && !keepZero) {
            return null;
        }
        return userId;
    }

    /**
     * The total result count is added only for room searches, and the user id only for per-user
     * searches.
     */
    public final void addItemSearchParams(AnalyticsParams analyticsParams) {
        analyticsParams.putLongAsString("search_colle", getView2().getSearchResultViewModel().getCollectFilter());
        analyticsParams.putLongAsString("search_comment", getView2().getSearchResultViewModel().getCommentFilter());
        analyticsParams.putLongAsString("search_like", getView2().getSearchResultViewModel().getLikeFilter());
        analyticsParams.putStringProp("original_photo", getView2().getSearchResultViewModel().isOriginalPhoto() ? "on" : "off");
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInRoom) {
            analyticsParams.putCustomPropInt("totalresults", getView2().getSearchResultViewModel().getTotalResults());
        }
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInUser) {
            analyticsParams.putLongAsString("search_myroom", getView2().getSearchResultViewModel().getUserId());
        }
        analyticsParams.putStringOrEmpty("input_type", getView2().getSearchResultViewModel().getInputType());
    }

    /**
     * An empty rank filter is sent as an empty string rather than joined.
     */
    public final void addUserSearchParams(AnalyticsParams analyticsParams) {
        analyticsParams.putLongAsString("search_follower", getView2().getSearchResultViewModel().getFollowerFilter());
        analyticsParams.putLongAsString("search_item", getView2().getSearchResultViewModel().getItemCountFilter());
        analyticsParams.putStringOrEmpty("input_type", getView2().getSearchResultViewModel().getInputType());
        String rankText = "";
        if (getView2().getSearchResultViewModel().getRankFilter().size() > 0) {
            Object[] array = getView2().getSearchResultViewModel().getRankFilter().toArray();
            rankText = TextUtils.join(",", array);
        }
        analyticsParams.putStringOrEmpty("search_rank", rankText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The photo setting is unavailable when the model locks it and for per-user and shop searches;
     * every other type allows it.
     */
    public final boolean isPhotoSettingAvailable() {
        if (getView2().getSearchResultViewModel().isPhotoSettingLocked()) {
            return false;
        }
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.itemSearchInUser) {
            return false;
        }
        return getView2().getSearchResultViewModel().getSearchType() != SearchType.shopSearch;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data, intent -> handleLoginReturn(intent));

        Long collectId;
        // Collect results are checked only when login did not handle the request; handled stays
        // false, so the tracking block below still runs afterwards.
        if (!handled && (collectId = getCollectIdFromResult(requestCode, data)) != null) {
            getView2().handleCollectDetailResult(collectId);
            handled = false;
        } else if (requestCode == SearchResultFragment.REQUEST_SEARCH_FILTER && data != null) {
            FilterViewModel filterViewModel = getView2().getSearchResultViewModel().getFilterViewModel();
            if (SearchType.isItemSearch(getView2().getSearchResultViewModel().getSearchType())) {
                filterViewModel.setPopularFilters((ArrayList) data.getSerializableExtra("item_filter"));
            } else {
                filterViewModel.setSizeFilters((ArrayList) data.getSerializableExtra("user_filter"));
                filterViewModel.setSelectedTags((ArrayList) data.getSerializableExtra("rank_filter"));
                filterViewModel.setRootCategories((ArrayList) data.getSerializableExtra("category_filter"));
            }
            getView2().setupViewModel();
            getView2().updateFilterUi(isItemOrShopSearch(), isNotShopSearch(), hasFilterChanges());
            getView2().getSearchResultViewModel().setPage(1L);
            loadSearchPage();
            handled = true;
        }
        // Any result not marked handled, including plain returns from other screens, re-sends the
        // page view for the current type and re-runs the banner check.
        if (!handled) {
            SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
            if (searchType == SearchType.shopSearch) {
                trackShopSearch();
            } else {
                sendSearchAnalytics();
                if (SearchType.isItemSearch(searchType)) {
                    trackCouponImpressions();
                }
            }
            enablePitariBannerIfSearch();
        }
        return handled;
    }

    /**
     * Nothing is sent without coupons. The page id comes from the first coupon, and item keys join
     * shop and item ids with a slash, so shop 12 with item 34 gives "12/34".
     */
    public final void trackCouponImpressions() {
        List<CouponModel> coupons = getView2().getSearchResultViewModel().getCoupons();
        if (coupons != null && !coupons.isEmpty()) {
            List<String> clIds = (List) Stream.of(coupons).map(model -> model.getScClId()).collect(Collectors.toList());
            List<String> formatItemKeys = (List) Stream.of(coupons).map(model -> model.getShopId() + "/" + model.getItemId()).collect(Collectors.toList());
            AnalyticsParams analyticsParams = new AnalyticsParams();
            analyticsParams.setAcc(456L);
            analyticsParams.setPageName(getView2().getPgn());
            analyticsParams.setSearchQuery(getView2().getSearchResultViewModel().getKeyword());
            analyticsParams.putCustomPropInt("sc_pgid", coupons.get(0).getScPgId());
            analyticsParams.putArrayProp("sc_itemid", analytics.toJsonArray(formatItemKeys));
            analyticsParams.putArrayProp("sc_clid", analytics.toJsonArray(clIds));
            analytics.trackAppearParams(analyticsParams.build(), null);
        }
    }

    /**
     * Drops each space-separated word whose lowercased form is in the stored list; with the list
     * ["cheap"], "Red Sofa cheap" becomes "Red Sofa". List entries must be lowercase to match, and
     * a missing or empty list returns the input unchanged.
     */
    @VisibleForTesting
    public String filterNegativeKeywords(String s) {
        List<String> excludedWords = historyStorage.getList("pref_key_pay_load", "coupon_negative_keyword", String.class);
        if (excludedWords != null && !excludedWords.isEmpty()) {
            return Stream.of(s.split(" ")).filter(word -> !excludedWords.contains(word.toLowerCase())).collect(Collectors.joining(" "));
        }
        return s;
    }

    /**
     * User searches and null intents give null. Each request code is paired with its own extra
     * key, and hasExtra is checked first, so the 0 default is not returned for a missing key.
     */
    public final Long getCollectIdFromResult(int requestCode, Intent intent) {
        if (getView2().getSearchResultViewModel().getSearchType() == SearchType.userSearch || intent == null) {
            return null;
        }
        if (requestCode == 9125 && intent.hasExtra("CollectDetailActivitycollect-id")) {
            return intent.getLongExtra("CollectDetailActivitycollect-id", 0L);
        }
        if (requestCode == 3543 && intent.hasExtra("CreateCollectActivity-collect-id")) {
            return intent.getLongExtra("CreateCollectActivity-collect-id", 0L);
        }
        return null;
    }

    /**
     * A blank keyword gives an empty string; otherwise spaces are normalized and every "#" removed
     * before the negative-keyword filter runs.
     */
    public final String normalizeKeyword(String s) {
        if (BlankUrlChecker.isBlank(s)) {
            return "";
        }
        return filterNegativeKeywords(StringUtils.normalizeSpaces(s).replace("#", ""));
    }

    /**
     * Only the login state of the current app user is checked.
     */
    public boolean hasValidUserSession() {
        AppUser appUser = userSession.getAppUser();
        return appUser.isLoggedIn();
    }

    @Override
    public void onLikeChanged(boolean liked, CollectModel collect) {
        trackLikeEvent(liked, collect);
    }

    /**
     * The fetched categories are narrowed to the selected ones before the callback sees them; the
     * error consumer does nothing, so a failure never calls the callback.
     */
    public final void fetchCategories(Consumer<List<RoomCategoryModel>> callback) {
        Disposable disposable = null;
        disposable = searchApi.getRoomCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> filterSelectedCategories(callback, categories), error -> {
                });
        getSubscriptions().add(disposable);
    }

    @Override
    public void onOriginalPhotoToggled(boolean isOriginal) {
        getView2().getSearchResultViewModel().setOriginalPhoto(isOriginal);
        getView2().getSearchResultViewModel().setPage(1L);
        loadSearchPage();
    }

    /**
     * Query parameters are added in the map's iteration order, which a HashMap does not define, so
     * parameter order in the URL can vary; appendQueryParameter encodes keys and values.
     */
    public final String buildItemSearchUrl(String type, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("share.example")
                .appendPath("search")
                .appendPath(type);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    /**
     * The shop id becomes an encoded path segment after "shop", followed by the map entries as
     * query parameters.
     */
    public final String buildShopUrl(String shopId, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("share.example")
                .appendPath("shop")
                .appendPath(shopId);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    @Override
    public boolean hasFilterChanges() {
        FilterViewModel filterViewModel = getView2().getSearchResultViewModel().getFilterViewModel();
        if (filterViewModel == null) {
            return false;
        }
        SearchType searchType = getView2().getSearchResultViewModel().getSearchType();
        List<FilterModel> sizeFilters = filterViewModel.getSizeFilters();
        List<FilterModel> popularFilters = filterViewModel.getPopularFilters();
        if (!SearchType.isItemSearch(searchType)) {
            if (sizeFilters != null && !sizeFilters.isEmpty()) {
                for (FilterModel model : sizeFilters) {
                    // Groups with no children are skipped; a group with children must have a
                    // non-null selection, or getName fails.
                    if (model.getChild() != null && !model.getChild().isEmpty() && !model.getChild().get(0).getName().equals(model.getSelected().getName())) {
                        return true;
                    }
                }
            }
            if (filterViewModel.getRootCategories() != null && !filterViewModel.getRootCategories().isEmpty()) {
                return true;
            }
            if (filterViewModel.getSelectedTags() != null && !filterViewModel.getSelectedTags().isEmpty()) {
                return true;
            }
        } else if (popularFilters != null && !popularFilters.isEmpty()) {
            for (FilterModel model : popularFilters) {
                if (model.getChild() != null && !model.getChild().isEmpty() && !model.getChild().get(0).getName().equals(model.getSelected().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only HttpException errors are parsed, and the parsed message code must equal "R115" exactly,
     * unlike the contains match used in handleApiError.
     */
    public final boolean isNoItemError(Throwable throwable) {
        if (!(throwable instanceof HttpException)) return false;
        ApiError error = ApiError.parse(((HttpException) throwable).response());
        return error.messageCode.equals("R115");
    }
}
