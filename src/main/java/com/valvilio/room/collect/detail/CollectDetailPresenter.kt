/*
 * Drives a collect's detail screen: it loads the collect by the view model's id, fills the shared
 * detailViewModel and the view from it, and handles likes, comments, deletion, pinning, coupons,
 * recommended and other items, and taps. Most requests go through collectRepository or
 * collectPinApi and are kept in disposables (or jobs for pinning), and each result is written back
 * to detailViewModel, which the view also reads. The constructor's init block injects the fields
 * and follows the current user, and the public init() then starts loading and the config, user and
 * session subscriptions. Tracking goes through roomRatTracker, with the page named by the view's
 * ssc and pgn. Like, unlike and delete also drop the collect from the caches under the current
 * user's id.
 */
package com.valvilio.room.collect.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.collect.CollectUtil
import com.valvilio.room.common.ActivityResultHandler
import com.valvilio.room.common.mvp.core.Action0
import com.valvilio.room.common.mvp.core.AndroidResource
import unnamed.ApiPresenter
import unnamed.CollectModelUpdateEvent
import unnamed.CollectPinApi
import unnamed.CollectPinEvent
import unnamed.VoidCallback
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.services.analytics.AdjustROOM
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import unnamed.RoomRatTracker
import com.valvilio.room.legacy.services.api.ApiError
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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

class CollectDetailPresenter(view: CollectDetailView, private val activity: Activity) : ApiPresenter<CollectDetailView>(view) {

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

    @Inject
    lateinit var collectPinApi: CollectPinApi

    /**
     * Everything added here goes into the base presenter's subscriptions, so it shares that
     * container's lifetime.
     */
    private val disposables get() = subscriptions

    /**
     * Consulted in onActivityResult before the login result; a result it handles for code 103
     * shows the report dialog.
     */
    private val activityResultHandler = ActivityResultHandler.forRequestCode(103)

    /**
     * Stays EMPTY until the subscription in init delivers a user; cache updates use this user's
     * id.
     */
    private var user: AppUser = AppUser.EMPTY

    /**
     * Call once after construction: the first loadCollect() uses the defaults, so it sends the
     * page view and loads similar items.
     */
    fun init() {
        // The remote flag decides whether items may open in the Ichiba app.
        disposables.add(configRepository.observeFlag().ioToMain().subscribe {
            val isEnabled: Boolean = it
            with(view.detailViewModel) {
                canDeepLink = isEnabled
            }
            Timber.d("Remote config, deep link is enabled $isEnabled")
        })
        loadCollect()
        // distinctUntilChanged skips a user equal to the last one; each new user reloads the
        // collect with no page view, but with similar items.
        disposables.add(uiState.distinctUntilChanged().doOnNext(Consumer<AppUser> { loadCollect(false, true, null) }).subscribe())
        // A non-empty session with a user fills avatar, name and rank; an empty session clears
        // only avatar and name, so userRank keeps its last value.
        disposables.add(sessionObservable.doOnNext(Consumer<Session> {
            if (it?.user != null && it !== Session.EMPTY) {
                view.detailViewModel.userImageUrl.value = it.accessToken?.additionalParameters?.get("room_userImageAvatarUrl")
                view.detailViewModel.userFullName = it.user?.fullname
                view.detailViewModel.userRank = it.user?.rank
            } else {
                view.detailViewModel.userImageUrl.value = null
                view.detailViewModel.userFullName = null
            }
        }).doOnComplete(Action {
            view.detailViewModel.userImageUrl.value = null
            view.detailViewModel.userFullName = null
        }).subscribe())
    }

    /**
     * Sends the page view. fillTrackingParams reads collect.item and its shop with !!, so both
     * must be set. item_coupon is "1" only when couponVisible is exactly true, so a null value
     * sends "0"; loadCollect calls this from the coupon callback, so the flag is already settled.
     */
    private fun trackCollectDetail(collect: CollectModel) {
        val trackParam = RatTrackerParam()
        fillTrackingParams(trackParam, collect)
        roomRatTracker.addCollectParams(trackParam, collect)
        if (collect.item != null) {
            trackParam.putString("item_status", collect.item?.let { roomRatTracker.getSaleStatusLabel(it) })
        }
        trackParam.putString("item_coupon", if (view.detailViewModel.couponVisible.value == true) "1" else "0")
        roomRatTracker.trackPageViewWithRef(trackParam.build())
    }

