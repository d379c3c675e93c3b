/*
 * Handles one collect card: it turns the view's like, pin, delete, edit, user and image clicks
 * into tracking, navigation and network calls, reading and updating the state in view.viewModel,
 * mainly currentCollect. RxJava work is kept in disposables and coroutine work in jobs, and
 * results come back through LiveData posts, listener callbacks, cache updates and EventBus events.
 * init subscribes to the user stream that keeps CollectViewModel.lastViewedId current, and the
 * like, delete and image handlers read that value. For the first positions, an image-load trace
 * starts in setPosition and ends after two image callbacks.
 */
package com.valvilio.room.common.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.search.image.ImageSearchActivity
import com.valvilio.room.services.analytics.AdjustROOM
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import unnamed.RoomRatTracker
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.eventbus.CollectLikeEvent
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.ApiPresenter
import unnamed.CollectContract
import unnamed.CollectModelUpdateEvent
import unnamed.CollectPinApi
import unnamed.CollectPinEvent
import unnamed.CollectPresenter2
import unnamed.SharedElementTransition

class CollectPresenter(view: CollectContract) : ApiPresenter<CollectContract>(view), CollectPresenter2 {
    /**
     * This and the other lateinit fields are filled by the inject call in the init block, so they
     * are set once construction finishes.
     */
    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var collectRepository: CollectRepository
    @Inject lateinit var appUser: Observable<AppUser>
    @Inject lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper
    @Inject lateinit var cache: AsyncCache<Any>
    @Inject lateinit var ssoManager: SSOManager
    @Inject lateinit var collectPinApi: CollectPinApi

    /**
     * Alias for the inherited subscriptions container, which holds every Rx subscription made
     * here.
     */
    private val disposables get() = subscriptions

    init {
        RoomApp.netComponent.inject(this)
    }

    private fun launchForResult(intent: Intent, requestCode: Int, bundle: Bundle?) {
        // If a fragment is present it starts the activity, so the result goes back to that
        // fragment and not to its host activity.
        if (view.viewModel.fragment != null) {
            view.viewModel.fragment?.startActivityForResult(intent, requestCode, bundle)
        } else {
            view.viewModel.activity?.startActivityForResult(intent, requestCode, bundle)
        }
    }

    /**
     * Passing null only clears the measurement. A non-null one resets both image counters to zero
     * before its trace starts, so finishImageMeasurement counts callbacks from a clean state.
     */
    private fun setPerformanceMeasurement(performance: ImagePerformanceMeasurement?) {
        val viewModel = view.viewModel
        viewModel.performance = performance
        performance?.let {
            viewModel.columnCount = 0
            viewModel.rowCount = 0
            it.start()
        }
    }

    private fun trackLongPress(positive: String) {
        val builder = RatTrackerParam()
        builder.setSsc("myroom")
        builder.setPageName("myroom_item")
        // The suffix is joined directly into the element name, so trackLongPress("edit") gives
        // "myroom:myroom_item.longpressedit.item".
        builder.setTargetElement("myroom:myroom_item.longpress$positive.item")
        builder.putLong("colle_id", view.viewModel.currentCollect?.id)
        builder.putLong("colle_category_id", view.viewModel.currentCollect?.item?.categoryLv1Id)
        roomRatTracker.trackClickParams(builder.build())
    }

    private fun finishImageMeasurement() {
        with(view.viewModel) {
            // Finishes after two image callbacks in total, columnCount from onImageLoaded and
            // rowCount from onImageLoadFailed. For example, one of each gives recordDimensions(1,
            // 1). Clearing performance means it is recorded once.
            if (columnCount + rowCount == 2) {
                this.performance?.recordDimensions(columnCount, rowCount)
                this.performance = null
            }
        }
    }

