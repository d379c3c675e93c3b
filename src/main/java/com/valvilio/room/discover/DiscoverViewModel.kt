/*
 * Drives the discover screen: three paged feeds (collections, collects, coordinates) are fetched
 * from DiscoverRepository on the IO dispatcher, merged under a lock into per-feed lists, and each
 * fresh page is posted on a LiveData as an (items, append) pair. Per-page maps hold a first-page
 * flag, read and cleared before each launch, and a loading LiveData. resetLoadFlags sets every
 * flag again after likes and collect-detail loads. Genre, original-photo and coordinate filter
 * state live on the shared MainNaviViewModel, and tracking helpers turn that state into
 * RoomRatTracker page views and clicks.
 */
package com.valvilio.room.discover

import org.greenrobot.eventbus.EventBus

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionKeys
import unnamed.AnalyticsParams
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import unnamed.DiscoverPage
import unnamed.DiscoverRepository
import unnamed.FeedItem
import unnamed.LikeStatus
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.ScreenNavigator
import unnamed.SessionManager
import unnamed.Trackable
import unnamed.UserListEvent

/**
 * ViewModel for the discover screen.
 *
 * @param app The application context.
 **/
class DiscoverViewModel(app: Application, val mainNaviViewModel: MainNaviViewModel) : BaseAndroidViewModel(app) {

    private val application = app

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var roomRewardManager: RewardManager

    /**
     * Used only by notifyPitariDiscover, which reports the DISCOVER screen to it.
     */
    @Inject
    lateinit var pitariManager: ScreenNavigator

    @Inject
    lateinit var imagePicker: ImagePicker

    /**
     * Constructed here rather than injected, so each instance of this ViewModel has its own
     * repository.
     */
    private val discoverRepository = DiscoverRepository()

    /**
     * Setting the discover type also sends the type event.
     */
    var discoverType: DiscoverPage = DiscoverFragment.DEFAULT_DISCOVER_TYPE
        set(value) {
            field = value
            // postValue lets the setter run on any thread, but observers see the new type only
            // once the main thread dispatches it, and rapid successive sets can coalesce to the
            // last value.
            _typeEvent.postValue(value)
        }
    /**
     * Starts at 0 and is set to null by applyGenre when the collections page reloads for a new
     * genre.
     */
    var latestCollectsId: Long? = 0

    /**
     * When true, the next trackDiscover page view gets the tracker's ref with ".gesture" appended,
     * and the flag is then cleared, so one gesture tags exactly one page view.
     */
    var gestureTracked = false

    /**
     * Cleared by onOriginalPhotoChanged and by applyGenre before collects reload.
     */
    var pagingKey: Long? = null
    var pageCount = 0
    /**
     * Cursor taken from the coordinates response meta after each successful load; onFilterChanged
     * clears it.
     */
    var afterKey: String? = null
    var currentPage = 0
    var requestOffset = 0

    /**
     * True means the next load of that page ignores the caller's key and fetches the first page,
     * replacing its list. The load clears the flag on the calling thread before launching, and
     * resetLoadFlags sets all seven back to true.
     */
    val firstPageFlags = mutableMapOf(
        DiscoverPage.TOP to true,
        DiscoverPage.LATEST_COLLECTS to true,
        DiscoverPage.LATEST_COORDINATES to true,
        DiscoverPage.LATEST_COLLECTIONS to true,
        DiscoverPage.ITEM_RANKING to true,
        DiscoverPage.USER_RANKING to true,
        DiscoverPage.OFFICIAL_USERS to true
    )

    /**
     * One LiveData per page: posted true when a load with showSpinner starts, and false in every
     * load's finally block. The duplicate-load guard reads .value, which reflects a post only
     * after the main thread has dispatched it.
     */
    val loadingStates = mutableMapOf(
        DiscoverPage.TOP to MutableLiveData(false),
        DiscoverPage.LATEST_COLLECTS to MutableLiveData(false),
        DiscoverPage.LATEST_COORDINATES to MutableLiveData(false),
        DiscoverPage.LATEST_COLLECTIONS to MutableLiveData(false),
        DiscoverPage.ITEM_RANKING to MutableLiveData(false),
        DiscoverPage.USER_RANKING to MutableLiveData(false),
        DiscoverPage.OFFICIAL_USERS to MutableLiveData(false)
    )

    /**
     * Per page, whether the most recent response held any items. It is written inside that list's
     * lock and has no entry until the page first loads.
     */
    val loadedFlags = mutableMapOf<DiscoverPage, Boolean>()