    /**
     * ritemid holds the recommended keys in tracker form, for example "12:34" sent as "12/34";
     * items with a null key are left out.
     */
    private fun trackRecommendImpression(collect: CollectModel, recommends: List<RecommendItemModel>) {
        val trackParam = buildRecommendParams(collect, recommends)
        val recommendIds = getRecommendItemKeys(recommends)
        trackParam.putArray("ritemid", roomRatTracker.toJsonArray(recommendIds))
        roomRatTracker.trackAppearParams(trackParam.build())
    }

    /**
     * Fills the page, item, genre, shop and shop url fields that both the page view and the shop
     * click send.
     */
    private fun fillTrackingParams(rat: RatTrackerParam, collect: CollectModel) {
        rat.setSsc(view.ssc)
        rat.setPageName(view.pgn)
        rat.setItemIds(RoomRatTracker.collectItemIds(collect))
        rat.setGenreIds(getCategoryTrackingKeys(collect))
        rat.setShopIds(getShopTrackingKeys(collect))
        rat.setShopUrl(collect.item?.shop?.associateKey)
    }

    /**
     * itemid lists the collect's own items, not the recommended ones; rtg is added only when the
     * tag is present.
     */
    private fun fillRecommendParams(rat: RatTrackerParam, collect: CollectModel, tag: String?) {
        val collectIds = RoomRatTracker.collectItemIds(collect).toList()
        rat.putArray("itemid", roomRatTracker.toJsonArray(collectIds))
        rat.putStringIfPresent("rtg", tag)
        rat.putStringIfPresent("rpl", "collect_similar_android")
    }

    /**
     * ssc and pgn go in first, so they are sent even when collectJson returns null and cp is left
     * out. When type is the item-opening tap's type, the JSON also gets item_coupon and a rank.
     * Any NullPointerException from the tracker calls drops the event and is only logged.
     */
    private fun trackLikeEvent(event: String?, type: String, collect: CollectModel) {
        val params: MutableMap<String, Any?> = HashMap()
        params["ssc"] = view.ssc
        params["pgn"] = view.pgn
        try {
            roomRatTracker.fillCollectParams(params, collect)
            val json = roomRatTracker.collectJson(collect)
            if (json != null) {
                if (type == "go_to_ichiba") {
                    json.put("item_coupon", if (view.detailViewModel.couponVisible.value == true) "1" else "0")
                    addCustomLoginUserRank(json)
                }
                params["cp"] = json
            }
            val likeTag = roomRatTracker.buildTargetElement(view, event, type)
            // The page "ssc:pgn" is the ref and the like tag the target.
            roomRatTracker.putRefAndTarget(params, view.ssc + ":" + view.pgn, likeTag)
            roomRatTracker.sendEvent("like", params)
        } catch (e: NullPointerException) {
            Timber.d("RoomRatTracker", e.message)
        }
    }