    /**
     * Updates optimistically: the listener sees -1 and following is disabled before the request,
     * and both are undone if the request fails. The count posted on success comes from the likes
     * value captured before the call, with a floor of zero, so a collect with 0 likes stays at 0.
     */
    private fun unlikeCollect() {
        val viewModel = view.viewModel
        viewModel.currentCollect?.let { collect ->
            viewModel.likeCountListener?.onLikeCountChange(-1)
            viewModel.followLive.postValue(false)
            val likes = collect.likes
            // doFinally turns following back on after either success or error, so the control
            // cannot stay disabled.
            val disposable = collectRepository.unfollowCollect(collect.id)
                    .doFinally(Action { viewModel.followLive.postValue(true) })
                    .subscribe(Consumer<Any> {
                        val count = (likes - 1).coerceAtLeast(0)
                        collect.likes = count
                        collect.isLiked = false
                        viewModel.countLive.postValue(count)
                        viewModel.likedLive.postValue(false)
                        RoomCommonUtil.removeCollectFromCaches(cache, CollectViewModel.lastViewedId, collect)
                        EventBus.getDefault().post(CollectLikeEvent(collect))
                    }, Consumer<Throwable> {
                        collect.isLiked = true
                        handleThrowable(it, 0)
                        view.viewModel.likeCountListener?.onLikeCountChange(1)
                    })
            disposables.add(disposable)
            // Runs right after the request is subscribed, before its result arrives. The last
            // argument is true only when bundledCollect has entries.
            viewModel.likeClickListener?.onLikeClicked(false, collect, !collect.bundledCollect.isNullOrEmpty())
        }
    }

    /**
     * Mirrors unlikeCollect with the opposite signs: for example, 5 captured likes become 6 on
     * success, and a failure posts -1 to the listener to cancel the early +1.
     */
    private fun likeCollect() {
        val viewModel = view.viewModel
        viewModel.currentCollect?.let { collect ->
            viewModel.likeCountListener?.onLikeCountChange(1)
            viewModel.followLive.postValue(false)
            val likes = collect.likes
            val disposable = collectRepository.followCollect(collect.id)
                    .doFinally(Action { viewModel.followLive.postValue(true) })
                    .subscribe(Consumer<Any> {
                        collect.isLiked = true
                        val count = (likes + 1).coerceAtLeast(0)
                        collect.likes = count
                        viewModel.countLive.postValue(count)
                        viewModel.likedLive.postValue(true)
                        RoomCommonUtil.removeCollectFromCaches(cache, CollectViewModel.lastViewedId, collect)
                        EventBus.getDefault().post(CollectLikeEvent(collect))
                        AdjustROOM.trackLike(viewModel.activity)
                    }, Consumer<Throwable> {
                        collect.isLiked = false
                        handleThrowable(it, 0)
                        viewModel.likeCountListener?.onLikeCountChange(-1)
                    })
            disposables.add(disposable)
            viewModel.likeClickListener?.onLikeClicked(true, collect, !collect.bundledCollect.isNullOrEmpty())
        }
    }

    override fun init() {
        // Each user emission passes through AppUserConsumer, which updates CollectViewModel's
        // shared lastViewedId and appUser. Only the side effect matters, so the subscription has
        // no consumer.
        disposables.add(appUser.doOnNext(AppUserConsumer)
                .subscribe())
        view.setupView()
    }

    override fun setPosition(position: Int) {
        // Trace image loading once for each of the first four positions
        view.viewModel.performance?.stop()
        setPerformanceMeasurement(null)
        // checkedIds remembers positions already traced, so scrolling back to position 2 starts no
        // second trace. Any negative position also passes the position < 4 test.
        if (position < 4 && !view.viewModel.checkedIds.contains(position)) {
            view.viewModel.checkedIds.add(position)
            setPerformanceMeasurement(object : ImagePerformanceMeasurement {
                private val traceName = "collect_${position}_image_load"

                override fun start() {
                    firebasePerformanceWrapper.startTrace(traceName, traceName)
                }

                // Called by finishImageMeasurement with the success count (columnCount) and the
                // failure count (rowCount).
                override fun recordDimensions(success: Int, failed: Int) {
                    firebasePerformanceWrapper.putTraceAttribute(traceName, "success", "$success")
                    firebasePerformanceWrapper.putTraceAttribute(traceName, "failed", "$failed")
                    firebasePerformanceWrapper.stopTrace(traceName)
                }

                override fun stop() {
                    firebasePerformanceWrapper.putTraceAttribute(traceName, "canceled", "true")
                    firebasePerformanceWrapper.stopTrace(traceName)
                }
            })
        }
    }

    override fun onEditCollect(context: Context) {
        trackLongPress("edit")
        // onEditClick opens the edit screen for this collect.
        onEditClick(context)
    }

