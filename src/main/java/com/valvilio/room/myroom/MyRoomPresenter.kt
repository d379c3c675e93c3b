/*
 * Loads and coordinates the content of a user's room page. The room owner's numeric id is kept in
 * viewModel.lastCursor, where -1 means it is not yet known. Every loader first defers itself
 * through loadUserId until that id is set. It then marks its tab's DataLoadingState, subscribes to
 * a repository or one of two paging item managers, and finishes through setLoadingState. Activity
 * results pass through a fixed chain of handlers, and a full user refresh runs when none of them
 * claims the result. Server errors are parsed into message codes that choose a message and a
 * reload of the affected tabs, and like and page-view events are built here and handed to the
 * tracker.
 */
package com.valvilio.room.myroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions.ALL
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions.DRAFT
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions.PUBLISHED
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.MyRoomContentType.BOOKMARK
import com.valvilio.room.myroom.MyRoomContentType.COLLECT
import com.valvilio.room.myroom.MyRoomContentType.COLLECTION
import com.valvilio.room.myroom.MyRoomContentType.COLLECTION_LIKE
import com.valvilio.room.myroom.MyRoomContentType.COLLECT_LIKE
import com.valvilio.room.myroom.MyRoomContentType.COORDINATES
import com.valvilio.room.myroom.MyRoomContentType.COORDINATES_LIKE
import com.valvilio.room.myroom.MyRoomContentType.PURCHASE_HISTORY
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.data.DataLoadingState
import com.valvilio.room.services.data.myroom.IMyRoomDataManager
import com.valvilio.room.services.data.myroom.UserItemsDataManager
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.ioToMain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableTake
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import com.annimon.stream.function.Consumer as StreamConsumer

/**
 * The view is passed to the base presenter, which exposes it as `view`; `disposables` also comes
 * from the base presenter and holds every subscription made here.
 */
class MyRoomPresenter(view: MyRoomMvp.View) : CorePresenter<MyRoomMvp.View>(view), MyRoomMvp.Presenter {

    /**
     * These lateinit fields are filled by netComponent.inject in init. Reading any of them before
     * that injection throws UninitializedPropertyAccessException.
     */
    lateinit var repository: MyRoomRepository
    lateinit var coordinateRepository: CoordinateRepository
    lateinit var userRepository: UserRepository
    lateinit var appContext: Context
    lateinit var roomRatTracker: RoomRatTracker
    lateinit var resources: Resources
    lateinit var rakutenSDKManager: RakutenSDKManager
    lateinit var ssoManager: SSOManager

    /**
     * Built in init rather than injected, so they exist as soon as construction finishes.
     */
    private lateinit var bookmarkDataManager: IMyRoomDataManager
    private lateinit var purchaseDataManager: IMyRoomDataManager
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Read through the view on every access, so each use sees whatever view model the view holds
     * at that moment.
     */
    private val viewModel: MyRoomViewModel
        get() = view.viewModel

    init {
        // Must run first: the line below reads appContext, which only exists after injection.
        RoomApp.netComponent.inject(this)

        sharedPreferences = appContext.getSharedPreferences("room-pref", Context.MODE_PRIVATE)

        // Each manager gets a list key and two callbacks that route its results back here, tagged
        // with the content type that setLoadingState and the view use to pick the right tab.
        bookmarkDataManager = UserItemsDataManager(
            "bookmark",
            { data: List<Any>, nextKey: Int? ->
                onLoadIchibaItemsSuccess(data, nextKey, BOOKMARK)
            },
            {
                onLoadIchibaItemsFail(BOOKMARK)
            }
        )

        purchaseDataManager = UserItemsDataManager(
            "purchase",
            { data: List<Any>, nextKey: Int? ->
                onLoadIchibaItemsSuccess(data, nextKey, PURCHASE_HISTORY)
            },
            {
                onLoadIchibaItemsFail(PURCHASE_HISTORY)
            }
        )
    }