    /**
     * The JSON first gets an empty rank, and fetchUser's callback overwrites it with the rank as
     * text only when it delivers a user. It writes into the same object that trackLikeEvent puts
     * under cp.
     */
    private fun addCustomLoginUserRank(json: JSONObject) {
        try {
            // empty rank until the logged-in user's rank is fetched
            json.put("rank", "")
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

    /**
     * The tag comes from the first element, so recommends must not be empty.
     * trackRecommendImpression only passes lists of 3 or more, and onRecommendItemClicked passes a
     * one-element list.
     */
    private fun buildRecommendParams(collect: CollectModel, recommends: List<RecommendItemModel>): RatTrackerParam {
        val trackParam = RatTrackerParam()
        trackParam.setSsc(view.ssc)
        trackParam.setPageName(view.pgn)
        trackParam.setTargetElement(view.ssc + ":" + view.pgn + ".recommended_item")
        roomRatTracker.addCollectParams(trackParam, collect)
        val tag = recommends[0].trackingTag
        fillRecommendParams(trackParam, collect, tag)
        return trackParam
    }

    private fun getCategoryTrackingKeys(collect: CollectModel): Array<String> {
        // The category id is turned into text and split into genre ids by the tracker.
        return roomRatTracker.toStringArray(roomRatTracker.extractGenre(collect.item!!.categoryId.toString()))
    }

    private fun getShopTrackingKeys(collect: CollectModel): Array<String> {
        return roomRatTracker.toStringArray(collect.item!!.shop!!.key.toString())
    }

    /**
     * The click is sent with the item id swapped for the clicked item's key, and the user's rank
     * or an empty value. The item screen then opens with a copy of the collect whose item has the
     * recommended item's urls and key and is marked not deleted. When the collect has no item, the
     * copy's item stays null.
     */
    fun onRecommendItemClicked(itemModel: RecommendItemModel) {
        view.detailViewModel.collect?.let {
            val trackParam = buildRecommendParams(it, listOf(itemModel))
            trackParam.setItemIds(roomRatTracker.toStringArray(itemKey(itemModel.key)))
            trackParam.putIntegerOrEmpty("rank", view.detailViewModel.userRank)
            roomRatTracker.trackClickParams(trackParam.build())
        }
        view.detailViewModel.collect?.let { clone ->
            val clonedModel = clone.copy()
            val item = clonedModel.item?.copy()?.apply {
                url = itemModel.url
                affiliateUrl = itemModel.affiliateUrl
                key = itemModel.key
                isFlgDeleted = false
            }
            clonedModel.item = item
            view.openItemDetail(clonedModel, true)
        }
    }

    /**
     * A null id does nothing.
     */
    fun deleteCollect(collectId: Long?) {
        collectId ?: return
        // There is no confirmation step here: a non-null id goes straight to the request.
        onDeleteCollectConfirmed(collectId)
    }

    /**
     * The loading dialog covers the request. Only the result "ok" counts as success: it marks the
     * collect and its item uncollected, drops it from the caches, posts an update with a parent
     * model that carries only parentCollectId and is marked uncollected, and closes the screen.
     * Any other result or an error shows the uncollect-failed dialog; with no collect loaded, "ok"
     * does nothing.
     */
    private fun onDeleteCollectConfirmed(collectId: Long) {
        disposables.add(collectRepository.getShareUrl(collectId)
                .doOnSubscribe(Consumer<Any> {
                    view.showLoadingDialog(null)
                }).doFinally(Action {
                    view.hideLoadingDialog()
                }).subscribe({ result ->
                    if ("ok" == result) {
                        view.detailViewModel.collect?.let { collect ->
                            collect.isCollected = false
                            collect.item?.isCollected = false
                            RoomCommonUtil.removeCollectFromCaches(cache, user.userId, collect)
                            val parentCollect = CollectModel(_id = collect.parentCollectId)
                            parentCollect.isCollected = false
                            EventBus.getDefault().post(CollectModelUpdateEvent(collect, parentCollect))
                            view.closeView()
                        }
                    } else {
                        view.showErrorDialog(R.string.error_uncollect_failed, null)
                    }
                }) {
                    view.showErrorDialog(R.string.error_uncollect_failed, null)
                })
    }

    /**
     * Text that passes isValidText is sent for the loaded collect id. Success appends the comment,
     * raises the count by one, marks the collect commented and posts CollectCommentEvent;
     * commented becomes true even when no collect is loaded.
     */
    fun postComment(keyword: String?) {
        if (Validation.isValidText(keyword)) {
            view.detailViewModel.collectId?.let {
                disposables.add(collectRepository.addComment(it, keyword!!)
                        .doFinally(Action {
                            view.hideLoadingDialog()
                        })
                        .subscribe({ commentModel ->
                            view.addNewComment(commentModel)
                            view.detailViewModel.collect?.let { collect ->
                                collect.comments += 1
                                view.detailViewModel.commentCount.value = collect.comments
                                collect.isCommented = true
                                EventBus.getDefault().post(CollectCommentEvent(collect))
                            }
                            view.detailViewModel.commented.value = true
                        }) { throwable ->
                            run {
                                // Only an HttpException with a response shows a dialog, and only
                                // for the three codes; any other failure is silent.
                                throwable?.let {
                                    val responseBody = (it as? HttpException)?.response()
                                    responseBody?.let {
                                        val error = ApiError.parse(responseBody)
                                        when {
                                            error.messageCode.contains("R119") ->
                                                view.showErrorDialog(R.string.error_r119, null)
                                            error.messageCode.contains("R151") ->
                                                view.showErrorDialog(R.string.error_r151, null)
                                            // The dialog text is the foul-language string plus the
                                            // message from its first ":" on, for example
                                            // "bad:word" adds ":word"; a message with no colon
                                            // adds nothing.
                                            error.messageCode.contains("R145") ->
                                                view.showErrorDialog(resource.getString(R.string.error_foul_language) +
                                                        error.message.substring(error.message.indexOf(":").let { i -> if (i < 0) error.message.length else i }, error.message.length))
                                        }
                                    }
                                }
                            }
                        })
            }
        } else if (keyword?.length ?: 0 > 500) {
            // Reached only for text that isValidText rejects: null counts as length 0, text over
            // 500 characters gets the too-long dialog, and other rejected text is dropped with no
            // message.
            view.showErrorDialog(R.string.error_input_text_too_long)
        }
    }

    /**
     * Does nothing, and calls neither callback, when logged out or already liked. Success adds one
     * like, sets isLiked, drops the collect from the caches, reports the like to analytics and
     * calls onSuccess. A failure goes to onLikeUnlinkFail, which resets isLiked to false.
     */
    fun like(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (ssoManager.isLoggedIn) {
            if (view.detailViewModel.collect?.isLiked == true) {
                return
            }
            view.detailViewModel.collect?.let { trackLikeEvent("like", "item", it) }
            view.detailViewModel.collectId?.apply {
                disposables.add(collectRepository.followCollect(this)
                        .doFinally(Action {
                            view.hideLoadingDialog()
                        })
                        .subscribe({
                            view.detailViewModel.collect?.let { collect ->
                                collect.likes += 1
                                collect.isLiked = true
                                RoomCommonUtil.removeCollectFromCaches(
                                        cache,
                                        user.userId,
                                        collect)
                            }
                            AdjustROOM.trackLike(activity)
                            onSuccess()
                        }) {
                            onLikeUnlinkFail(it, onFail, false)
                        })
            }
        }
    }

    /**
     * The mirror of like: it runs only when logged in and currently liked, and a failure sets
     * isLiked back to true.
     */
    fun unlike(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (ssoManager.isLoggedIn) {
            if (view.detailViewModel.collect?.isLiked != true) {
                return
            }
            view.detailViewModel.collect?.let { trackLikeEvent("unlike", "item", it) }
            view.detailViewModel.collectId?.apply {
                disposables.add(collectRepository.unfollowCollect(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(Action {
                            view.hideLoadingDialog()
                        })
                        .subscribe({
                            view.detailViewModel.collect?.also {
                                applyUnlike(it, onSuccess)
                            }
                        }) {
                            onLikeUnlinkFail(it, onFail, true)
                        })
            }
        }
    }

    /**
     * With no collectId nothing is requested and callback never runs; callback runs only after a
     * successful load. Success stores the collect, prepares comments, shows contained collections
     * and loads the coupon, and the page view is sent from the coupon callback so it carries the
     * coupon state. The flags let reloads skip the page view or similar items.
     */
    fun loadCollect(isNeedTrackCollect: Boolean = true, isNeedLoadSimilarItem: Boolean = true, callback: Action0? = null) {
        view.detailViewModel.collectId?.let {
            disposables.add(collectRepository.getCollect(it)
                    .doFinally(Action {
                        view.hideLoadingDialog()
                    })
                    .subscribe({
                        view.detailViewModel.collect = it
                        initComments()
                        updateCommentState(it)
                        view.showContainedCollections(it.collections)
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
                                        view.showErrorDialog(R.string.error_r119, VoidCallback {
                                            view.hideLoadingDialog()
                                        })
                                    error.messageCode.contains("R151") ->
                                        view.showErrorDialog(R.string.error_r151)
                                    else ->
                                        handleHttpStatus(error, throwable, 0)
                                }
                            }

                        } else {
                            handleThrowable(throwable, 0)
                        }
                    })
        }
    }

    private fun updateCommentState(collect: CollectModel) {
        view.detailViewModel.commented.value = collect.isCommented
        view.detailViewModel.commentCount.value = collect.comments
    }

    /**
     * The item id is the part after the first ":" of item.key, for example "shop:12345" gives
     * 12345 and a non-numeric part gives null. The key must have a non-empty part after a colon,
     * or the [1] index throws. The callback runs on completion or error, so the page view is sent
     * either way; with no item it never runs.
     */
    private fun loadCoupon(callback: () -> Unit) {
        view.detailViewModel.collect?.item?.let {
            val itemId = it.key.split(":".toRegex())
                    .dropLastWhile { token -> token.isEmpty() }
                    .toTypedArray()[1]
                    .toLongOrNull()
            disposables.add(collectRepository.updateCollectOrder(itemId, it.shop?.key)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(Action { callback() })
                    .doOnError(Consumer<Any> { callback() })
                    .subscribe({ isAvailable ->
                        view.detailViewModel.couponVisible.value = isAvailable == true
                    }) {}
            )
        }
    }

    /**
     * Likes never drop below zero; isLiked is cleared and the cache entry dropped even when the
     * count is already 0.
     */
    private fun applyUnlike(model: CollectModel, onSuccess: () -> Unit) {
        if (model.likes > 0) {
            model.likes -= 1
        }
        model.isLiked = false
        RoomCommonUtil.removeCollectFromCaches(
                cache,
                user.userId,
                model)
        onSuccess()
    }

    /**
     * isLiked is the value to restore. A 400 with R127 shows its dialog and returns at once; any
     * other HTTP error falls through to the second when. onFail runs exactly once on every path,
     * and a non-HTTP error only calls onFail.
     */
    private fun onLikeUnlinkFail(it: Throwable, onFail: () -> Unit, isLiked: Boolean) {
        // restore the like state from before the request
        view.detailViewModel.collect?.isLiked = isLiked
        if (it is HttpException) {
            val apiError = ApiError.parse(it.response())
            when {
                apiError.code == 400 -> {
                    when {
                        apiError.messageCode.contains("R127") -> {
                            view.showErrorDialog(R.string.error_r127, null)
                            onFail()
                            return
                        }
                    }
                }
            }
            when {
                apiError.messageCode.contains("R119") ->
                    view.showErrorDialog(R.string.error_r119, VoidCallback { view.hideLoadingDialog() })
                apiError.messageCode.contains("R153") ->
                    view.showErrorDialog(R.string.error_r153, null)
                // The body reads once: the status handling gets the error parsed above.
                else ->
                    handleHttpStatus(apiError, it, 0)
            }
        }
        onFail()
    }

    /**
     * Similar items load only when the item is deleted, sold out, or past its reserve or purchase
     * status. For member and official owners, items with an empty affiliateUrl are dropped. Fewer
     * than 3 left leaves recommendItems as it was, and more than 10 are cut to the first 10, so 12
     * becomes 10 and 2 shows nothing; errors are ignored.
     */
    private fun loadSimilarItems(model: CollectModel) {
        if (!arrayOf(RoomCommonUtil.ItemStatus.ItemStatusDeleted, RoomCommonUtil.ItemStatus.ItemStatusSoldOut,
                        RoomCommonUtil.ItemStatus.ReserveStatusAfter, RoomCommonUtil.ItemStatus.PurchaseStatusAfter)
                        .contains(RoomCommonUtil.getItemStatus(model.item))) {
            return
        }
        model.id?.apply {
            disposables.add(collectRepository.getRecommendItems(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ similarItems ->
                        val filteredItems: List<RecommendItemModel> = Stream.of(similarItems)
                                .filter { value ->
                                    val type = model.user?.type
                                    if (type == UserModel.UserType.member || type == UserModel.UserType.official) {
                                        !StringUtils.isEmpty(value.affiliateUrl)
                                    } else true
                                }
                                .collect(Collectors.toList())
                        if (filteredItems.size < 3) {
                            return@subscribe
                        }
                        view.detailViewModel.recommendItems.value = if (filteredItems.size > 10) filteredItems.subList(0, 10) else filteredItems
                    }) {})
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Back from the item's web view: the next page view names it as its ref.
        if (requestCode == 1101) {
            roomRatTracker.ref = "webview"
        }
        // For every code except 1100, a loaded collect gets its recommend impression flag cleared,
        // the impression re-checked and the page view sent again.
        if (requestCode != 1100) {
            view.detailViewModel.collect?.let {
                view.detailViewModel.recommendImpressionTracked = false
                checkRecommendItemsImpression()
                trackCollectDetail(it)
            }
        }

        // The || stops at the first handler that accepts the result, and the method returns
        // whether either did.
        return activityResultHandler.handleResult(requestCode, resultCode, intent) { view.showReportDialog() } ||
                LoginRequest.LOGIN_RESULT.handleResult(requestCode, resultCode, intent) {
                    // After a login, the collect is reloaded under a loading dialog, and only then
                    // does the saved action run, so like is skipped when the reload shows the
                    // collect already liked.
                    val afterLoginAction = LoginRequest.getAfterLoginAction(intent)
                    view.showLoadingDialog(null)
                    loadCollect(callback = Action0 {
                        view.hideLoadingDialog()
                        when (afterLoginAction) {
                            LoginRequest.AfterLoginAction.collect -> CollectUtil.startCollect(activity, view.detailViewModel.collect)
                            LoginRequest.AfterLoginAction.like ->
                                if (view.detailViewModel.collect?.isLiked != true) {
                                    view.likeCollect()
                                }
                            else -> {
                            }
                        }
                    })
                }
    }

    /**
     * A logged-out user is sent to login with the tag "other" instead of the report screen.
     */
    fun onReportClicked() {
        if (!ssoManager.isLoggedIn) {
            val loginRequest = LoginRequestBuilder.create()
                    .setActivity(activity)
                    .build()
            loginRequest.tag = "other"
            loginRequest.launch()
        } else {
            view.openReport()
        }
    }

    /**
     * The confirmation dialog hands back the id, and a null there cancels.
     */
    fun deleteComment(collectId: Long?) {
        collectId ?: return
        view.showDeleteCommentConfirm(collectId) {
            it?.let { onDeleteCommentConfirmed(it) }
        }
    }

    /**
     * Success removes the comment and, when the count is above zero, lowers it and refetches the
     * collect, which posts CollectCommentEvent. R154 is handled the same on screen, but its
     * refetch posts no event. R119 shows its dialog, other HTTP errors go to handleHttpStatus, and
     * other failures go to handleThrowable.
     */
    private fun onDeleteCommentConfirmed(collectId: Long) {
        disposables.add(collectRepository.getShareText(collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Any> { view.showLoadingDialog(null) })
                .doFinally(Action { view.hideLoadingDialog() })
                .subscribe({
                    view.removeComment(collectId)
                    view.detailViewModel.collect?.apply {
                        if (comments > 0) {
                            comments -= 1
                            view.detailViewModel.commentCount.value = comments
                            updateCommentIcon(true)
                        }
                    }
                }) { throwable ->
                    if (throwable is HttpException) {
                        val parse = ApiError.parse(throwable.response())
                        when {
                            parse.messageCode.contains("R119") -> view.showErrorDialog(R.string.error_r119)
                            parse.messageCode.contains("R154") -> {
                                view.removeComment(collectId)
                                view.detailViewModel.collect?.apply {
                                    if (comments > 0) {
                                        comments -= 1
                                        view.detailViewModel.commentCount.value = comments
                                        updateCommentIcon(false)
                                    }
                                }
                            }
                            else -> handleHttpStatus(parse, throwable, 0)
                        }
                    } else {
                        handleThrowable(throwable, 0)
                    }
                })
    }

    /**
     * Replaces the loaded collect with a fresh copy and its comment state; errors are ignored and
     * leave the old collect.
     */
    private fun updateCommentIcon(isPosted: Boolean) {
        view.detailViewModel.collectId?.apply {
            disposables.add(collectRepository.getCollect(this)
                    .subscribe({ collect ->
                        view.detailViewModel.collect = collect
                        updateCommentState(collect)
                        if (isPosted) {
                            EventBus.getDefault().post(CollectCommentEvent(collect))
                        }
                    }) {})
        }
    }

    private fun initComments() {
        // keepLoadedComments is never cleared here, so a value from an earlier load or from
        // loadMoreComments stays.
        view.detailViewModel.collect?.also {
            // Sets keepLoadedComments to false only when there are comments and the owner allows
            // them; while it stays null, loadComments loads nothing.
            if (it.comments > 0 && it.user?.isFlgCommentable == true) {
                view.detailViewModel.keepLoadedComments.value = false
            }
        }
    }

    /**
     * Nothing loads while keepLoadedComments is null. The request passes 5 once it is true and 3
     * while it is false, together with loadedCommentCount; a null result or an error leaves the
     * list unchanged.
     */
    fun loadComments() {
        view.detailViewModel.keepLoadedComments.value?.let { isMore ->
            view.detailViewModel.collectId?.let { collectId ->
                val nextRank = if (isMore) 5 else 3
                disposables.add(collectRepository.getComments(collectId, nextRank, view.detailViewModel.loadedCommentCount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ collects ->
                            collects?.let {
                                view.detailViewModel.comments.value = collects
                            }
                        }) {})
            }
        }
    }