    override fun handleApiError(error: ApiError, throwable: Throwable, attempt: Int) {
        super.handleApiError(error, throwable, attempt)
        // Only the first matching code shows a dialog. Codes with neither R119 nor R153 get only
        // the handling in super.
        when {
            error.messageCode?.contains("R119") == true -> view.showErrorDialog(R.string.desc_not_shared)
            error.messageCode?.contains("R153") == true -> view.showErrorDialog(R.string.error_invalid_request)
        }
    }

    override fun handleSocketTimeout(e: SocketTimeoutException, requestCode: Int) {
        // requestCode is not used: every timeout shows the same dialog with the fixed code 1002.
        view.showErrorDialog(R.string.error_timed_out, 1002)
    }

    /**
     * Bundled collects take priority: their users, with null owners dropped, are shown. Only when
     * there are none does recentRecollectedUsers serve as the source. If shouldShow is true but
     * currentCollect is null, the bundle users are neither shown nor cleared.
     */
    override fun onShowBundledCollectsChanged(shouldShow: Boolean) {
        if (shouldShow) {
            view.viewModel.currentCollect?.let {
                val users: List<UserModel?>?
                val bundledCollect = it.bundledCollect
                if (!bundledCollect.isNullOrEmpty()) {
                    users = bundledCollect.filter { c -> c?.user != null }.map { collect -> collect.user }
                } else {
                    val recentRecollected = it.recentRecollectedUsers
                    users = recentRecollected.takeUnless { it.isNullOrEmpty() }?.toList()
                }
                if (!users.isNullOrEmpty()) {
                    view.showBundleUsers(users.filterNotNull())
                } else {
                    view.clearBundleUsers()
                }
            }
        } else {
            view.clearBundleUsers()
        }
    }

    // Toggles the like state of the collect, asking for login first when signed out
    override fun onLikeClick() {
        if (ssoManager.isLoggedIn()) {
            view.viewModel.currentCollect?.let {
                if (it.isLiked) {
                    unlikeCollect()
                } else {
                    likeCollect()
                }
            }
        } else {
            view.viewModel.currentCollect?.let {
                // When signed out, the collect and a like after-login action go into the login
                // request, with the fragment and activity from the view model. The like is not
                // sent from here in this case.
                val request = LoginRequestBuilder
                        .create()
                        .setFragment(view.viewModel.fragment)
                        .setActivity(view.viewModel.activity)
                        .setAfterLoginAction(LoginRequest.AfterLoginAction.like)
                        .setCollectModel(it)
                        .build()
                request.setTag("other")
                request.launch()
            }
        }
    }

    override fun onDeleteCollect() {
        trackLongPress("delete")
        view.showDeleteConfirmDialog()
    }

    override fun onBundleUserClick(user: UserModel) {
        // Without an activity the click is dropped. Otherwise the user's room opens with request
        // code 106, through the fragment when one is present.
        val activity = view.viewModel.activity ?: return
        val intent = MyRoomActivity.createIntent(activity, user = user)
        launchForResult(intent, 106, null)
    }

    // Opens the owner's room, then notifies the user listener.
    override fun onUserClick() {
        view.viewModel.currentCollect?.let {
            // A collect without a user skips navigation, but userClickListener is still notified.
            it.user?.let { user -> onBundleUserClick(user) }
            view.viewModel.userClickListener?.onUserClicked(it)
        }
    }

    override fun onEditClick(context: Context) {
        val collectModel = view.viewModel.currentCollect
        // A null currentCollect passes a null id to the edit screen. This launch goes through
        // view.launchActivity with code 3543, not through launchForResult.
        val intent = CreateCollectActivity.createIntent(context,
                (collectModel?.id), CreateCollectActivity.CollectMode.EDIT_COLLECT)

        view.launchActivity(intent, 3543)
    }