    /**
     * Returns true in every case, so callers cannot tell a claimed result from the fallback
     * refresh below. A page view is sent first and is skipped when no user has loaded yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        trackPageView()

        var handled = false

        if (requestCode == 555 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            // The three handlers are joined with short-circuit ||, so at most one of them runs, in
            // the order collect, like, follow. Each one returns false unless the action matches
            // its own.
            val action = LoginRequest.afterLoginAction(data)
            handled = handleRefreshCollectAfterLogin(action, data) ||
                handleRefreshLikeAfterLogin(action, data) ||
                handleRefreshFollowAfterLoginAction(action, data)
        }

        if (!handled &&
            requestCode == 103 &&
            resultCode == Activity.RESULT_OK
        ) {
            view.showToastAfterResult()
            handled = true
        }

        if (!handled &&
            requestCode == 108 &&
            resultCode == Activity.RESULT_OK
        ) {
            // A missing or non-matching extra leaves handled false, and the remaining handlers
            // then get a chance at the result.
            val publicRangeFilterOptions =
                data?.getSerializableExtra("current-extra-public-range-filter-key") as PublicRangeFilterOptions?
            if (publicRangeFilterOptions != null) {
                setPublicRangeFilter(publicRangeFilterOptions)
                handled = true
            }
        }

        if (!handled) {
            // This handler and the edit handler check their own request codes, so a result that
            // belongs to neither falls through to the refresh below.
            handled = handleCoordinateDetailResult(requestCode, resultCode, data)
        }

        if (!handled) {
            val imagePicker = viewModel.imagePicker
            if (imagePicker != null &&
                imagePicker.isPickerRequest(requestCode) &&
                resultCode == Activity.RESULT_OK
            ) {
                val imageUri = imagePicker.getResultUri(requestCode, data)
                // When the picker returns no URI, the result is left unclaimed and reaches the
                // fallback refresh.
                if (imageUri != null) {
                    view.openUri(imageUri)
                    handled = true
                }
            }
        }

        if (!handled) {
            handled = handleEditCoordinateResult(requestCode, resultCode, data)
        }

        if (handled) {
            return true
        }

        // This fallback runs only when no handler claimed the result. It re-checks the
        // temporary-member flag, reloads the user and permission, and re-shows the current tab.
        updateTemporaryMemberFlag()
        refreshUser()
        view.showContentType(viewModel.contentType)
        // The collect list is refreshed only for request code 301 while the collect tab is
        // showing.
        if (viewModel.contentType == COLLECT && requestCode == 301) {
            view.refreshCollectList()
        }
        return true
    }

    private fun handleRefreshCollectAfterLogin(action: LoginRequest.AfterLoginAction, data: Intent): Boolean {
        if (action != LoginRequest.AfterLoginAction.collect) {
            return false
        }
        // An intent without a collect model, or whose model has no id, is not claimed here.
        val collectId = LoginRequest.getCollectModel(data)?.id ?: return false
        // The loading indicator wraps the request on both success and error. On success the
        // collect tab reloads from the start, because scrolled is true.
        disposables.add(
            repository.fetchCollect(collectId)
                .doOnSubscribe(Consumer { view.showLoading(true) })
                .doFinally(Action { view.showLoading(false) })
                .subscribe(
                    Consumer { loadCollects(true) },
                    Consumer { error: Throwable -> handleRoomApiError(error) }
                )
        )
        return true
    }

    private fun handleRefreshLikeAfterLogin(action: LoginRequest.AfterLoginAction, data: Intent): Boolean {
        if (action != LoginRequest.AfterLoginAction.like) {
            return false
        }

        // The ids are tried in the order collect, collection, coordinate uuid. The first one
        // present decides the request, and the others are ignored.
        val collectId = LoginRequest.getCollectModel(data)?.id
        if (collectId != null) {
            disposables.add(
                // The repository's deleteCollect posts like/collect; its likeCollect follows a user.
                repository.deleteCollect(collectId)
                    .doOnSubscribe(Consumer { view.showLoading(true) })
                    .doFinally(Action { view.showLoading(false) })
                    .subscribe(
                        Consumer { loadLikedCollects(true) },
                        Consumer { error: Throwable -> handleRoomApiError(error) }
                    )
            )
            return true
        }

        val collectionId = LoginRequest.getCollectionModel(data)?.id
        if (collectionId != null) {
            disposables.add(
                repository.unlikeCollect(collectionId)
                    .subscribe(
                        Consumer { loadLikedCollections(true) },
                        Consumer { error: Throwable -> handleCollectionApiError(error) }
                    )
            )
            return true
        }

        // A null or empty uuid leaves the result unclaimed.
        val uuid = LoginRequest.getCoordinateUuid(data)
        if (uuid.isNullOrEmpty()) {
            return false
        }
        // The user value is ignored. The fetch only delays the tracking until it completes, and
        // the tracking then reports the coordinate as liked.
        rakutenSDKManager.fetchUser(StreamConsumer { _: UserModel? ->
            trackLikeUnlikeCoordinate(uuid)
        })
        return true
    }

    private fun handleRefreshFollowAfterLoginAction(action: LoginRequest.AfterLoginAction, data: Intent): Boolean {
        if (action != LoginRequest.AfterLoginAction.follow) {
            return false
        }
        val followUser = LoginRequest.getUserModel(data)
        val followUserId = followUser?.id
        // Both the model and its id must be present; otherwise the result is unclaimed.
        if (followUser == null || followUserId == null) {
            return false
        }
        // Only the model object taken from this intent is changed, before the request is sent.
        followUser.following = true
        disposables.add(
            repository.likeCollect(followUserId)
                .subscribe(
                    Consumer { refreshUser() },
                    Consumer { error: Throwable -> handleRefreshUserError(error) }
                )
        )
        return true
    }

    private fun handleCoordinateDetailResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Requires request code 9101, an OK result and an intent carrying extras.
        if (requestCode != 9101 || resultCode != Activity.RESULT_OK || data == null) {
            return false
        }
        val extras = data.extras ?: return false
        // The safe cast yields null for a missing or differently typed extra, and null fails the
        // DATA_CHANGE check.
        val result = extras.get("coordinate-result") as? CoordinateDetailActivity.Companion.DetailResult
        if (result != CoordinateDetailActivity.Companion.DetailResult.DATA_CHANGE) {
            return false
        }
        // The empty callback means only the user, the room view and the permission-driven content
        // refresh are redone.
        loadUser { }
        return true
    }

    private fun handleEditCoordinateResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Accepts either request code 9110 or 9111, and only together with an OK result and an
        // intent.
        if ((requestCode != 9110 && requestCode != 9111) || resultCode != Activity.RESULT_OK || data == null) {
            return false
        }
        val extras = data.extras ?: return false
        val editResult = extras.get("coordinate-result") as? EditCoordinateActivity.SaveResult
        // Any other save result, including a missing one, leaves the result unclaimed.
        if (editResult != EditCoordinateActivity.SaveResult.SAVED_DRAFT &&
            editResult != EditCoordinateActivity.SaveResult.POSTED
        ) {
            return false
        }
        loadUser { }
        return true
    }

    /**
     * Call once after construction. It links the managers' loading states into the view model,
     * prepares the view, subscribes to the app user, and starts every tab's first load.
     */
    fun init() {
        // isCurrentTabLoading reads the managers' loadingState directly, while setLoadingState
        // writes these view model fields.
        viewModel.bookmarkLoadingState = bookmarkDataManager.loadingState
        viewModel.purchaseHistoryLoadingState = purchaseDataManager.loadingState
        view.showHeader()
        view.hideHeader()
        view.showErrorView()

        // Only the first value from appUserObservable is taken. It updates the temporary-member
        // flag and then triggers one user refresh.
        disposables.add(
            RxJavaPlugins.onAssembly(ObservableTake(appUserObservable, 1L))
                .doOnNext(Consumer { updateTemporaryMemberFlag() })
                .distinctUntilChanged()
                .doOnNext(Consumer { refreshUser() })
                .subscribe()
        )

        loadScreen()
    }