    fun loadMoreComments() {
        // Sends no request itself; it only makes the next loadComments pass 5.
        view.detailViewModel.keepLoadedComments.value = true
    }

    /**
     * The click is tracked first, then the shop search opens at the share prefix plus "shop/<id>"
     * with original_photo=0, for example prefix P and id 42 give P + "shop/42?original_photo=0".
     * With no prefix string or no shop, nothing opens.
     */
    fun onShopClicked() {
        view.detailViewModel.collect?.apply {
            val trackParam = RatTrackerParam()
            fillTrackingParams(trackParam, this)
            trackParam.setTargetElement(roomRatTracker.buildTargetElement(view, "shop", "item"))
            trackParam.putStringIfPresent("shop_id", "${item?.shop?.id}")
            roomRatTracker.addCollectParams(trackParam, this)
            roomRatTracker.trackClickParams(trackParam.build())
        }

        view.detailViewModel.collect?.item?.shop?.apply {
            resource.getString(R.string.sns_share_url_prefix)?.let {
                val url = StringBuilder(it).append("shop/").append(id).toString()
                val uri = Uri.parse(url).buildUpon()
                        .appendQueryParameter("original_photo", "0")
                        .build()
                view.openShopSearch(uri, name)
            }
        }
    }

    /**
     * With no item loaded yet, it only records in shouldOpenItemOnLoad that the item should open
     * once loaded. Otherwise it clears that flag, opens the item, sends the tap through
     * trackLikeEvent and logs the daily event.
     */
    fun onGoToIchibaClicked() {
        if (view.detailViewModel.collect?.item == null) {
            view.detailViewModel.shouldOpenItemOnLoad = true
        } else {
            view.detailViewModel.shouldOpenItemOnLoad = false
            view.detailViewModel.collect?.let {
                view.openItemDetail(it, false)
                trackLikeEvent(null, "go_to_ichiba", it)
            }
            appboyService.logFirstIchibaDaily()
        }
    }