    override fun onItemImageClick(context: Context) {
        view.viewModel.currentCollect?.let {
            val rootUserId = CollectViewModel.lastViewedId
            val currentUserId = it.user?.id
            // isRooted is true only when the collect owner's id equals the last viewed user id,
            // and false when the owner or its id is null.
            val isRooted = currentUserId?.let { userId -> rootUserId == userId } ?: false

            // The room carries its pin flag, so the owner can pin and unpin from the detail.
            val isPinned = (view.viewModel.fragment as? MyRoomFragment)?.withPinnedState(it)?.isPinned
            val intent = CollectDetailActivity.createIntent(context, it.id, it.name, isRooted, isPinned)
            // Add shared view transition information
            val transitionMapKey = context.getString(R.string.transition_image_1)
            // A stored transition pair supplies both the image URL extra and the scene-transition
            // bundle. Without a pair, the detail opens with no options.
            val pair = SharedElementTransition.getInstance().pop(transitionMapKey)
            pair?.let {
                intent.putExtra("CollectDetailActivitytransition-image-url", pair.first?.getTag(R.id.transition_image_url) as? String)
            }
            val options = if (pair != null) ActivityOptionsCompat.makeSceneTransitionAnimation(view.viewModel.activity!!, pair).toBundle() else null

            launchForResult(intent, 9125, options)
        }
    }

    override fun onImageSearchClick() {
        view.viewModel.currentCollect?.let {
            val searchImage = it.imageTop
            view.viewModel.activity?.let { activity ->

                val screen: String = (view.viewModel.fragment as? RatSectionTrackable)?.let { "explore_${it.pgn}" } ?: ""
                val intent = ImageSearchActivity.createLaunchIntent(activity, searchImage?.url,
                        searchImage?.getScaledDownUrl(400, 400)?.toString(), it, sourceScreen = screen)
                launchForResult(intent, 3555, null)
            }
        }
    }


    // Deletes the collect and notifies listeners of the result
    override fun onDeleteConfirmed() {
        // A collect with no id makes no request. Otherwise a loading dialog shows while the call
        // runs and is hidden by doFinally on success or error.
        view.viewModel.currentCollect?.id?.let {
            val disposable = collectRepository.getShareUrl(it)
                    .doOnSubscribe(Consumer<Any> { view.showLoadingDialog(null) })
                    .doFinally(Action { view.hideLoadingDialog() })
                    .subscribe(Consumer<String> { result ->
                        if ("ok" == result) {
                            view.viewModel.currentCollect?.let { collect ->
                                collect.isCollected = false
                                collect.item?.apply {
                                    isCollected = false
                                }
                                RoomCommonUtil.updateCollectCaches(cache, CollectViewModel.lastViewedId, collect)
                                val model = CollectModel()
                                model.id = collect.parentCollectId
                                model.isCollected = false
                                EventBus.getDefault().post(CollectModelUpdateEvent(collect, model))
                            }
                            view.viewModel.deletedListener?.onDeletedSuccess()
                        } else {
                            // Any result other than "ok" calls onDeletedError, and so does an error.
                            view.viewModel.deletedListener?.onDeletedError()
                        }
                    }, Consumer<Throwable> {
                        handleThrowable(it, 0)
                        view.viewModel.deletedListener?.onDeletedError()
                    })
            disposables.add(disposable)
        }
    }

    override fun onRootUserClick() {
        view.viewModel.currentCollect?.let {
            val rootUser = it.rootUser
            // Same pattern as onUserClick, but for rootUser: navigation needs a root user, while
            // the listener is always called.
            rootUser?.let { user -> onBundleUserClick(user) }
            view.viewModel.rootUserClickListener?.onRootUserClicked(it)
        }
    }

    override fun onImageLoaded() {
        // columnCount counts successful loads here and rowCount counts failures, and together they
        // decide when finishImageMeasurement records.
        view.viewModel.columnCount++
        finishImageMeasurement()
    }

    override fun onImageLoadFailed() {
        view.viewModel.rowCount++
        finishImageMeasurement()
    }

    override fun onPinCollect() = setPinned(true)

    override fun onUnpinCollect() = setPinned(false)

    // The rooms that list the collect hear of the new pin state through CollectPinEvent.
    private fun setPinned(pinned: Boolean) {
        // With no current collect, neither pin nor unpin does anything.
        val collect = view.viewModel.currentCollect ?: return
        val id = collect.id
        jobs.add(scope.launch {
            val params = mapOf("global_collect_id" to id)
            // isPinned, pinnedLive and the event are updated only after this call returns, so an
            // exception thrown by it skips all three. The two endpoints take the same map under
            // different parameter names.
            if (pinned) collectPinApi.pinCollect(requestBody = params) else collectPinApi.unpinCollect(request = params)
            collect.isPinned = pinned
            view.viewModel.pinnedLive.postValue(pinned)
            EventBus.getDefault().post(CollectPinEvent(id, pinned))
        })
    }
}