    override fun onStart() {
        // Both item managers are refreshed each time the screen starts, before the base class's
        // own onStart logic.
        purchaseDataManager.refresh()
        bookmarkDataManager.refresh()
        super.onStart()
    }

    /**
     * Always returns a new list, so the caller can change it without touching the input. An empty
     * input gives an empty list.
     */
    fun filterCoordinates(coordinates: List<CoordinateModel>): List<CoordinateModel> {
        val result = ArrayList<CoordinateModel>().apply {
            // ALL copies everything, DRAFT keeps items with isDraft set, and PUBLISHED keeps the
            // rest. For example, [draft A, published B] under DRAFT gives [A].
            val filteredList = when (viewModel.publicRangeFilterOptions) {
                ALL -> coordinates
                DRAFT -> coordinates.filter {
                    it.isDraft
                }

                PUBLISHED -> coordinates.filter {
                    !it.isDraft
                }
            }
            this.addAll(filteredList)
        }

        return result
    }

    fun setPublicRangeFilter(newFilter: PublicRangeFilterOptions) {
        // Choosing the filter that is already active does nothing. A new filter reloads
        // coordinates with scrolled true, so the cached coordinate list is cleared on success.
        if (viewModel.publicRangeFilterOptions != newFilter) {
            viewModel.publicRangeFilterOptions = newFilter
            view.showFilter()
            loadCoordinates(scrolled = true)
        }
    }

    /**
     * Uses the resolved owner id as the manager's cursor. While the id is -1, the call waits for
     * loadUserId and then retries itself.
     */
    private fun loadPurchaseHistory(scrolled: Boolean) {
        val cursor = viewModel.lastCursor
        if (cursor == -1L) {
            loadUserId {
                loadPurchaseHistory(scrolled)
            }
            return
        }

        // A scrolled call marks pending and clears loading, and a non-scrolled call does the
        // reverse. setLoadingState later clears whichever flag was set.
        viewModel.purchaseHistoryLoadingState.loading = scrolled.not()
        viewModel.purchaseHistoryLoadingState.pending = scrolled
        view.showLoading(scrolled, PURCHASE_HISTORY)

        if (scrolled) {
            purchaseDataManager.load(cursor)
            return
        }

        // When scrolled is false, the manager's cancel is called with the same id, and no load is
        // started from here.
        purchaseDataManager.cancel(cursor)
    }

    /**
     * Follows the same sequence as loadPurchaseHistory, but for the bookmark manager and tab.
     */
    private fun loadBookmark(scrolled: Boolean) {
        val cursor = viewModel.lastCursor
        if (cursor == -1L) {
            loadUserId {
                loadBookmark(scrolled)
            }
            return
        }

        viewModel.bookmarkLoadingState.loading = scrolled.not()
        viewModel.bookmarkLoadingState.pending = scrolled
        view.showLoading(scrolled, BOOKMARK)

        if (scrolled) {
            bookmarkDataManager.load(cursor)
            return
        }

        bookmarkDataManager.cancel(cursor)
    }