    /**
     * Only replaces the loaded collect: comment state, coupon and tracking are not refreshed, and
     * errors are ignored.
     */
    fun onUserUpdated() {
        view.detailViewModel.collectId?.apply {
            disposables.add(collectRepository.getCollect(this)
                    .subscribe({ view.detailViewModel.collect = it }) {})
        }
    }

    fun checkRecommendItemsImpression() {
        // recommendImpressionTracked limits the recommend impression to once until it is cleared,
        // and only for a logged-in user with the items on screen.
        if (view.detailViewModel.recommendImpressionTracked || !ssoManager.isLoggedIn || !view.isRecommendItemsVisible()) {
            return
        }
        view.detailViewModel.collect?.let { collect ->
            view.detailViewModel.recommendItems.value?.takeIf { it.size >= 3 }?.let { recommends ->
                trackRecommendImpression(collect, recommends)
                view.detailViewModel.recommendImpressionTracked = true
            }
        }
    }

    /** Reloads this screen's collect after it was edited elsewhere. */
    fun refreshCollect(collectId: Long) {
        if (collectId == view.detailViewModel.collectId) {
            // Reloads without a page view but with similar items.
            loadCollect(false)
        }
    }

    /**
     * Refreshes couponVisible with no tracking afterwards.
     */
    fun loadCouponAvailability() = loadCoupon {}

