package com.valvilio.room.collect.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.collect.CollectUtil
import com.valvilio.room.common.ActivityResultHandler
import com.valvilio.room.common.mvp.core.Action0
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.services.analytics.AdjustROOM
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.push.appboy.AppboyService
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.Validation
import com.valvilio.room.utils.ioToMain
import com.valvilio.room.utils.conf.ConfigRepository
import com.valvilio.room.utils.eventbus.CollectCommentEvent
import com.valvilio.room.utils.eventbus.CollectDeletedEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.text.StringsKt

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

class CollectDetailPresenter(view: CollectDetailMvp.View, private val activity: Activity) : CorePresenter<CollectDetailMvp.View>(view), CollectDetailMvp.Presenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sessionObservable: Observable<Session>

    @Inject
    lateinit var collectRepository: CollectRepository

    @Inject
    lateinit var cache: AsyncCache<Any>

    @Inject
    lateinit var resource: AndroidResource

    @Inject
    lateinit var ssoManager: SSOManager

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject
    lateinit var appboyService: AppboyService

    @Inject
    lateinit var configRepository: ConfigRepository

    /**
     * Results for request code 103 are consumed here, in onActivityResult.
     */
    private val activityResultHandler = ActivityResultHandler.forRequestCode<Intent>(103)

    /**
     * Stays DEFAULT until the subscription in init delivers a user; cache updates use this user's
     * id.
     */
    private var user: AppUser = AppUser.DEFAULT

    override fun start() {
        // The remote flag drives the visibility of the detail view model.
        disposables.add(configRepository.observeFlag().ioToMain().subscribe {
            val isEnabled: Boolean = it
            with(view.detailViewModel) {
                isVisible = isEnabled
            }
            Timber.d("Remote config, deep link is enabled $isEnabled")
        })
        loadCollect()
        // Every emission of the app user reloads the collect, without detail tracking but with
        // similar items.
        disposables.add(appUserObservable.distinctUntilChanged().doOnNext(Consumer<AppUser> { loadCollect(false, true, null) }).subscribe())
        disposables.add(sessionObservable.doOnNext(Consumer<Session> {
            // A session counts only when it has a user and is not empty; otherwise the avatar URL
            // and name are cleared.
            if (it?.user != null && !it.isEmpty) {
                view.detailViewModel.keywordLiveData.value = it.token.additionalParameters["room_userImageAvatarUrl"]
                view.detailViewModel.keyword = it.user?.fullname
                view.detailViewModel.pageNumber = it.user?.rank
            } else {
                view.detailViewModel.keywordLiveData.value = null
                view.detailViewModel.keyword = null
            }
        }).doOnComplete(Action {
            // pageNumber is not cleared here, so the last rank stays in place.
            view.detailViewModel.keywordLiveData.value = null
            view.detailViewModel.keyword = null
        }).subscribe())
    }

    private fun trackCollectDetail(collect: CollectModel) {
        val trackParam = RatTrackerParam()
        fillTrackingParams(trackParam, collect)
        roomRatTracker.addCollectParams(trackParam, collect)
        if (collect.item != null) {
            trackParam.putString("item_status", collect.item?.let { RoomRatTracker.itemStatusCode(it) })
        }
        // item_coupon is "1" only when the coupon check posted true; false or no value yet both
        // give "0".
        trackParam.putString("item_coupon", if (view.detailViewModel.errorLiveData.value == true) "1" else "0")
        roomRatTracker.trackItemView(trackParam.build())
    }

    private fun trackRecommendImpression(collect: CollectModel, recommends: List<RecommendItemModel>) {
        val trackParam = buildRecommendParams(collect, recommends)
        val recommendIds = getRecommendItemKeys(recommends)
        trackParam.putArray("ritemid", roomRatTracker.toJsonArray(recommendIds))
        roomRatTracker.trackRecommend(trackParam.build())
    }

    private fun fillTrackingParams(rat: RatTrackerParam, collect: CollectModel) {
        rat.ssc = view.ssc
        rat.pageName = view.pgn
        rat.itemIds = RoomRatTracker.collectItemIds(collect)
        rat.genreIds = getCategoryTrackingKeys(collect)
        rat.shopIds = getShopTrackingKeys(collect)
        rat.shopUrl = collect.item?.shop?.associateKey
    }

    private fun fillRecommendParams(rat: RatTrackerParam, collect: CollectModel, tag: String) {
        val collectIds = RoomRatTracker.collectItemIds(collect).toList()
        rat.putArray("itemid", roomRatTracker.toJsonArray(collectIds))
        rat.putStringIfPresent("rtg", tag)
        rat.putStringIfPresent("rpl", "collect_similar_android")
    }

    private fun trackLikeEvent(event: String?, type: String, collect: CollectModel) {
        val params: MutableMap<String, Any> = HashMap()
        params["ssc"] = view.ssc
        params["pgn"] = view.pgn
        try {
            RoomRatTracker.putCollectKeys(params, collect)
            val json = roomRatTracker.collectJson(collect)
            if (json != null) {
                if (type == "go_to_ichiba") {
                    json.put("item_coupon", if (view.detailViewModel.errorLiveData.value == true) "1" else "0")
                    addCustomLoginUserRank(json)
                }
                params["cp"] = json
            }
            val likeTag = RoomRatTracker.buildTargetElement(view, event, type)
            // The like tag is stored under the key "ssc:pgn".
            RoomRatTracker.putMapEntry(params, view.ssc + ":" + view.pgn, likeTag)
            roomRatTracker.trackEvent("like", params)
        } catch (e: NullPointerException) {
            Timber.d("RoomRatTracker", e.message)
        }
    }

    private fun addCustomLoginUserRank(json: JSONObject) {
        try {
            // empty rank until the logged-in user's rank is fetched
            json.put("rank", "")
            // The rank is filled in by a callback; if fetchUser yields null, rank stays the empty
            // string.
            rakutenSDKManager.fetchUser { it ->
                it?.apply {
                    try {
                        json.put("rank", "$rank")
                    } catch (e: JSONException) {
                        Timber.d("RoomRatTracker", e.message)
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.d("RoomRatTracker", e.message)
        }
    }

    private fun buildRecommendParams(collect: CollectModel, recommends: List<RecommendItemModel>): RatTrackerParam {
        val trackParam = RatTrackerParam()
        trackParam.ssc = view.ssc
        trackParam.pageName = view.pgn
        trackParam.targetElement = view.ssc + ":" + view.pgn + ".recommended_item"
        roomRatTracker.addCollectParams(trackParam, collect)
        // Needs a non-empty list; callers pass either the single clicked item or a list of at
        // least 3.
        val tag = recommends[0].trackingTag
        fillRecommendParams(trackParam, collect, tag)
        return trackParam
    }

    private fun getCategoryTrackingKeys(collect: CollectModel): Array<String?> {
        // Requires collect.item to be non-null, otherwise !! throws.
        return RoomRatTracker.keyArray(RoomRatTracker.categoryKey(collect.item!!.categoryId.toString()))
    }

    private fun getShopTrackingKeys(collect: CollectModel): Array<String?> {
        // Requires collect.item and its shop to be non-null, otherwise !! throws.
        return RoomRatTracker.keyArray(collect.item!!.shop!!.key.toString())
    }

    override fun onRecommendClick(itemModel: RecommendItemModel) {
        view.detailViewModel.collect?.let {
            val trackParam = buildRecommendParams(it, listOf(itemModel))
            // Replaces the collect's item ids set by buildRecommendParams with the clicked
            // recommendation's key.
            trackParam.itemIds = RoomRatTracker.keyArray(StringsKt.c(itemModel.key))
            trackParam.putIntegerOrEmpty("rank", view.detailViewModel.pageNumber)
            roomRatTracker.trackClick(trackParam.build())
        }
        view.detailViewModel.collect?.let { clone ->
            val clonedModel = clone.clone()
            // The clone gets the recommended item's URLs and key and is marked not deleted, so the
            // detail view shows the recommendation in place of the original item.
            val item = clonedModel.item.clone().apply {
                url = itemModel.url
                affiliateUrl = itemModel.affiliateUrl
                key = itemModel.key
                flgDeleted = false
            }
            clonedModel.item = item
            view.showCollect(clonedModel, true)
        }
    }

    /**
     * A null id does nothing; deletion runs only once the view hands back the id.
     */
    override fun deleteCollect(collectId: Long?) {
        collectId ?: return
        view.fetchCollect(collectId) {
            onDeleteCollectConfirmed(it)
        }
    }

    private fun onDeleteCollectConfirmed(collectId: Long) {
        disposables.add(collectRepository.deleteCollect(collectId)
                .doOnSubscribe(Consumer<Any> {
                    view.showLoading(null)
                }).doFinally(Action {
                    view.refresh()
                }).subscribe({ result ->
                    if ("ok" == result) {
                        view.detailViewModel.collect?.let { collect ->
                            collect.setCollected(false)
                            collect.item?.setCollected(false)
                            RoomCommonUtil.removeCollectFromCaches(cache, user.userId, collect)
                            // Only the parent's id and collected flag are set; subscribers to the
                            // event receive nothing else about the parent.
                            val parentCollect = CollectModel()
                            parentCollect.setId(collect.parentCollectId)
                            parentCollect.setCollected(false)
                            EventBus.getDefault().post(CollectDeletedEvent(collect, parentCollect))
                        }
                    } else {
                        view.showConfirm(2131820940, null)
                    }
                }) {
                    view.showConfirm(2131820940, null)
                })
    }

    override fun searchKeyword(keyword: String?) {
        if (Validation.isValidComment(keyword)) {
            view.detailViewModel.collectId?.let {
                disposables.add(collectRepository.postComment(it, keyword!!)
                        .doFinally(Action {
                            view.refresh()
                        })
                        .subscribe({ commentModel ->
                            view.addComment(commentModel)
                            view.detailViewModel.collect?.let { collect ->
                                collect.comments += 1
                                view.detailViewModel.pageLiveData.value = collect.comments
                                collect.isCommented = true
                                EventBus.getDefault().post(CollectCommentEvent(collect))
                            }
                            view.detailViewModel.followLiveData.value = true
                        }) { throwable ->
                            run {
                                throwable?.let {
                                    val responseBody = (it as? HttpException)?.response()
                                    responseBody?.let {
                                        val error = ApiError.parse(responseBody)
                                        when {
                                            // Error codes are matched as substrings of
                                            // messageCode; codes other than these three show
                                            // nothing.
                                            error.messageCode.contains("R119") ->
                                                view.showConfirm(2131820926, null)
                                            error.messageCode.contains("R151") ->
                                                view.showConfirm(2131820934, null)
                                            // The appended text starts at the first colon of the
                                            // server message, e.g. "E1: too long" appends ": too
                                            // long".
                                            error.messageCode.contains("R145") ->
                                                view.showErrorMessage(resource.getString(2131820905) +
                                                        error.message.substring(error.message.indexOf(":"), error.message.length))
                                        }
                                    }
                                }
                            }
                        })
            }
        } else if (keyword?.length ?: 0 > 500) {
            view.showMessage(2131820911)
        }
    }

    /**
     * Does nothing when logged out or already liked; the like event is tracked before the request
     * is sent.
     */
    override fun confirmDelete(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (ssoManager.isLoggedIn) {
            if (view.detailViewModel.collect?.isLiked == true) {
                return
            }
            view.detailViewModel.collect?.let { trackLikeEvent("like", "item", it) }
            view.detailViewModel.collectId?.apply {
                disposables.add(collectRepository.likeCollect(this)
                        .doFinally(Action {
                            view.refresh()
                        })
                        .subscribe({
                            view.detailViewModel.collect?.let { collect ->
                                collect.likes += 1
                                collect.isLiked = true
                                RoomCommonUtil.updateCollectCaches(
                                        cache,
                                        user.userId,
                                        collect)
                            }
                            AdjustROOM.trackLike(activity)
                            onSuccess()
                        }) {
                            // false restores isLiked to the not-liked state that held before the
                            // request.
                            onLikeUnlinkFail(it, onFail, false)
                        })
            }
        }
    }

    override fun cancelDelete(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (ssoManager.isLoggedIn) {
            // Does nothing when logged out or not currently liked.
            if (view.detailViewModel.collect?.isLiked != true) {
                return
            }
            view.detailViewModel.collect?.let { trackLikeEvent("unlike", "item", it) }
            view.detailViewModel.collectId?.apply {
                disposables.add(collectRepository.unlikeCollect(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(Action {
                            view.refresh()
                        })
                        .subscribe({
                            view.detailViewModel.collect?.also {
                                applyUnlike(it, onSuccess)
                            }
                        }) {
                            // true restores isLiked to the liked state that held before the
                            // request.
                            onLikeUnlinkFail(it, onFail, true)
                        })
            }
        }
    }

    override fun loadCollect(isNeedTrackCollect: Boolean, isNeedLoadSimilarItem: Boolean, callback: Action0?) {
        view.detailViewModel.collectId?.let {
            disposables.add(collectRepository.getCollect(it)
                    .doFinally(Action {
                        view.refresh()
                    })
                    .subscribe({
                        // setCollect must come first, because onShare, updateCommentState and
                        // loadCoupon read the collect back from the view model.
                        view.detailViewModel.setCollect(it)
                        onShare()
                        updateCommentState(it)
                        // Tracking is deferred into the coupon callback so that item_coupon
                        // reflects the coupon result.
                        loadCoupon {
                            if (isNeedTrackCollect) {
                                trackCollectDetail(it)
                            }
                        }
                        if (isNeedLoadSimilarItem) {
                            loadSimilarItems(it)
                        }
                        callback?.call()
                    }) { throwable ->
                        if (throwable is HttpException) {
                            throwable.response()?.let {
                                val error = ApiError.parse(it)
                                when {
                                    error.messageCode.contains("R119") ->
                                        view.showConfirm(2131820926, Action0 {
                                            view.hideLoading()
                                        })
                                    error.messageCode.contains("R151") ->
                                        view.showMessage(2131820934)
                                    else ->
                                        handleHttpError(error, throwable, 0)
                                }
                            }

                        } else {
                            handleError(throwable, 0)
                        }
                    })
        }
    }

    private fun updateCommentState(collect: CollectModel) {
        view.detailViewModel.followLiveData.value = collect.isCommented
        view.detailViewModel.pageLiveData.value = collect.comments
    }

    private fun loadCoupon(callback: () -> Unit) {
        view.detailViewModel.collect?.item?.let {
            // The item key is split on ":" and the second token is read as a number, e.g.
            // "100:200" gives 200; a non-numeric second token gives null.
            val itemId = it.key.split(":".toRegex())
                    .dropLastWhile { token -> token.isEmpty() }
                    .toTypedArray()[1]
                    .toLongOrNull()
            // The callback is attached to both hooks, so detail tracking waits for the coupon
            // check to finish instead of running before errorLiveData is set.
            disposables.add(collectRepository.isCouponAvailable(itemId, it.shop.key)
                    .doOnComplete(Action { callback() })
                    .doOnError(Consumer<Any> { callback() })
                    .subscribe { isAvailable ->
                        view.detailViewModel.errorLiveData.postValue(isAvailable == true)
                    }
            )
        }
    }

    private fun applyUnlike(model: CollectModel, onSuccess: () -> Unit) {
        // likes never goes below zero.
        if (model.likes > 0) {
            model.likes -= 1
        }
        model.isLiked = false
        RoomCommonUtil.updateCollectCaches(
                cache,
                user.userId,
                model)
        onSuccess()
    }

    /**
     * isLiked is the state to restore; it is applied before any error handling.
     */
    private fun onLikeUnlinkFail(it: Throwable, onFail: () -> Unit, isLiked: Boolean) {
        // restore the like state from before the request
        view.detailViewModel.collect?.isLiked = isLiked
        // Non-HTTP failures only restore the state and call onFail, with no message.
        if (it is HttpException) {
            val apiError = ApiError.parse(it.response())
            when {
                // A 400 response with R127 shows its own dialog and returns early, skipping the
                // general code checks below.
                apiError.code == 400 -> {
                    when {
                        apiError.messageCode.contains("R127") -> {
                            view.showConfirm(2131820928, null)
                            onFail()
                            return
                        }
                    }
                }
            }
            when {
                apiError.messageCode.contains("R119") ->
                    view.showConfirm(2131820926, Action0 { view.hideLoading() })
                apiError.messageCode.contains("R153") ->
                    view.showConfirm(2131820936, null)
                else ->
                    handleError(it, 0)
            }
        }
        onFail()
    }

    private fun loadSimilarItems(model: CollectModel) {
        // Similar items are fetched only when the item is deleted, sold out, or past its
        // reservation or purchase period.
        if (!arrayOf(RoomCommonUtil.ItemStatus.ItemStatusDeleted, RoomCommonUtil.ItemStatus.ItemStatusSoldOut,
                        RoomCommonUtil.ItemStatus.ReserveStatusAfter, RoomCommonUtil.ItemStatus.PurchaseStatusAfter)
                        .contains(RoomCommonUtil.getItemStatus(model.item))) {
            return
        }
        model.id?.apply {
            disposables.add(collectRepository.getSimilarItems(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ similarItems ->
                        val filteredItems: List<RecommendItemModel> = Stream.of(similarItems)
                                .filter { value ->
                                    val type = model.user?.type
                                    // For member and official users, recommendations without an
                                    // affiliate URL are dropped; other users keep all items.
                                    if (type == UserModel.UserType.member || type == UserModel.UserType.official) {
                                        StringUtils.isNotEmpty(value.affiliateUrl)
                                    } else true
                                }
                                .collect(Collectors.toList())
                        // Fewer than 3 usable items leaves the recommendation list unchanged; more
                        // than 10 are cut to the first 10.
                        if (filteredItems.size < 3) {
                            return@subscribe
                        }
                        view.detailViewModel.recommendItemsLiveData.value = if (filteredItems.size > 10) filteredItems.subList(0, 10) else filteredItems
                    }) {})
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (requestCode == 1101) {
            roomRatTracker.trackWebView("webview")
        }
        // Any result other than request code 1100 clears hasNext before calling onResume, so the
        // recommend impression can be tracked again, and the detail view is tracked again.
        if (requestCode != 1100) {
            view.detailViewModel.collect?.let {
                view.detailViewModel.hasNext = false
                onResume()
                trackCollectDetail(it)
            }
        }

        // The login handler is consulted only when the request-code-103 handler did not consume
        // the result, because || stops at the first true.
        return activityResultHandler.handleResult(requestCode, resultCode, intent) { view.onHandledActivityResult() } ||
                LoginRequest.LOGIN_RESULT.handleResult(requestCode, resultCode, intent) {
                    val afterLoginAction = LoginRequest.getAfterLoginAction(intent)
                    view.showLoading(null)
                    loadCollect(callback = Action0 {
                        view.refresh()
                        when (afterLoginAction) {
                            // After login, the action that required login is resumed on the
                            // freshly loaded collect.
                            LoginRequest.AfterLoginAction.collect -> CollectUtil.startCollect(activity, view.detailViewModel.collect)
                            LoginRequest.AfterLoginAction.like ->
                                if (view.detailViewModel.collect?.isLiked != true) {
                                    view.refreshView()
                                }
                            else -> {
                            }
                        }
                    })
                }
    }

    override fun goBack() {
        // A logged-out user is sent to login, tagged "other"; otherwise the view continues.
        if (!ssoManager.isLoggedIn) {
            val loginRequest = LoginRequestBuilder.create()
                    .setActivity(activity)
                    .build()
            loginRequest.tag = "other"
            loginRequest.launch()
        } else {
            view.proceedAfterLoginCheck()
        }
    }

    /**
     * A null id does nothing; comment deletion runs only once the view hands back the id.
     */
    override fun likeCollect(collectId: Long?) {
        collectId ?: return
        view.fetchCollect(collectId) {
            onDeleteCommentConfirmed(it)
        }
    }

    private fun onDeleteCommentConfirmed(collectId: Long) {
        disposables.add(collectRepository.deleteComment(collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Any> { view.showLoading(null) })
                .doFinally(Action { view.refresh() })
                .subscribe({
                    view.openCollect(collectId)
                    view.detailViewModel.collect?.apply {
                        // The count never goes below zero; updateCommentIcon refetches the collect
                        // and posts a comment event.
                        if (comments > 0) {
                            comments -= 1
                            view.detailViewModel.pageLiveData.value = comments
                            updateCommentIcon(true)
                        }
                    }
                }) { throwable ->
                    handleError(throwable, 0)
                    if (throwable is HttpException) {
                        val parse = ApiError.parse(throwable.response())
                        when {
                            parse.messageCode.contains("R119") -> view.showMessage(2131820926)
                            // R154 is handled like a success: the count drops by one, but no
                            // comment event is posted.
                            parse.messageCode.contains("R154") -> {
                                view.openCollect(collectId)
                                view.detailViewModel.collect?.apply {
                                    if (comments > 0) {
                                        comments -= 1
                                        view.detailViewModel.pageLiveData.value = comments
                                        updateCommentIcon(false)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    private fun updateCommentIcon(isPosted: Boolean) {
        view.detailViewModel.collectId?.apply {
            disposables.add(collectRepository.getCollect(this)
                    .subscribe({ collect ->
                        view.detailViewModel.setCollect(collect)
                        updateCommentState(collect)
                        if (isPosted) {
                            EventBus.getDefault().post(CollectCommentEvent(collect))
                        }
                    }) {})
        }
    }

    override fun onShare() {
        view.detailViewModel.collect?.also {
            // Sets loadingLiveData to false only when there are comments and the owner allows
            // them; while it stays null, loadComment loads nothing.
            if (it.comments > 0 && it.user.isFlgCommentable) {
                view.detailViewModel.loadingLiveData.value = false
            }
        }
    }

    override fun loadComment() {
        view.detailViewModel.loadingLiveData.value?.let { isMore ->
            view.detailViewModel.collectId?.let { collectId ->
                val nextRank = if (isMore) 5 else 3
                collectRepository.getComments(collectId, nextRank, view.detailViewModel.pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ collects ->
                            collects?.let {
                                view.detailViewModel.commentsLiveData.value = collects
                            }
                        }) {}
            }
        }
    }

    override fun onEdit() {
        view.detailViewModel.loadingLiveData.value = true
    }

    override fun onDelete() {
        view.detailViewModel.collect?.apply {
            val trackParam = RatTrackerParam()
            fillTrackingParams(trackParam, this)
            trackParam.targetElement = RoomRatTracker.buildTargetElement(view, "shop", "item")
            // The template turns a missing shop or id into the text "null".
            trackParam.putStringIfPresent("shop_id", "${item?.shop?.id}")
            roomRatTracker.addCollectParams(trackParam, this)
            roomRatTracker.trackClick(trackParam.build())
        }

        view.detailViewModel.collect?.item?.shop?.apply {
            resource.getString(2131821309)?.let {
                // e.g. shop id 42 gives "<base>shop/42?original_photo=0", where the base is the
                // resource string.
                val url = StringBuilder(it).append("shop/").append(id).toString()
                val uri = Uri.parse(url).buildUpon()
                        .appendQueryParameter("original_photo", "0")
                        .build()
                val intent = Intent(activity, SearchActivity::class.java)
                intent.data = uri
                intent.putExtra("shop_name", name)
                view.startActivityForResult(intent, 201)
            }
        }
    }

    override fun onRefresh() {
        // Without an item the view stays in loading; otherwise the collect is shown, a
        // go_to_ichiba event is tracked and the daily event is logged.
        if (view.detailViewModel.collect?.item == null) {
            view.detailViewModel.isLoading = true
        } else {
            view.detailViewModel.isLoading = false
            view.detailViewModel.collect?.let {
                view.showCollect(it, false)
                trackLikeEvent(null, "go_to_ichiba", it)
            }
            appboyService.logFirstIchibaDaily()
        }
    }

    override fun reloadRecentLikeUsers() {
        view.detailViewModel.collectId?.apply {
            disposables.add(collectRepository.getCollect(this)
                    .subscribe({ view.detailViewModel.setCollect(it) }) {})
        }
    }

    override fun onResume() {
        // hasNext limits the recommend impression to once until it is cleared, and only for a
        // logged-in view.
        if (view.detailViewModel.hasNext || !view.isLoggedIn) {
            return
        }
        view.detailViewModel.collect?.let { collect ->
            view.detailViewModel.recommendItemsLiveData.value?.takeIf { it.size >= 3 }?.let { recommends ->
                trackRecommendImpression(collect, recommends)
                view.detailViewModel.hasNext = true
            }
        }
    }

    companion object {
        /**
         * Null entries and entries with a null key are dropped.
         */
        private fun getRecommendItemKeys(list: List<RecommendItemModel?>): List<String> {
            return Stream.of(list)
                    .filter { recommendItemModel: RecommendItemModel? -> recommendItemModel != null && recommendItemModel.key != null }
                    .map { recommendItemModel: RecommendItemModel? -> StringsKt.c(recommendItemModel!!.key) }
                    .collect(Collectors.toList())
        }
    }

    init {
        // Injection happens here, so the lateinit fields are set before start() or any
        // subscription uses them.
        RoomApp.netComponent.inject(this)
        disposables.add(appUserObservable.doOnNext(Consumer<AppUser> { appUser ->
            user = appUser
        }).subscribe())
    }
}
