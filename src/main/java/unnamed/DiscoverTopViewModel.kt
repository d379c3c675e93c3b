/*
 * Holds the state of a discovery top screen: banner and widget lists loaded from a repository,
 * loading, refreshing, scroll and page-view flags, and one-shot navigation values, all exposed as
 * LiveData. refreshAll and reload start fetchBanners and fetchWidgets. Each fetch cancels its
 * previous coroutine before launching a new one in viewModelScope. Widget fetching reshapes each
 * widget by its type, and for search widgets it launches child coroutines that fill in items later
 * and republish the list. widgetsById and appearedWidgetIds are shared between fetching and
 * onWidgetAppeared, so each widget's impression is tracked once per page view. The open methods
 * post a navigation value, mostly send a click event through the tracker, and clear the loading
 * flag.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.room.model.DiscoverTopBannerDomainModel
import com.valvilio.room.model.DiscoverTopWidgetDomainModel
import com.valvilio.room.model.FeaturedWidgetDomainModel
import com.valvilio.room.model.HotKeywordWidgetDomainModel
import com.valvilio.room.model.SearchType
import com.valvilio.room.model.SearchWidgetDomainModel
import com.valvilio.room.model.SearchWidgetItemDomainModel
import com.valvilio.room.model.SearchWidgetParamsDomainModel
import java.net.URLEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DiscoverTopViewModel(
        private val discoverTopRepository: DiscoverTopRepository,
        private val searchRepository: RoomApiService,
        private val brazeService: BrazeService,
        private val roomRatTracker: RoomRatTracker
) : ViewModel(), Trackable {

    companion object

    /**
     * Filled by fetchWidgets with each widget as first published, after item trimming, so
     * impressions can be looked up by id; entries are overwritten per id but never removed.
     */
    private val widgetsById = HashMap<Long, DiscoverTopWidgetDomainModel>()
    /**
     * Kept so a new fetch can cancel the one still running; cancelling widgetJob also cancels the
     * search coroutines launched inside it.
     */
    private var bannerJob: Job? = null
    private var widgetJob: Job? = null

    // UI LiveData
    private val isBannerVisible = MutableLiveData(false)
    private val isLoading = MutableLiveData(false)
    private val pageViewCount = MutableLiveData(0)
    private val banners = MutableLiveData<List<DiscoverTopBannerDomainModel>>()
    private val widgets = MutableLiveData<List<DiscoverTopWidgetDomainModel>>()

    // Scroll state
    private val scrollUp = MutableLiveData<Boolean>()

    // Refresh state
    private val isRefreshing = MutableLiveData<Boolean>()

    // navigation event LiveData
    private val collectIdEvent = SingleLiveEvent<String>()
    private val coordinateUuidEvent = SingleLiveEvent<String>()
    private val urlEvent = SingleLiveEvent<String>()

    // tracking on appearance
    private val appearedWidgetIds = HashSet<Long>()


    val bannerVisible: LiveData<Boolean>
        get() = isLoading


    fun getBanners(): LiveData<List<DiscoverTopBannerDomainModel>> = banners


    fun getRepository(): DiscoverTopRepository {

        return discoverTopRepository
    }


    /**
     * Banners and widgets are fetched only when their current list is null or empty, so a repeat
     * call with data already loaded just tracks and bumps the page-view count; the loading flag
     * set here stays true until an open method or hideLoading clears it.
     */
    fun refreshAll(shouldPageView: Boolean = true) {
        isLoading.value = true
        if (shouldPageView) trackPageView()
        incrementPageView()
        if (banners.value.isNullOrEmpty()) fetchBanners()
        if (widgets.value.isNullOrEmpty()) fetchWidgets()
    }


    fun getCollectIdEvent(): SingleLiveEvent<String> = collectIdEvent

    fun getCoordinateUuidEvent(): SingleLiveEvent<String> = coordinateUuidEvent


    fun getUrlEvent(): SingleLiveEvent<String> = urlEvent


    fun getBannerVisibleState(): LiveData<Boolean> = isBannerVisible


    fun hideLoading() {
        isLoading.value = false
    }


    /**
     * Unlike refreshAll, this always refetches both lists and tracks a page view, but leaves
     * pageViewCount unchanged; isRefreshing is set back to false at the end of the widget fetch
     * coroutine.
     */
    fun reload() {
        isRefreshing.value = true
        appearedWidgetIds.clear()
        trackPageView()
        fetchBanners()
        fetchWidgets()
    }


    fun setScrollUp(isScrollUp: Boolean) {
        scrollUp.value = isScrollUp
    }

    fun onWidgetAppeared(widgetAppearedId: Long) {
        // add returns false for an id already seen, so an impression fires once per id until
        // reload or incrementPageView clears the set; ids missing from widgetsById are recorded
        // but not tracked.
        if (appearedWidgetIds.add(widgetAppearedId)) {
            widgetsById[widgetAppearedId]
                ?.let {
                    trackWidgetImpression(it.ratTag)
                }
        }
    }


    fun getScrollUp(): LiveData<Boolean> = scrollUp


    /**
     * Shared by openBanner, openPromotionUrl, openSearchUrl and openWidgetUrl, which all delegate
     * here unchanged.
     */
    private fun openUrlAndTrack(url: String, ratTag: String) {
        urlEvent.value = url
        trackRatEventWithTag(ratTag)
        hideLoading()
    }


    fun getRefreshing(): LiveData<Boolean> = isRefreshing

    private fun filterAndPublishWidgets(widgetList: List<DiscoverTopWidgetDomainModel>) {
        // Drops active widgets with no items, such as a Featured widget emptied for having fewer
        // than 3 items or a search widget whose search came back short; inactive widgets stay even
        // when empty.
        widgets.value = widgetList.filterNot { it.isActive && it.items.isEmpty() }
    }

    /**
     * Fetches the search result items for a Search Widget slot.
     *
     * Fewer items than [numberOfElementsRequired] are returned as an empty list.
     *
     * @param searchType              COLLECT or COORDINATE
     * @param searchParams            search parameters (keyword and filters)
     * @param numberOfElementsRequired how many items we need; fewer triggers an empty result
     * @param resultCallback          called with the matched items, or an empty list if the result is insufficient
     */
    private suspend fun loadSearchItems(
            searchType: SearchType,
            searchParams: SearchWidgetParamsDomainModel,
            numberOfElementsRequired: Int,
            resultCallback: (List<SearchWidgetItemDomainModel>) -> Unit
    ) {

        // The required count is also passed to both searches, and each hit is mapped to an id and
        // image url, with the literal no_image when there is no top image. Example: required 4 and
        // 6 matches gives the first 4, while 3 matches gives an empty list so the slot can be
        // filtered out.
        val matchedItems = when (searchType) {
            SearchType.COLLECT -> searchRepository
                .searchCollects(
                    searchParams.searchKeyword,
                    numberOfElementsRequired,
                    searchParams.collectCount,
                    searchParams.commentCount,
                    searchParams.likeCount,
                    searchParams.userId,
                    searchParams.originalPhoto
                )
                .map { col ->
                    SearchWidgetItemDomainModel(
                        itemId = col.id.toString(),
                        imageUrl = col.imageTop?.url ?: "no_image"
                    )
                }

            SearchType.COORDINATE -> searchRepository
                .searchCoordinates(
                    searchParams.searchKeyword, numberOfElementsRequired
                )
                .map { co ->
                    SearchWidgetItemDomainModel(
                        itemId = co.uuid, imageUrl = co.topImage?.url ?: "no_image"
                    )
                }
        }

        // Only keep the slot when enough items were found
        resultCallback(
            if (matchedItems.size >= numberOfElementsRequired)
                matchedItems.subList(0, numberOfElementsRequired)
            else
                emptyList()
        )
    }


    override fun getSsc() = "discover"


    override fun getPgn() = "discover_top"

    fun getPageViewCount(): LiveData<Int> = pageViewCount


    private fun incrementPageView() {
        appearedWidgetIds.clear()
        // Clearing appeared ids first lets every widget report its impression again for the new
        // page view; starting from 0, the first refreshAll makes the count 1.
        pageViewCount.value = pageViewCount.value?.plus(1)
    }


    fun getWidgets(): LiveData<List<DiscoverTopWidgetDomainModel>> = widgets


    fun openCollect(collectId: String, ratTag: String) {
        collectIdEvent.value = collectId
        trackRatEventWithTag(ratTag)
        hideLoading()
    }


    fun openBanner(url: String, ratTag: String) {
        openUrlAndTrack(url, ratTag)
    }


    /**
     * The only open method that sends no click event.
     */
    fun openUrl(url: String) {

        urlEvent.value = url
        hideLoading()
    }


    fun openCoordinate(coordinateUUID: String, ratTag: String) {
        coordinateUuidEvent.value = coordinateUUID
        trackRatEventWithTag(ratTag)
        hideLoading()
    }


    fun openPromotionUrl(url: String, ratTag: String) {
        openUrlAndTrack(url, ratTag)
    }


    fun openSearch(keyword: String, ratTag: String) {
        // URLEncoder form-encodes the keyword, so red shoes becomes red+shoes before being
        // appended as the keyword query parameter.
        val encoded = URLEncoder.encode(keyword, Charsets.UTF_8.name())
        urlEvent.value = "https://app.example/search/item?keyword=$encoded"
        trackRatEventWithTag(ratTag)
        hideLoading()
    }


    fun showBanner() {
        isBannerVisible.value = true
    }


    fun fetchBanners() {
        // Cancels any fetch still in flight before launching the new one in viewModelScope, which
        // is itself cancelled when the ViewModel is cleared.
        bannerJob?.cancel("abort ongoing fetching before start new fetching")
        bannerJob = viewModelScope.launch {
            val bannersResult = getRepository().getTopBanners()
            // Publishes unless the result is empty while banners are already shown: an empty
            // response keeps the old list, but an empty response with no list yet publishes the
            // empty list.
            if (!(bannersResult.isEmpty() && !banners.value.isNullOrEmpty())) {
                this@DiscoverTopViewModel.banners.value = bannersResult
            }
        }
    }


    fun fetchWidgets() {
        widgetJob?.cancel("abort ongoing fetching before start new fetching")
        widgetJob = viewModelScope.launch {
            val widgetResult = getRepository().getTopWidgets()
            // Same rule as for banners: an empty result never replaces widgets already shown, and
            // then neither widgetsById nor the list is touched.
            if (!(widgetResult.isEmpty() && !widgets.value.isNullOrEmpty())) {
                val widgetList = mutableListOf<DiscoverTopWidgetDomainModel>()

                widgetResult.forEachIndexed { index, topWidget ->
                    when (topWidget) {
                        is FeaturedWidgetDomainModel -> {
                            // A Featured widget with fewer than 3 items, for example 2, keeps its
                            // place but loses its items, so filterAndPublishWidgets drops it if it
                            // is active.
                            val widget = if (topWidget.items.size < 3) {
                                topWidget.copy(items = emptyList())
                            } else {
                                topWidget
                            }
                            widgetList.add(widget)
                            widgetsById[topWidget.id] = widget
                        }
                        is SearchWidgetDomainModel -> {
                            // Added as fetched first; the child coroutine later replaces position
                            // index with a copy marked isDataAvailable that holds the search
                            // items, then republishes the whole list. Writing by index relies on
                            // widgetList holding one entry for each earlier widgetResult element.
                            widgetList.add(topWidget)
                            widgetsById[topWidget.id] = topWidget
                            // Child of the widget job, so searches run concurrently and are
                            // cancelled with it; setting widgets.value from here relies on
                            // viewModelScope running on the main dispatcher.
                            launch {
                                loadSearchItems(
                                    topWidget.type,
                                    topWidget.searchParams,
                                    topWidget.numOfElementsToDisplay
                                ) { elements ->
                                    widgetList[index] = topWidget.copy(
                                        isDataAvailable = true, items = elements
                                    )
                                    filterAndPublishWidgets(widgetList)
                                }
                            }
                        }
                        is HotKeywordWidgetDomainModel -> {
                            // More than 5 keywords, for example 8, yields 5 picked in random order
                            // on each fetch; 5 or fewer are kept as they are.
                            val widget = if (topWidget.items.size > 5) {
                                val shuffledItems = topWidget.copy(
                                    items = topWidget.items.shuffled().take(5)
                                )
                                shuffledItems
                            } else {
                                topWidget
                            }
                            widgetList.add(widget)
                            widgetsById[topWidget.id] = widget
                        }
                    }
                }
                // The first publish happens here, before any search child has finished; each
                // finishing search publishes again.
                filterAndPublishWidgets(widgetList)
            }
            // Reached after the loop body, so refreshing ends while searches may still be loading,
            // and also when an empty result was ignored.
            isRefreshing.value = false
        }
    }

    /**
     * Builds appear parameters whose target element is discover:discover_top followed by a dot and
     * the tag, using the page identifiers from getSsc and getPgn.
     */
    fun trackWidgetImpression(ratTag: String?) {
        val builder = roomRatTracker.createTrackParamsWithStatus(this).apply {
                setSsc(getSsc())
                setPageName(getPgn())
                setTargetElement("${getSsc()}:${getPgn()}.$ratTag")
            }
            .build()

        roomRatTracker.trackAppearParams(builder)
    }
    /**
     * Sends the view to both Braze and the tracker; unlike the click and appear events, it sets no
     * page name or target element itself.
     */
    private fun trackPageView() {
        brazeService.trackDiscoverTopView()
        val builder = roomRatTracker.createTrackParamsWithStatus(this).build()
        roomRatTracker.trackPageViewWithRef(builder)
    }

    /**
     * Uses the same target element format as trackWidgetImpression, but sends it as a click.
     */
    private fun trackRatEventWithTag(ratTag: String) {
        val builder = roomRatTracker.createTrackParamsWithStatus(this).apply {
                setSsc(getSsc())
                setPageName(getPgn())
                setTargetElement("${getSsc()}:${getPgn()}.$ratTag")
            }
            .build()

        roomRatTracker.trackClickParams(builder)
    }

    fun openSearchUrl(url: String, ratTag: String) {
        openUrlAndTrack(url, ratTag)
    }

    fun openWidgetUrl(url: String, ratTag: String) {
        openUrlAndTrack(url, ratTag)
    }
}