    fun pinCollect() = setPinned(true)

    fun unpinCollect() = setPinned(false)

    // The screen and the rooms that list the collect hear of the new pin state through
    // CollectPinEvent.
    private fun setPinned(pinned: Boolean) {
        // Does nothing with no collect loaded. Pin and unpin send the same map under different
        // parameter names. If the call throws, the lines after it are skipped, so isPinned and the
        // event stay unchanged.
        val collect = view.detailViewModel.collect ?: return
        val id = collect.id
        jobs.add(scope.launch {
            val params = mapOf("global_collect_id" to id)
            if (pinned) collectPinApi.pinCollect(requestBody = params) else collectPinApi.unpinCollect(request = params)
            collect.isPinned = pinned
            EventBus.getDefault().post(CollectPinEvent(id, pinned))
        })
    }

    /**
     * Runs in the caller's coroutine and updates both the model and the view from the server's pin
     * state.
     */
    suspend fun refreshPinnedState(collectId: Long) {
        val isPinned = collectPinApi.getPinStatus(collectId).data.isPinned
        view.detailViewModel.collect?.isPinned = isPinned
        view.setPinned(isPinned)
    }

    /** Only a collect opened with its pin state (from its owner's room) can be pinned here. */
    fun canPin(): Boolean = view.detailViewModel.isPinned != null