    /**
     * Accumulated feed contents. Each load mutates its own list only inside synchronized on that
     * list: it clears the list for a first page, appends otherwise, then removes repeats by id.
     */
    val collectList: MutableList<CollectModel> = arrayListOf()
    val coordinateList: MutableList<CoordinateModel> = arrayListOf()
    val collectionList: MutableList<CollectionModel> = arrayListOf()
    val rankedItems: MutableList<FeedItem> = arrayListOf()
    val officialUsers: MutableList<UserListEvent> = arrayListOf()
    val userRankings: MutableList<UserListEvent> = arrayListOf()
    val userLiveData = MutableLiveData<UserModel>()
    val extrasEvent = MutableLiveData<Bundle>()
    val resultBundle = MutableLiveData<Bundle>()
    val argsEvent = MutableLiveData<Bundle>()

    /**
     * Posted by reloadCurrentType, only for pages outside its four named cases and only for
     * request code 7777.
     */
    val refreshEvent = MutableLiveData<DiscoverPage>()
    /**
     * Set with setValue in reloadCurrentType, so that path must run on the main thread.
     */
    val scrollEvent = MutableLiveData<DiscoverPage>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val _typeEvent = MutableLiveData<DiscoverPage>()
    val typeEvent: LiveData<DiscoverPage> get() = _typeEvent
    /**
     * resetLoadFlags posts null here after re-marking every page as first-page.
     */
    private val _clearEvent = MutableLiveData<DiscoverPage?>()
    val clearEvent: LiveData<DiscoverPage?> get() = _clearEvent

    /**
     * Each pair holds the page just fetched (not the accumulated list) and whether to append it.
     * An empty pair with false is posted before a first-page request, and the error path posts the
     * accumulated list with false.
     */
    private val _collectsResult = MutableLiveData<Pair<List<CollectModel>, Boolean>>()
    val collectsResult: LiveData<Pair<List<CollectModel>, Boolean>> get() = _collectsResult
    private val _coordinatesResult = MutableLiveData<Pair<List<CoordinateModel>, Boolean>>()
    val coordinatesResult: LiveData<Pair<List<CoordinateModel>, Boolean>> get() = _coordinatesResult
    private val _collectionsResult = MutableLiveData<Pair<List<CollectionModel>, Boolean>>()
    val collectionsResult: LiveData<Pair<List<CollectionModel>, Boolean>> get() = _collectionsResult

    init {
        // Must run before any method that uses the tracker, session, reward manager or navigator
        // fields.
        RoomApp.netComponent.inject(this)
    }

    fun onGenreSelected(newGenre: IchibaCategoryModel, trackable: Trackable) {
        saveGenre(newGenre)
        // Positionally this sets only isTrackRankingFilter, which is enough for trackDiscover to
        // add genre_select. getSelectedGenreString yields "" for the all-genre id and the text
        // "null" when no default category is set.
        trackDiscover(trackable, getSelectedGenreString(), false, false, true, false)
    }

    /** Updates the saved genre without reloading the discover screen. */
    fun saveGenre(newGenre: IchibaCategoryModel) {
        // Writes defaultCategory, not selectedCategory, so getGenreIdOrNull and the feed loads are
        // unaffected; here only getSelectedGenreString and getSelectedGenreId read it.
        mainNaviViewModel.defaultCategory = newGenre
    }