    /**
     * The callback receives the coordinate permission, not the user. It runs after both getUser
     * and the permission check finish, whether getUser succeeds or fails.
     */
    fun loadUser(coordinateCallback: (Boolean) -> Unit) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadUser(coordinateCallback)
            }
            return
        }

        // The user request runs on the io scheduler and its result is handled on the Android main
        // thread, so the view is touched only on the main thread.
        disposables.add(
            userRepository.getUser(viewModel.lastCursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { user: UserModel ->
                        viewModel.lastCursor = user.id
                        // The id is overwritten with the one the server returns for the user.
                        viewModel.user = user
                        updateRoomView()
                        // `coordinateCallback` is reached only through
                        // `checkCoordinatePermission`. When `getUser` fails, the error is reported
                        // and the permission check still runs.
                        checkCoordinatePermission(coordinateCallback)
                    },
                    // errors are reported here
                    Consumer { error: Throwable ->
                        handleRefreshUserError(error)
                        checkCoordinatePermission(coordinateCallback)
                    }
                )
        )
    }

    /**
     * Loads the collection tab. A non-scrolled call passes viewModel.collectionId as the paging
     * key, and a scrolled call passes null.
     */
    fun loadCollection(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadCollection(scrolled)
            }
            return
        }

        viewModel.collectionLoadingState.loading = scrolled.not()
        viewModel.collectionLoadingState.pending = scrolled
        disposables.add(
            repository.fetchLikedCollections(
                viewModel.lastCursor,
                if (scrolled.not()) viewModel.collectionId else null
            )
                .doOnSubscribe(
                    Consumer {
                        // The indicator is shown or hidden only if the collection tab is current
                        // at subscribe time or at finish time. Switching tabs mid-request
                        // therefore leaves the other tab's indicator alone.
                        if (viewModel.contentType == COLLECTION) {
                            view.showLoading(scrolled, COLLECTION)
                        }
                    }
                )
                .doFinally(
                    Action {
                        if (viewModel.contentType == COLLECTION) {
                            view.showLoading(false, COLLECTION)
                        }
                    }
                )
                .subscribe(
                    Consumer { items ->
                        viewModel.collectionLoadingState.failed = true
                        // An empty page records loaded as false. The error path below always
                        // passes true, so a failed request never records an empty list.
                        val result = items.isNotEmpty()
                        setLoadingState(result, scrolled, COLLECTION)
                        view.showContents(COLLECTION, items, scrolled.not())
                    },
                    Consumer {
                        setLoadingState(true, scrolled, COLLECTION)
                    }
                )
        )
    }

    /**
     * Loads the collect tab, sending viewModel.userId along with the owner id. The paging key
     * collectsCursor is sent only when scrolled is false.
     */
    fun loadCollects(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadCollects(scrolled)
            }
            return
        }

        viewModel.collectLoadingState.loading = scrolled.not()
        viewModel.collectLoadingState.pending = scrolled
        val cursor = if (scrolled.not()) viewModel.collectsCursor else null
        // In the owner's own room, each collect load clears the saved filter and writes the
        // current userId to the navigation view model.
        if (viewModel.roomType == RoomType.MY_ROOM) {
            resetSavedFilter()
        }
        disposables.add(
            repository.fetchCollectsByCategory(
                viewModel.lastCursor,
                cursor,
                viewModel.userId
            )
                .ioToMain()
                .doOnSubscribe(
                    Consumer {
                        view.showLoading(scrolled, COLLECT)
                    }
                )
                .doFinally(
                    Action {
                        view.showLoading(false, COLLECT)
                    }
                )
                .subscribe(
                    Consumer { items ->
                        viewModel.collectLoadingState.failed = true
                        val result = items.isNotEmpty()
                        setLoadingState(result, scrolled, COLLECT)
                        view.showContents(COLLECT, items, scrolled.not())
                    },
                    Consumer {
                        setLoadingState(true, scrolled, COLLECT)
                    }
                )
        )

        // The page view is sent as soon as the request is started, not after the result arrives,
        // and only for scrolled calls.
        if (scrolled) {
            trackPageView()
        }
    }

    fun trackCollectLike(isLike: Boolean, model: CollectModel) {
        // The current tab's key is sent with the event, so the same like is reported differently
        // depending on which tab is showing.
        roomRatTracker.trackCollectLike(viewModel.contentType.key, isLike, model)
    }

    fun trackCollectionLike(
        isLike: Boolean,
        model: CollectionModel
    ) {
        val contentType = viewModel.contentType
        // The tracker is told whether the like came from the collection tab itself or from another
        // tab.
        val isCollection = contentType == COLLECTION
        roomRatTracker.trackCollectionLike(
            contentType.key,
            isLike,
            model,
            isCollection
        )
    }

    fun trackCoordinateLike(isLike: Boolean, model: CoordinateModel) {
        val builder = roomRatTracker.newParam(view)

        val action = if (isLike) "like" else "unlike"
        // Example: ssc "a", pgn "b" and a like give the target element "a:b.like.coordinate".
        builder.setTargetElement(view.ssc + ":" + view.pgn + "." + action + ".coordinate")
        builder.putStringIfPresent("login_status", roomRatTracker.getLoginStatus())

        // On the coordinates tab the account is the room's user, whose type is sent by enum name.
        // On other tabs it is the coordinate's author. If the chosen user is null, both account
        // fields are left out.
        if (viewModel.contentType == COORDINATES) {
            val userModel = viewModel.user
            if (userModel != null) {
                builder.putString("account_type", userModel.type?.name)
                builder.putLong("account_id", userModel.id)
            }
        } else {
            val user = model.user
            if (user != null) {
                builder.putString("account_type", user.type)
                builder.putLong("account_id", user.id)
            }
        }
        builder.putStringIfPresent("coordinate_id", model.uuid)

        roomRatTracker.sendEvent(builder.build())
    }

    /**
     * When the user is not logged in, the login screen is shown and the refresh state is left
     * unchanged.
     */
    fun loginCheck(post: Boolean) {
        if (!ssoManager.isLoggedIn()) {
            view.showLogin("myroom")
            return
        }

        view.setRefreshing(post)
    }

    /**
     * Replaces viewModel.categories with the server list, then selects the entry whose id matches
     * viewModel.userId.
     */
    fun loadCategories() {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadCategories()
            }
            return
        }

        disposables.add(
            repository.fetchCategories(viewModel.lastCursor)
                .subscribe(Consumer { categories ->
                    val genres = viewModel.categories
                    genres.clear()
                    genres.addAll(categories)
                    // The all-items entry with id 1 is inserted at the front only when the list is
                    // non-empty and does not already start with id 1. For example, [5, 7] becomes
                    // [1, 5, 7], and an empty list stays empty.
                    if (genres.isNotEmpty() &&
                        genres[0].id != 1L
                    ) {
                        genres.add(
                            0,
                            IchibaCategoryModel(1L, resources.getString(R.string.allItems), 0)
                        )
                    }
                    // Example: with categories [1, 5, 7] and userId 7, position becomes 2. With no
                    // match, position becomes 0.
                    viewModel.position = findCurrentCategoryIndex()
                    view.showCategories()
                }, Consumer { error: Throwable ->
                    handleRoomApiError(error)
                })
        )
    }

    /**
     * Loads the liked-coordinates tab. A non-scrolled call sends viewModel.sortOrder as the paging
     * key.
     */
    fun loadLikedCoordinates(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadLikedCoordinates(scrolled)
            }
            return
        }

        viewModel.coordinatesLikeLoadingState.loading = scrolled.not()
        viewModel.coordinatesLikeLoadingState.pending = scrolled
        disposables.add(
            repository.fetchCoordinates(
                viewModel.lastCursor,
                if (scrolled.not()) viewModel.sortOrder else null
            )
                .doOnSubscribe(
                    Consumer {
                        view.showLoading(scrolled, COORDINATES_LIKE)
                    }
                )
                .doFinally(
                    Action {
                        view.showLoading(false, COORDINATES_LIKE)
                    }
                )
                .subscribe(
                    // onSuccess
                    Consumer { coordinates: ApiResponse<List<CoordinateModel>> ->
                        viewModel.sortOrder = coordinates.meta.afterKey
                        val data = coordinates.data
                        view.showContents(COORDINATES_LIKE, data, scrolled.not())
                        viewModel.coordinatesLikeLoadingState.failed = true
                        val result = data.isNotEmpty()
                        setLoadingState(result, scrolled, COORDINATES_LIKE)
                    },
                    // onError
                    Consumer {
                        setLoadingState(true, scrolled, COORDINATES_LIKE)
                    }
                )
        )
    }

    /**
     * Loads the owner's coordinates with the current public-range filter sent to the server. A
     * non-scrolled call sends viewModel.searchKeyword as the paging key.
     */
    fun loadCoordinates(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadCoordinates(scrolled)
            }
            return
        }
        viewModel.coordinatesLoadingState.loading = scrolled.not()
        viewModel.coordinatesLoadingState.pending = scrolled
        disposables.add(
            repository.fetchFilteredCoordinates(
                viewModel.lastCursor,
                viewModel.publicRangeFilterOptions.apiValue(),
                if (scrolled.not()) viewModel.searchKeyword else null
            )
                .doOnSubscribe(
                    Consumer {
                        view.showLoading(scrolled, COORDINATES)
                    }
                )
                .doFinally(
                    Action {
                        view.showLoading(false, COORDINATES)
                    }
                )
                .subscribe(
                    // onSuccess
                    Consumer { coordinates: ApiResponse<List<CoordinateModel>> ->
                        viewModel.searchKeyword = coordinates.meta.afterKey
                        val data = coordinates.data
                        // A scrolled call starts the cached list over and a non-scrolled call
                        // appends to it, so viewModel.coordinates holds every page since the last
                        // scrolled load.
                        if (scrolled) {
                            viewModel.coordinates.clear()
                        }
                        viewModel.coordinates.addAll(data)
                        view.showContents(COORDINATES, data, scrolled.not())
                        viewModel.coordinatesLoadingState.failed = true
                        val result = data.isNotEmpty()
                        setLoadingState(result, scrolled, COORDINATES)
                    },
                    // onError
                    Consumer {
                        setLoadingState(true, scrolled, COORDINATES)
                    }
                )
        )
    }

    /**
     * The coordinates tab is loaded only through the user callback, and only when permission is
     * granted. Every other tab starts right away. Each of those calls defers itself separately
     * while the id is still -1.
     */
    fun loadScreen() {
        updateTemporaryMemberFlag()
        loadUser {
            view.showCoordinates(it)
            if (it) {
                loadCoordinates(true)
            }
            trackPageView()
        }
        loadCategories()
        loadCollects(true)
        loadCollection(true)
        loadLikedCollects(true)
        loadLikedCollections(true)
        loadLikedCoordinates(true)
    }

    /**
     * Loads the liked-collects tab. A non-scrolled call sends viewModel.coordinateId as the paging
     * key.
     */
    fun loadLikedCollects(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadLikedCollects(scrolled)
            }
            return
        }
        viewModel.collectLikeLoadingState.loading = scrolled.not()
        viewModel.collectLikeLoadingState.pending = scrolled
        disposables.add(
            repository.fetchCollects(
                viewModel.lastCursor,
                if (scrolled.not()) viewModel.coordinateId else null
            )
                .doOnSubscribe(
                    Consumer {
                        view.showLoading(scrolled, COLLECT_LIKE)
                    }
                )
                .doFinally(
                    Action {
                        view.showLoading(false, COLLECT_LIKE)
                    }
                )
                .subscribe(
                    // onSuccess
                    Consumer { items ->
                        viewModel.collectLikeLoadingState.failed = true
                        val result = items.isNotEmpty()
                        setLoadingState(result, scrolled, COLLECT_LIKE)
                        view.showContents(COLLECT_LIKE, items, scrolled.not())
                    },
                    // onError
                    Consumer {
                        setLoadingState(true, scrolled, COLLECT_LIKE)
                    }
                )
        )
    }

    /**
     * Loads the liked-collections tab. A non-scrolled call sends viewModel.bookmarkId as the
     * paging key.
     */
    fun loadLikedCollections(scrolled: Boolean) {
        if (viewModel.lastCursor == -1L) {
            loadUserId {
                loadLikedCollections(scrolled)
            }
            return
        }
        viewModel.collectionLikeLoadingState.loading = scrolled.not()
        viewModel.collectionLikeLoadingState.pending = scrolled
        disposables.add(
            repository.fetchCollections(
                viewModel.lastCursor,
                if (scrolled.not()) viewModel.bookmarkId else null
            )
                .doOnSubscribe(Consumer { view.showLoading(scrolled, COLLECTION_LIKE) })
                .doFinally(Action { view.showLoading(false, COLLECTION_LIKE) })
                .subscribe(
                    // onSuccess
                    Consumer { items ->
                        viewModel.collectionLikeLoadingState.failed = true
                        val result = items.isNotEmpty()
                        setLoadingState(result, scrolled, COLLECTION_LIKE)
                        view.showContents(COLLECTION_LIKE, items, scrolled.not())
                    },
                    // onError
                    Consumer {
                        setLoadingState(true, scrolled, COLLECTION_LIKE)
                    }
                )
        )
    }

    /**
     * Reports only the loading flag, not pending. A scrolled load in progress therefore reads as
     * not loading.
     */
    fun isCurrentTabLoading(): Boolean {
        // The when covers every content type, so adding a type without a branch here fails to
        // compile.
        val loadingState: DataLoadingState = when (viewModel.contentType) {
            COLLECT -> viewModel.collectLoadingState
            COLLECT_LIKE -> viewModel.collectLikeLoadingState
            COLLECTION -> viewModel.collectionLoadingState
            COLLECTION_LIKE -> viewModel.collectionLikeLoadingState
            BOOKMARK -> bookmarkDataManager.loadingState
            PURCHASE_HISTORY -> purchaseDataManager.loadingState
            COORDINATES -> viewModel.coordinatesLoadingState
            COORDINATES_LIKE -> viewModel.coordinatesLikeLoadingState
        }

        return loadingState.loading
    }

    /**
     * The general indicator is shown even when a load is already running. In that case no new load
     * is started.
     */
    fun reloadCurrentTab() {
        view.showLoading(true)
        if (!viewModel.loadingState.loading) {
            loadCurrentTab(false)
        }
    }

    fun loadCurrentTab(scrolled: Boolean) {
        // Sets the shared view-model loading state before dispatching. Each tab loader then sets
        // its own per-tab state as well.
        viewModel.loadingState.pending = scrolled
        viewModel.loadingState.loading = scrolled.not()
        when (viewModel.contentType) {
            COLLECT -> loadCollects(scrolled)
            COLLECT_LIKE -> loadLikedCollects(scrolled)
            COLLECTION -> loadCollection(scrolled)
            COLLECTION_LIKE -> loadLikedCollections(scrolled)
            BOOKMARK -> loadBookmark(scrolled)
            PURCHASE_HISTORY -> loadPurchaseHistory(scrolled)
            COORDINATES -> loadCoordinates(scrolled)
            COORDINATES_LIKE -> loadLikedCoordinates(scrolled)
        }
    }

    /**
     * Sends the page view event for the current user.
     */
    fun trackPageView() {
        // Nothing is sent until a user has been loaded.
        val user = viewModel.user ?: return
        val builder = roomRatTracker.newParam(view)
        roomRatTracker.attachUser(builder, user)
        // The genre parameter, built from filterText, is attached only on the collect tab.
        if (viewModel.contentType == COLLECT) {
            builder.putString("genre_select", roomRatTracker.toGenreParam(viewModel.filterText))
        }
        roomRatTracker.send(builder.build())
    }

    /**
     * A null nextKey means there is no further page. Example: nextKey null clears only pending.
     * nextKey 5 clears loading and hides the general indicator, and hasNext is passed on to the
     * view.
     */
    private fun onLoadIchibaItemsSuccess(data: List<Any>, nextKey: Int?, type: MyRoomContentType) {
        view.showLoading(false, type)
        viewModel.loadingState.failed = true
        val hasNext = nextKey != null
        setLoadingState(data.isNotEmpty(), !hasNext, type)
        view.showContents(type, data, hasNext)
    }

    /**
     * Which flag is cleared depends on the shared loadingState.pending set by loadCurrentTab, not
     * on the manager's own state.
     */
    private fun onLoadIchibaItemsFail(type: MyRoomContentType) {
        view.showLoading(false, type)
        view.showSnackbar(resources.getString(2131820921), false) { }
        setLoadingState(true, viewModel.loadingState.pending, type)
    }

    /**
     * Fetches the full coordinate by uuid so that the like event can include its author. An error
     * goes to the coordinate error handler instead of being tracked.
     */
    private fun trackLikeUnlikeCoordinate(uuid: String) {
        disposables.add(
            coordinateRepository.fetchCoordinate(uuid)
                .subscribe(Consumer { coordinate ->
                    trackCoordinateLike(true, coordinate)
                }, Consumer { error: Throwable ->
                    handleCoordinateApiError(error)
                })
        )
    }

    /**
     * Does nothing when the id is already known or filterKeyword is blank, and the callback is
     * then never run. On a failed lookup the error is handled and the callback is also not run, so
     * the deferred load is dropped.
     */
    private fun loadUserId(callback: () -> Unit) {
        val username = viewModel.filterKeyword
        if (viewModel.lastCursor == -1L && !username.isBlank()) {
            // Several loaders can call this before the first answer comes back. Each call sends
            // its own lookup, and each successful lookup stores the id and resumes its own loader.
            disposables.add(
                repository.fetchIdByName(username)
                    .subscribe(Consumer { id: Long ->
                        viewModel.lastCursor = id
                        callback()
                    }, Consumer { error: Throwable ->
                        handleRoomApiError(error)
                    })
            )
        }
    }

    // Stores whether the list has data and ends the refresh or the paging load of the given content type.
    private fun setLoadingState(dataLoaded: Boolean, loadingPending: Boolean, type: MyRoomContentType) {
        // Callers pass their scrolled flag as loadingPending. Example: loadCollects(true) sets
        // pending, and its result calls this with true, which clears pending only. A non-scrolled
        // load clears loading and hides the general indicator.
        when (type) {
                COLLECT -> {
                    viewModel.collectLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                COLLECTION -> {
                    viewModel.collectionLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                COLLECT_LIKE -> {
                    viewModel.collectLikeLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                COLLECTION_LIKE -> {
                    viewModel.collectionLikeLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                BOOKMARK -> {
                    viewModel.bookmarkLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                PURCHASE_HISTORY -> {
                    viewModel.purchaseHistoryLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                COORDINATES -> {
                    viewModel.coordinatesLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
                COORDINATES_LIKE -> {
                    viewModel.coordinatesLikeLoadingState.apply {
                        loaded = dataLoaded
                        if (loadingPending) {
                            pending = false
                        } else {
                            loading = false
                            view.showLoading(false)
                        }
                    }
                }
            }
    }

    /**
     * Clears the saved filter id from preferences. If a navigation view model is present, it also
     * receives the current userId.
     */
    private fun resetSavedFilter() {
        sharedPreferences.edit().remove("user_room.MY_ROOM_FILTER_ID").apply()
        val mainNaviViewModel = view.mainNaviViewModel
        if (mainNaviViewModel != null) {
            mainNaviViewModel.myRoomFilterId = viewModel.userId
        }
    }

    private fun updateTemporaryMemberFlag() {
        // Runs only in the owner's own room. postValue is used so the result can arrive from any
        // thread, and a null user posts false.
        if (viewModel.roomType != RoomType.MY_ROOM) return
        rakutenSDKManager.fetchUser(StreamConsumer { user: UserModel? ->
            viewModel.toastLiveData.postValue(user?.type == UserModel.UserType.temporary_member)
        })
    }

    /**
     * A failed permission request is reported and then treated as no permission, so the callback
     * always runs.
     */
    private fun checkCoordinatePermission(callback: (Boolean) -> Unit) {
        disposables.add(
            userRepository.fetchCoordinatePermission(viewModel.lastCursor)
                .subscribe(
                    Consumer { hasPermission: Boolean ->
                        applyCoordinatePermission(hasPermission, callback)
                    },
                    Consumer { error: Throwable ->
                        handleCoordinateApiError(error)
                        applyCoordinatePermission(false, callback)
                    }
                )
        )
    }

    /**
     * Order matters here. The tab moves off the coordinates tab before the callback runs, and the
     * callback runs before hasCoordinatePermission is stored, so the callback still sees the
     * previous stored value.
     */
    internal fun applyCoordinatePermission(hasPermission: Boolean, callback: (Boolean) -> Unit) {
        if (!hasPermission && viewModel.tabPosition == TabPosition.COORDINATES) {
            viewModel.tabPosition = TabPosition.COLLECTS
        }
        callback(hasPermission)
        viewModel.hasCoordinatePermission = hasPermission
        view.refreshContent()
    }

    private fun updateRoomView() {
        // Applies only to a member's room. The no-network view is shown when pageCursor equals the
        // owner id, and hidden otherwise.
        if (viewModel.roomType != RoomType.MEMBER_ROOM) {
            return
        }
        val pageCursor = viewModel.pageCursor
        val lastCursor = viewModel.lastCursor

        if (pageCursor == lastCursor) {
            view.showNoNetwork()
        } else {
            view.hideNoNetwork()
        }
    }

    /**
     * refreshContent runs twice per refresh: once inside applyCoordinatePermission, and again from
     * this callback.
     */
    internal fun refreshUser() {
        loadUser {
            view.refreshContent()
        }
    }

    private fun findCurrentCategoryIndex(): Int {
        val currentCategoryIndex = viewModel.categories.indexOfFirst { category ->
            category.id == viewModel.userId
        }
        // indexOfFirst returns -1 when no category matches, and that case maps to the first entry.
        return if (currentCategoryIndex < 0) {
            0
        } else {
            currentCategoryIndex
        }
    }

    internal fun handleRefreshUserError(e: Throwable) {
        // Errors that are not HTTP errors are ignored without any message. Message codes are
        // matched by substring through contains.
        if (e !is HttpException) return
        val error = ApiError.parse(e.response())
        when {
            // A 400 response with R200 starts another user refresh. R152 shows the deactivated
            // message whatever the HTTP code.
            error.code == 400 && error.messageCode.contains("R200") -> refreshUser()
            error.messageCode.contains("R152") -> view.showMessage(R.string.AUTH_ERR_USER_DEACTIVATED)
            else -> handleError(e, 0)
        }
    }

    internal fun handleRoomApiError(e: Throwable) {
        // Only the two message codes and R200 lead to a reload of the collect and liked-collect
        // tabs, R200 without a message. Any other code is passed to the generic handler and
        // nothing is reloaded.
        if (e !is HttpException) return
        val error = ApiError.parse(e.response())
        when {
            error.messageCode.contains("R119") -> view.showMessage(R.string.DATA_ERR_INACTIVE_USER)
            error.messageCode.contains("R153") -> view.showMessage(R.string.DATA_ERR_MEMBER_ID_INVALID)
            error.messageCode.contains("R200") -> Unit
            else -> {
                handleError(e, 0)
                return
            }
        }

        loadCollects(true)
        loadLikedCollects(true)
    }

    internal fun handleCollectionApiError(e: Throwable) {
        // Follows the same pattern as the room handler, but reloads the collection and
        // liked-collection tabs, with R155 in place of R153.
        if (e !is HttpException) return
        val error = ApiError.parse(e.response())
        when {
            error.messageCode.contains("R119") -> view.showMessage(R.string.DATA_ERR_INACTIVE_USER)
            error.messageCode.contains("R155") -> view.showMessage(R.string.DATA_ERR_INVALID_BOOKMARK_ID)
            error.messageCode.contains("R200") -> Unit
            else -> {
                handleError(e, 0)
                return
            }
        }

        loadCollection(true)
        loadLikedCollections(true)
    }

    internal fun handleCoordinateApiError(e: Throwable) {
        if (e !is HttpException) return
        val apiError = ApiError.parse(e.response())
        when {
            // R127 and R200 count only with HTTP 400, while R000 matches any status. setValue
            // requires the main thread, so this handler is expected to run on it.
            apiError.code == 400 && apiError.messageCode.contains("R127") -> {
                view.showMessage(R.string.COORDINATE_ERR_USER_NA)
                viewModel.coordinateEnabledLiveData.setValue(false)
            }
            apiError.code == 400 && apiError.messageCode.contains("R200") -> {
                loadCoordinates(true)
                loadLikedCoordinates(true)
            }
            apiError.messageCode.contains("R000") -> {
                view.showMessage(R.string.COORDINATE_ERR_NONEXISTENT)
                loadCoordinates(true)
                loadLikedCoordinates(true)
            }
            else -> handleError(e, 0)
        }
    }
}