    /**
     * Opens another detail screen for the tapped collect, passing false as the last argument.
     */
    fun onOtherCollectClicked(collect: CollectModel) {
        view.launchActivity(CollectDetailActivity.createIntent(activity, collect.id, collect.name, false))
    }

    fun onOtherCollectUserClicked(collect: CollectModel) {
        // Does nothing when the collect has no user.
        collect.user?.let { view.launchActivity(MyRoomActivity.createIntent(activity, user = it)) }
    }

    /**
     * Sends the zoom tap with the collect's tracking fields.
     */
    fun onImageZoomed(collect: CollectModel) {
        val trackParam = RoomRatTracker.createParam(view)
        trackParam.setTargetElement(roomRatTracker.buildTargetElement(view, "zoom", "image"))
        roomRatTracker.addCollectParams(trackParam, collect)
        roomRatTracker.trackClickParams(trackParam.build())
    }

    /** The other items' impression, once while they are on screen. */
    fun checkOtherItemsImpression() {
        // Nothing is sent while the data is missing, the list is empty, the section is off screen,
        // or the flag is set.
        val others = view.detailViewModel.otherItems.value ?: return
        if (view.detailViewModel.otherImpressionTracked || others.collectListItems.isEmpty() || !view.isOtherItemsVisible()) {
            return
        }
        val trackParam = RoomRatTracker.createParam(view)
        trackParam.setTargetElement(view.ssc + ":" + view.pgn + ".other_item")
        trackParam.putArray("colle_id", roomRatTracker.toJsonArray(others.collectListItems.map { it.id }))
        others.rtg?.let { trackParam.putArray("rtg", roomRatTracker.toJsonArray(it)) }
        roomRatTracker.trackAppearParams(trackParam.build())
        // Nothing in this class clears the flag, so only one impression is sent per presenter
        // unless code elsewhere resets it.
        view.detailViewModel.otherImpressionTracked = true
    }

    companion object {
        // A recommended item's key "shop:item" as the tracker's item id "shop/item".
        private fun itemKey(key: String?): String = key.orEmpty().replace(":", "/")

        /**
         * Null entries and entries with a null key are skipped, and the rest keep their order in
         * tracker form.
         */
        private fun getRecommendItemKeys(list: List<RecommendItemModel?>): List<String> {
            return Stream.of(list)
                    .filter { recommendItemModel: RecommendItemModel? -> recommendItemModel != null && recommendItemModel.key != null }
                    .map { recommendItemModel: RecommendItemModel? -> itemKey(recommendItemModel!!.key) }
                    .collect(Collectors.toList())
        }
    }

    /**
     * As the last initializer it runs after user is set to EMPTY, so each uiState value overwrites
     * that default and is not itself overwritten. inject comes first so the injected fields are
     * ready before anything uses them.
     */
    init {
        RoomApp.netComponent.inject(this)
        disposables.add(uiState.doOnNext(Consumer<AppUser> { appUser ->
            user = appUser
        }).subscribe())
    }
}