    /**
     * Likes a collection and publishes the updated model.
     */
    fun likeCollection(
        collection: CollectionModel,
        onFinished: () -> Unit
    ) {
        // The whole body runs on an IO thread, so onFinished is invoked off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                discoverRepository.likeCollection(collection.id)
                // onFinished runs only after the server call succeeds and before the reward action
                // and the event; a failure skips it.
                onFinished()
                likeCollectById(collection.id.toString())
                // The event carries the like count plus one (12 becomes 13) and isLiked true,
                // computed locally rather than fetched again.
                val updatedCollection = collection.copy().apply {
                    likes = collection.likes + 1
                    isLiked = true
                }
                // Posted from the IO thread; each EventBus subscriber is called on the thread its
                // subscription mode selects.
                EventBus.getDefault().post(CollectionLikeEvent(updatedCollection))

            } catch (e: Exception) {
                // Request code 0 makes an R200 bad request map to the like message in
                // handleBadRequestException.
                handleServerError(e, 0)
            } finally {
                // Runs on success and failure alike, so every like resets every page's first-page
                // flag and posts clearEvent.
                resetLoadFlags()
            }
        }
    }

    /**
     * Likes a coordinate and publishes the new like status.
     */
    fun likeCoordinate(
        uuid: String,
        onFinished: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                discoverRepository.likeCoordinate(uuid)
                onFinished()
                // The coordinate uuid is sent to the reward manager as the action id, through the
                // same path used for collection ids.
                likeCollectById(uuid)
                // LikeStatus(uuid, true) reports the liked state to subscribers without fetching
                // the coordinate again.
                EventBus.getDefault().post(LikeStatus(uuid, true))
            } catch (e: Exception) {
                handleServerError(e, 0)
            } finally {
                resetLoadFlags()
            }
        }
    }

    /**
     * Handles coordinate like/unlike logic and tracking.
     */
    fun onCoordinateLike(isLikeAction: Boolean, coordinate: CoordinateModel, trackable: Trackable) {
        // Without a user, trackCoordinateAction would omit account_type and account_id, so the
        // full coordinate is fetched and tracked asynchronously. Otherwise tracking happens at
        // once on the calling thread.
        if (coordinate.user == null) {
            loadCoordinateDetail(isLikeAction, coordinate.uuid, trackable)
        } else {
            trackCoordinateAction(isLikeAction, coordinate, trackable)
        }
    }

    /**
     * Loads the latest collections, avoiding duplicate loading and handling pagination.
     *
     * @param nextId The ID for pagination, null for the first page.
     * @param showSpinner Whether to show the loading indicator.
     */
    fun loadLatestCollections(nextId: Long? = null, showSpinner: Boolean = true) {
        val page = DiscoverPage.LATEST_COLLECTIONS
        // Returns only when a load is marked running and this is not a first-page request.
        // Example: flag true and loading true proceeds; flag false and loading true returns.
        if (loadingStates[page]?.value == true && firstPageFlags[page] == false) {
            return
        }

        // A set flag overrides nextId with null and is cleared before the coroutine starts, so an
        // immediate second call is treated as a next-page request.
        val id = if (firstPageFlags[page] == true) {
            firstPageFlags[page] = false
            null
        } else {
            nextId
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The empty replace result goes out before the fetch, so observers can clear the
                // screen while the first page loads.
                if (id == null) {
                    _collectionsResult.postValue(Pair(arrayListOf(), false))
                }
                if (showSpinner) {
                    loadingStates[page]?.postValue(true)
                }

                // The all-genre sentinel becomes null, so no genre id is passed to the repository.
                val genreId = getGenreIdOrNull()
                val response = discoverRepository.fetchCollections(
                    genreId,
                    2,
                    id,
                    DiscoverFragment.LOAD_DATA_LIMIT,
                    "2800000100433595"
                )

                // A null data field is treated as an empty page.
                val list: List<CollectionModel> = response.data ?: arrayListOf()
                val append = id != null
                // The lock keeps clear, addAll and dedup together against other loads of this
                // list, which may run at the same time on IO threads.
                synchronized(collectionList) {
                    // An empty next page leaves this false even when earlier pages had items.
                    loadedFlags[page] = list.isNotEmpty()

                    if (!append) {
                        collectionList.clear()
                    }
                    collectionList.addAll(list)
                    // The first occurrence is kept, so an item repeated on a later page stays at
                    // its earlier position.
                    removeDuplicateModels(collectionList)
                }

                // Only the fresh page is posted; append tells the observer whether to add it or
                // replace its content.
                _collectionsResult.postValue(Pair(list, append))

            } catch (e: Exception) {
                // An error is surfaced only if this page is still the selected type; otherwise it
                // is dropped, while finally still clears the loading state.
                if (discoverType == page) {
                    handleError(e) {
                        // A failed fetch leaves collectionList untouched, so this reposts what was
                        // loaded before, with append false.
                        _collectionsResult.postValue(Pair(collectionList, false))
                    }
                }
            } finally {
                // Posted even when showSpinner was false, so every load ends with the state false.
                loadingStates[page]?.postValue(false)
            }
        }
    }

    /**
     * Loads the latest collects.
     */
    fun loadLatestCollects(nextId: Long?, showSpinner: Boolean = true) {
        val page = DiscoverPage.LATEST_COLLECTS
        if (loadingStates[page]?.value == true && firstPageFlags[page] == false) return

        val id = if (firstPageFlags[page] == true) {
            firstPageFlags[page] = false
            null
        } else {
            nextId
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (id == null) _collectsResult.postValue(Pair(arrayListOf(), false))
                if (showSpinner) loadingStates[page]?.postValue(true)

                val genreId = getGenreIdOrNull()
                // The second argument is 1 while the original-photo toggle (coordinatesLoading) is
                // on, otherwise 0. The guard, first-page handling and error rules match
                // loadLatestCollections.
                val response = discoverRepository.fetchCollectItems(
                    genreId,
                    if (mainNaviViewModel.coordinatesLoading) 1 else 0,
                    id,
                    DiscoverFragment.LOAD_DATA_LIMIT
                )

                val list: List<CollectModel> = response.data ?: arrayListOf()
                val append = id != null
                synchronized(collectList) {
                    loadedFlags[page] = list.isNotEmpty()

                    if (!append) collectList.clear()
                    collectList.addAll(list)
                    removeDuplicateModels(collectList)
                }

                _collectsResult.postValue(Pair(list, append))
            } catch (e: Exception) {
                if (discoverType == page) {
                    handleError(e) {
                        _collectsResult.postValue(Pair(collectList, false))
                    }
                }
            } finally {
                loadingStates[page]?.postValue(false)
            }
        }
    }

    /**
     * Loads the latest coordinates.
     */
    fun loadLatestCoordinates(nextKey: String? = null, showSpinner: Boolean = true) {
        val page = DiscoverPage.LATEST_COORDINATES
        if (loadingStates[page]?.value == true && firstPageFlags[page] == false) return

        val id = if (firstPageFlags[page] == true) {
            firstPageFlags[page] = false
            null
        } else {
            nextKey
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (id == null) _coordinatesResult.postValue(Pair(arrayListOf(), false))
                if (showSpinner) loadingStates[page]?.postValue(true)

                // Only LADY, MAN and KID produce a status; ALL and any other filter send null.
                val filterStatus: String? = getCoordinateFilterStatus()

                val response = discoverRepository.fetchCoordinates(
                    filterStatus,
                    id,
                    DiscoverFragment.LOAD_DATA_LIMIT
                )

                // Drafts are dropped before merging. A page of 20 with 3 drafts yields 17 items,
                // and loadedFlags becomes false only if nothing non-draft came back.
                val list: List<CoordinateModel> = response.data?.filter { !it.isDraft } ?: arrayListOf()
                val append = id != null
                synchronized(coordinateList) {
                    loadedFlags[page] = list.isNotEmpty()

                    if (!append) coordinateList.clear()
                    coordinateList.addAll(list)
                    // Coordinates are deduplicated by uuid, not by numeric id.
                    removeDuplicateCoordinates(coordinateList)
                }

                _coordinatesResult.postValue(Pair(list, append))
                // The cursor is saved only after a successful response, so a failed load keeps the
                // previous one.
                afterKey = response.meta.afterKey
            } catch (e: Exception) {
                if (discoverType == page) {
                    handleError(e) {
                        _coordinatesResult.postValue(Pair(coordinateList, false))
                    }
                }
            } finally {
                loadingStates[page]?.postValue(false)
            }
        }
    }

    /**
     * Gets the current coordinate filter status from applied filters.
     */
    fun getCoordinateFilterStatus(): String? {
        val filter = mainNaviViewModel.coordinatesFilter
        // ALL is mapped to null, so "all" is expressed by leaving the status out rather than
        // sending ALL's own status.
        return when (filter) {
            FashionFilter.LADY, FashionFilter.MAN, FashionFilter.KID -> filter.status
            else -> null
        }
    }

    /**
     * Notifies the pitari manager of the discover screen.
     */
    fun notifyPitariDiscover() {
        pitariManager.navigateTo(ScreenNavigator.Screen.DISCOVER)
    }

    /**
     * Applies the coordinate filter.
     */
    fun applyCoordinateFilter(filter: FashionFilter) {
        // Later coordinate loads and tracking read this value through getCoordinateFilterStatus.
        mainNaviViewModel.coordinatesFilter = filter
    }

    /**
     * Toggles the original photo filter and reloads collects if needed.
     */
    fun onOriginalPhotoChanged(isOriginalPhotoOn: Boolean, trackable: Trackable) {
        // pagingKey is cleared because it belonged to results for the previous photo filter; the
        // reload below passes null, so it replaces collectList.
        pagingKey = null
        // The shared coordinatesLoading flag serves as the original-photo switch:
        // loadLatestCollects sends 1 or 0 from it, and trackOriginalPhoto reports "on" or "off".
        mainNaviViewModel.coordinatesLoading = isOriginalPhotoOn
        // The collects reload and tracking happen only while that page is shown; otherwise the
        // collects page uses the new flag on its next load.
        if (discoverType == DiscoverPage.LATEST_COLLECTS) {
            loadLatestCollects(null)
            trackDiscover(
                trackable = trackable,
                genreSelect = getGenreIdString(),
                isTrackGenre = true,
                isTrackCoordinateFilter = false,
                isTrackRankingFilter = false,
                isTrackOriginalPhotoFilter = true
            )
        }
    }

    /**
     * Handles a filter change.
     */
    fun onFilterChanged(filter: FashionFilter, trackable: Trackable) {
        // The old cursor belongs to results for the previous filter.
        afterKey = null
        applyCoordinateFilter(filter)
        if (discoverType == DiscoverPage.LATEST_COORDINATES) {
            // A null key makes append false, so coordinateList is replaced. The call is skipped if
            // a coordinates load is running and the first-page flag is clear.
            loadLatestCoordinates(null)
        }
        // The page view is tracked whatever page is shown, with search_coordinate_category added
        // by trackCoordinateSearch.
        trackDiscover(
            trackable = trackable,
            genreSelect = null,
            isTrackGenre = false,
            isTrackCoordinateFilter = true,
            isTrackRankingFilter = false,
            isTrackOriginalPhotoFilter = false,
        )
        // Passing false keeps ALL's own status in the category click target, whereas
        // trackCoordinateSearch passes true and sends "" for ALL.
        trackCategory(filterToStatus(filter, false), trackable)
    }

    /**
     * Handles genre selection result.
     */
    fun onGenreResult(extras: Bundle?, trackable: Trackable) {
        // Nothing happens when extras is null or holds no genre. Unlike updateGenreIfNeeded, this
        // sets selectedCategory whatever the current page type.
        extras?.getParcelable<IchibaCategoryModel>(GenreActivity.IntentExtras.GENRE)?.let { genre ->
            mainNaviViewModel.selectedCategory = genre
            applyGenre(
                newGenre = genre,
                isTracking = true,
                trackable = trackable
            )
        }
    }

    /**
     * Applies a new genre and reloads relevant collections.
     */
    fun applyGenre(newGenre: IchibaCategoryModel, isTracking: Boolean, trackable: Trackable) {
        updateGenreIfNeeded(newGenre)
        // At most one of these two is true, since both compare against discoverType.
        val trackingCollects = discoverType == DiscoverPage.LATEST_COLLECTS
        val trackingCollections = discoverType == DiscoverPage.LATEST_COLLECTIONS
        // On any other page this stays empty, so "" is passed as genreSelect.
        var currentGenreId = ""

        if (trackingCollects) {
            currentGenreId = getGenreIdString()
            pagingKey = null
            loadLatestCollects(null)
            // The collections page content was fetched for the old genre, so it restarts from its
            // first page on its next load.
            firstPageFlags[DiscoverPage.LATEST_COLLECTIONS] = true
        }

        if (trackingCollections) {
            currentGenreId = getGenreIdString()
            latestCollectsId = null
            loadLatestCollections(null)
            // Likewise, the collects page restarts from its first page on its next load.
            firstPageFlags[DiscoverPage.LATEST_COLLECTS] = true
        }

        // isTrackOriginalPhotoFilter follows the collects case, so original_photo is reported only
        // from that page.
        if (isTracking) {
            trackDiscover(
                trackable,
                genreSelect = currentGenreId,
                isTrackGenre = true,
                isTrackCoordinateFilter = false,
                isTrackRankingFilter = false,
                isTrackOriginalPhotoFilter = trackingCollects
            )
        }
    }

    /**
     * Only the two genre-driven pages record the selected genre, which their loads and genre bars read.
     */
    fun updateGenreIfNeeded(ichibaCategoryModel: IchibaCategoryModel) {
        if (discoverType == DiscoverPage.LATEST_COLLECTS || discoverType == DiscoverPage.LATEST_COLLECTIONS) {
            mainNaviViewModel.selectedCategory = ichibaCategoryModel
        }
    }

    /**
     * Returns the selected genre ID, or null when "all" is selected.
     */
    fun getGenreIdOrNull(): Long? {
        // GENRE_ALL becomes null, and a missing selectedCategory also yields null.
        if (mainNaviViewModel.selectedCategory?.id == GENRE_ALL) {
            return null
        }
        return mainNaviViewModel.selectedCategory?.id
    }

    /**
     * Returns the currently saved genre as a string ID.
     */
    fun getSelectedGenreString() = if (mainNaviViewModel.defaultCategory?.id == GENRE_ALL) {
        ""
    } else {
        // When defaultCategory is null, the id is null and toString gives the text "null", not an
        // empty string.
        mainNaviViewModel.defaultCategory?.id
    }.toString()

    /**
     * Returns the currently saved genre as a Long or null if "all".
     */
    fun getSelectedGenreId(): Long? {
        // Same mapping as getGenreIdOrNull, but applied to defaultCategory.
        if (mainNaviViewModel.defaultCategory?.id == GENRE_ALL) {
            return null
        }
        return mainNaviViewModel.defaultCategory?.id
    }

    /**
     * Track Discover for all ranking page.
     */
    fun trackDiscover(
        trackable: Trackable,
        genreSelect: String? = null,
        isTrackGenre: Boolean = false,
        isTrackCoordinateFilter: Boolean = false,
        isTrackRankingFilter: Boolean = false,
        isTrackOriginalPhotoFilter: Boolean = false
    ) {
        // The builder starts from the trackable, and each flag adds its own keys before a single
        // page view is sent.
        val trackerParam = roomRatTracker.createTrackParamsWithStatus(trackable)
        // genre_select is added for either genre or ranking tracking. A null genreSelect sends "",
        // and any other value goes through extractGenre first.
        if (isTrackGenre || isTrackRankingFilter) {
            trackerParam.putStringOrEmpty(
                "genre_select",
                if (genreSelect != null) roomRatTracker.extractGenre(genreSelect) else EMPTY_STRING
            )
        }
        if (isTrackOriginalPhotoFilter) {
            trackOriginalPhoto(trackerParam)
        }
        if (isTrackCoordinateFilter) {
            trackCoordinateSearch(trackerParam)
        }

        // A pending gesture turns this page view into one whose ref ends in ".gesture", and
        // clearing the flag keeps later views untagged.
        if (gestureTracked) {
            roomRatTracker.trackPageViewWithRef(
                params = trackerParam.build(),
                newRef = roomRatTracker.ref + ".gesture"
            )
            gestureTracked = false
        } else {
            roomRatTracker.trackPageViewWithRef(trackerParam.build())
        }
    }

    /**
     * Track OriginalPhotoFilter of discover page.
     */
    fun trackOriginalPhoto(trackerParam: AnalyticsParams) {
        val originalPhoto =
            if (mainNaviViewModel.coordinatesLoading) "on" else "off"
        trackerParam.putStringOrEmpty("original_photo", originalPhoto)
    }

    /**
     * Track image search icon events.
     */
    fun trackImageSearch(trackable: Trackable) {
        // For ssc "a" and pgn "b", the ref is "a:b" and the target is "a:b:upload.imagesearch".
        val ssc = trackable.ssc
        val pgn = trackable.pgn
        roomRatTracker.trackClickWithRef(
            ssc = ssc,
            pgn = pgn,
            ref = "$ssc:$pgn",
            targetEle = "$ssc:$pgn:upload.imagesearch"
        )
    }

    /**
     * Track coordinate search.
     */
    fun trackCoordinateSearch(trackerParam: AnalyticsParams) {
        // The current status goes back through FashionFilter.ofType and filterToStatus with
        // treatAllAsEmpty true, so an ALL result adds an empty category.
        trackerParam.putStringOrEmpty(
            "search_coordinate_category",
            filterToStatus(FashionFilter.ofType(getCoordinateFilterStatus()), true)
        )
        // This key is always sent, with an empty value.
        trackerParam.putStringOrEmpty("search_coordinate_itemgenre", "")
    }

    /**
     * Convert FashionFilter to a status string. Set [treatAllAsEmpty] to true to send empty for All.
     */
    fun filterToStatus(filter: FashionFilter?, treatAllAsEmpty: Boolean = true): String = when (filter) {
        // LADY is reported as "woman" instead of its status, while MAN and KID use their status,
        // with null becoming "".
        FashionFilter.LADY -> "woman"
        FashionFilter.MAN, FashionFilter.KID -> filter.status.orEmpty()
        // ALL gives "" when treatAllAsEmpty is true, and its status (or "") when false. A null
        // filter falls to the else branch and also gives "".
        FashionFilter.ALL -> if (treatAllAsEmpty) "" else filter.status.orEmpty()
        else -> ""
    }

    /**
     * Track discover selected category.
     */
    fun trackCategory(category: String, trackable: Trackable) {
        // The target becomes "ssc:pgn.category.<category>", e.g. "a:b.category.woman" when
        // onFilterChanged passes LADY.
        val trackerParam = roomRatTracker.createTrackParamsWithStatus(trackable).apply {
            setTargetElement(
                String.format("%1\$s:%2\$s.%3\$s.%4\$s", trackable.ssc, trackable.pgn, "category", category))
        }
        roomRatTracker.trackClickParams(trackerParam.build())
    }

    /**
     * Handles a bad request exception.
     */
    override fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Every branch handled here posts the same status value.
        val status = 1002
        when {
            // Message codes are matched by substring, in this order, so a code containing both
            // R127 and R200 gets the R127 message.
            error.messageCode?.contains("R127") == true -> {
                errorMessage.postValue(Pair(R.string.error_r127, status))
            }

            error.messageCode?.contains("R200") == true -> {
                // Request code 4001 selects the follow text. Every call in this class passes 0 and
                // therefore gets the like text.
                val msg = when (requestCode) {
                    4001 -> R.string.follow_error_r200
                    else -> R.string.like_error_r200
                }

                errorMessage.postValue(Pair(msg, status))
            }

            error.messageCode?.contains("R000") == true -> {
                errorMessage.postValue(Pair(R.string.coordinate_like_error_r000, status))
            }

            else -> super.handleBadRequestException(error, throwable, requestCode)
        }
    }

    /**
     * Handles a socket timeout error.
     */
    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        // Overrides the base handling with a fixed timeout message on serverStatusMessage rather
        // than errorMessage, whatever the requestCode.
        serverStatusMessage.postValue(Pair(R.string.error_network_timeout, 1002))
    }

    /**
     * Tracks coordinate opening events.
     */
    fun trackCoordinateOpen(coordinateModel: CoordinateModel, trackable: Trackable) {
        val trackerParam = roomRatTracker.createTrackParamsWithStatus(trackable)
        // For ssc "a" and pgn "b", this gives "a:b.open.coordinate".
        val target =
            String.format("%1\$s:%2\$s.%3\$s.%4\$s", trackable.ssc, trackable.pgn, "open", "coordinate")
        trackerParam.setTargetElement(target)

        // Account id and type are added only when the coordinate carries a user.
        coordinateModel.user?.let {
            trackerParam.putOptionalLong("account_id", it.id)
            trackerParam.putStringProp("account_type", it.type)
        }
        trackerParam.putStringProp("coordinate_id", coordinateModel.uuid)
        // Also attaches the coordinate filter category in effect at the moment of opening.
        trackCoordinateSearch(trackerParam)
        roomRatTracker.trackClickParams(trackerParam.build())
    }

    /**
     * Tracks coordinate like/unlike actions.
     */
    fun trackCoordinateAction(
        isLikeAction: Boolean,
        model: CoordinateModel,
        trackable: Trackable
    ) {
        val trackerParam = roomRatTracker.createTrackParamsWithStatus(trackable)
        // Gives targets such as "a:b.like.coordinate" or "a:b.unlike.coordinate".
        val storeTargetElement =
            if (isLikeAction) "like" else "unlike"
        val target = String.format(
            "%1\$s:%2\$s.%3\$s.%4\$s",
            trackable.ssc,
            trackable.pgn,
            storeTargetElement,
            "coordinate"
        )
        trackerParam.setTargetElement(target)

        // Skipped when the model has no user; onCoordinateLike avoids that case by fetching the
        // detail first.
        model.user?.let { userModel ->
            trackerParam.putStringOrEmpty(
                key = "account_type",
                value = userModel.type
            )
            trackerParam.putLongAsString(
                key = "account_id",
                value = userModel.id
            )
        }
        trackerParam.putStringProp("coordinate_id", model.uuid)
        roomRatTracker.trackClickParams(trackerParam.build())
    }

    /**
     * Tracks collection like/unlike actions.
     */
    fun trackCollectionLike(collection: CollectionModel, isLike: Boolean, trackable: Trackable) {
        // Starts from createTrackParams, unlike the other trackers here. addCollectionParams fills
        // the collection fields into this builder before the target is set.
        val params = roomRatTracker.createTrackParams(trackable).apply {
            roomRatTracker.addCollectionParams(this, collection)
            setTargetElement(
                "${trackable.ssc}:${trackable.pgn}.${if (isLike) "like" else "unlike"}.collection")
        }
        roomRatTracker.trackClickParams(params.build())
    }

    /**
     * Loads coordinate detail. Used when the coordinate model is incomplete.
     * Sends the result to [trackCoordinateAction] for tracking.
     */
    fun loadCoordinateDetail(isLikeAction: Boolean, uuid: String, trackable: Trackable) {
        // Fetches and tracks on an IO thread. A failed fetch reports the error and sends no
        // tracking event.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = discoverRepository.fetchCoordinate(uuid)
                trackCoordinateAction(isLikeAction, response.data, trackable)
            } catch (e: Exception) {
                handleServerError(e, 0)
            }
        }
    }

    /**
     * Loads detail of a collect and notifies through [onFinished].
     */
    fun loadCollectDetail(
        collect: CollectModel,
        onFinished: (CollectModel) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = discoverRepository.fetchCollect(collect.id)
                // onFinished receives the fetched model on the IO thread.
                onFinished(response.data)
            } catch (e: Exception) {
                handleServerError(e, 0)
            } finally {
                // As with likes, every page is marked to restart from its first page, on success
                // or failure.
                resetLoadFlags()
            }
        }
    }

    /**
     * Handles a re-selection of the current [DiscoverPage]: scrolls the top page,
     * tracks the latest pages, or requests a refresh of the other pages.
     */
    fun reloadCurrentType(trackable: Trackable, requestCode: Int?) {
        when (discoverType) {
            DiscoverPage.TOP -> {
                // TOP is scrolled rather than tracked or refreshed.
                scrollEvent.value = discoverType
            }

            DiscoverPage.LATEST_COLLECTS -> {
                trackDiscover(
                    trackable = trackable,
                    genreSelect = getGenreIdString(),
                    isTrackGenre = true,
                    isTrackCoordinateFilter = false,
                    isTrackRankingFilter = false,
                    isTrackOriginalPhotoFilter = true
                )
            }

            DiscoverPage.LATEST_COLLECTIONS -> {
                trackDiscover(
                    trackable = trackable,
                    genreSelect = getGenreIdString(),
                    isTrackGenre = true,
                    isTrackCoordinateFilter = false,
                    isTrackRankingFilter = false,
                    isTrackOriginalPhotoFilter = false
                )
            }

            DiscoverPage.LATEST_COORDINATES -> {
                trackDiscover(
                    trackable = trackable,
                    genreSelect = null,
                    isTrackGenre = false,
                    isTrackCoordinateFilter = true,
                    isTrackRankingFilter = false,
                    isTrackOriginalPhotoFilter = false
                )
            }

            else -> {
                // Other pages refresh only for request code 7777; any other code, including null,
                // does nothing.
                if (requestCode == 7777) {
                    refreshEvent.postValue(discoverType)
                }
            }
        }
    }

    /**
     * Returns the currently selected genre ID as a string.
     */
    fun getGenreIdString() = if (mainNaviViewModel.selectedCategory?.id == GENRE_ALL) {
        EMPTY_STRING
    } else {
        // When selectedCategory is null, this gives the text "null".
        mainNaviViewModel.selectedCategory?.id.toString()
    }

    /**
     * Removes duplicate coordinate items from the provided list, keeping only the first occurrence.
     * Deduplication is based on the coordinate's unique uuid.
     */
    fun removeDuplicateCoordinates(list: MutableList<CoordinateModel>) {
        val seenIds = LinkedHashSet<String>()
        // add returns false for a uuid already seen, so removeIf drops every later repeat: [a, b,
        // a, c] becomes [a, b, c].
        list.removeIf { !seenIds.add(it.uuid) }
    }

    /**
     * Removes duplicate models by ID from the given list.
     */
    fun <T : BaseModel> removeDuplicateModels(list: MutableList<T>) {
        val seenIds = LinkedHashSet<Long>()
        // Same rule by numeric id: ids [5, 7, 5] become [5, 7].
        list.removeIf { !seenIds.add(it.id) }
    }

    /**
     * Marks all discover pages to load from their first page again and posts a clear event.
     */
    fun resetLoadFlags() {
        // Leaves loadingStates, loadedFlags and the lists alone. It only makes each page's next
        // load request its first page and replace its list.
        firstPageFlags[DiscoverPage.TOP] = true
        firstPageFlags[DiscoverPage.LATEST_COLLECTS] = true
        firstPageFlags[DiscoverPage.LATEST_COORDINATES] = true
        firstPageFlags[DiscoverPage.LATEST_COLLECTIONS] = true
        firstPageFlags[DiscoverPage.ITEM_RANKING] = true
        firstPageFlags[DiscoverPage.USER_RANKING] = true
        firstPageFlags[DiscoverPage.OFFICIAL_USERS] = true
        // Posted after all seven flags are set.
        _clearEvent.postValue(null)
    }

    /**
     * Handles API or unknown errors and updates the UI via [updateUI] callback.
     */
    fun handleError(
        throwable: Throwable,
        requestCode: Int = 0,
        updateUI: () -> Unit
    ) {
        // The fallback result is posted before the base error handling runs.
        updateUI()
        handleServerError(throwable, requestCode)
    }

    private fun likeCollectById(collectId: String) {
        // LIKE actions for collection ids and coordinate uuids both arrive here as strings and are
        // wrapped with joinNonNull before being sent.
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(collectId))
    }

    companion object {
        /**
         * Category id treated as "all genres"; the genre getters turn it into null or an empty
         * string.
         */
        private const val GENRE_ALL = -2L
        private const val EMPTY_STRING = ""
    }
}
