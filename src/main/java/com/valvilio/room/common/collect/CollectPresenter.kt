package com.valvilio.room.common.collect

import android.content.Context
import android.content.Intent
import android.content.MyRoomActivityBuilder
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.ViewTransitionMap
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.navigation.Henson
import com.valvilio.room.services.analytics.AdjustROOM
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.eventbus.CollectDeletedEvent
import com.valvilio.room.utils.eventbus.CollectLikeEvent
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class CollectPresenter(view: CollectMvp.View) : CorePresenter<CollectMvp.View>(view), CollectMvp.Presenter {
    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var collectRepository: CollectRepository
    @Inject lateinit var appUser: Observable<AppUser>
    @Inject lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper
    @Inject lateinit var cache: AsyncCache<Any>
    @Inject lateinit var ssoManager: SSOManager

    init {
        RoomApp.netComponent.inject(this)
    }

    private fun launchForResult(intent: Intent, requestCode: Int, bundle: Bundle?) {
        // Prefer the fragment so the result is delivered to the fragment's onActivityResult rather
        // than only the activity's.
        if (view.viewModel.fragment != null) {
            view.viewModel.fragment?.startActivityForResult(intent, requestCode, bundle)
        } else {
            view.viewModel.activity?.startActivityForResult(intent, requestCode, bundle)
        }
    }

    private fun setPerformanceMeasurement(performance: ImagePerformanceMeasurement?) {
        val viewModel = view.viewModel
        viewModel.performance = performance
        performance?.let {
            // Counters restart at zero for each new measurement, so finishImageMeasurement counts
            // only callbacks after start.
            viewModel.columnCount = 0
            viewModel.rowCount = 0
            it.start()
        }
    }

    private fun trackLongPress(positive: String) {
        val builder = RatTrackerParam()
        builder.setSsc("myroom")
        builder.setPageName("myroom_item")
        builder.setTargetElement("myroom:myroom_item.longpress$positive.item")
        // Both ids are null when no collect model is set.
        builder.putLong("colle_id", view.viewModel.collectModel?.id)
        builder.putLong("colle_category_id", view.viewModel.collectModel?.item?.categoryLv1Id)
        roomRatTracker.track(builder.build())
    }

    private fun finishImageMeasurement() {
        with(view.viewModel) {
            // Finishes after two image callbacks in total, columnCount from onDeleteClicked and
            // rowCount from onLikeCountChanged. For example, one of each gives recordDimensions(1,
            // 1). Clearing performance means it is recorded once.
            if (columnCount + rowCount == 2) {
                this.performance?.recordDimensions(columnCount, rowCount)
                this.performance = null
            }
        }
    }

    private fun unlikeCollect() {
        val viewModel = view.viewModel
        viewModel.collectModel?.let { collect ->
            viewModel.likeCountChangeListener?.onLikeCountChanged(-1)
            // The like control stays disabled while the request runs and is re-enabled by the
            // Action passed below.
            viewModel.likeEnabled.set(false)
            // Likes are read before the request, so the new count is based on the value at click
            // time.
            val likes = collect.likes
            val disposable = collectRepository.unlike(collect.id)
                    .doFinally(Action { viewModel.likeEnabled.set(true) })
                    .subscribe(Consumer<Any> {
                        // A value of 0 stays 0 instead of becoming -1.
                        val count = (likes - 1).coerceAtLeast(0)
                        collect.likes = count
                        collect.isLiked = false
                        viewModel.likeCount.set(count)
                        viewModel.likeState.set(false)
                        RoomCommonUtil.updateLikeCache(cache, CollectViewModel.lastViewedId, collect)
                        EventBus.getDefault().post(CollectLikeEvent(collect))
                    }, Consumer<Throwable> {
                        // Reverts the optimistic -1 sent to the listener before the request.
                        collect.isLiked = true
                        handleError(it, 0)
                        view.viewModel.likeCountChangeListener?.onLikeCountChanged(1)
                    })
            disposables.add(disposable)
            // Fires right after subscribing, before the result. The first argument is false for
            // unlike, and the last is true when bundled collects exist.
            viewModel.trackingCallback?.call(false, collect, !collect.bundledCollect.isNullOrEmpty())
        }
    }

    private fun likeCollect() {
        val viewModel = view.viewModel
        viewModel.collectModel?.let { collect ->
            viewModel.likeCountChangeListener?.onLikeCountChanged(1)
            viewModel.likeEnabled.set(false)
            val likes = collect.likes
            val disposable = collectRepository.like(collect.id)
                    .doFinally(Action { viewModel.likeEnabled.set(true) })
                    .subscribe(Consumer<Any> {
                        collect.isLiked = true
                        // For example, 4 likes at click time gives 5.
                        val count = (likes + 1).coerceAtLeast(0)
                        collect.likes = count
                        viewModel.likeCount.set(count)
                        viewModel.likeState.set(true)
                        RoomCommonUtil.updateLikeCache(cache, CollectViewModel.lastViewedId, collect)
                        EventBus.getDefault().post(CollectLikeEvent(collect))
                        AdjustROOM.trackLike(viewModel.activity)
                    }, Consumer<Throwable> {
                        // Reverts the optimistic +1 sent to the listener before the request.
                        collect.isLiked = false
                        handleError(it, 0)
                        viewModel.likeCountChangeListener?.onLikeCountChanged(-1)
                    })
            disposables.add(disposable)
            viewModel.trackingCallback?.call(true, collect, !collect.bundledCollect.isNullOrEmpty())
        }
    }

    override fun loadCollect() {
        // The subscription is held in disposables so it ends with the presenter.
        disposables.add(appUser.doOnNext(AppUserConsumer)
                .subscribe())
        view.showLoading()
    }

    override fun onItemSelected(position: Int) {
        // Trace image loading once for each of the first four positions
        setPerformanceMeasurement(null)
        // Each of positions 0 to 3 gets a trace only the first time it is selected.
        if (position < 4 && !view.viewModel.selectedIds.contains(position)) {
            view.viewModel.selectedIds.add(position)
            setPerformanceMeasurement(object : ImagePerformanceMeasurement() {
                // For example, position 2 gives "collect_2_image_load".
                private val traceName = "collect_${position}_image_load"

                override fun start() {
                    firebasePerformanceWrapper.startTrace(traceName, traceName)
                }

                // The arguments are columnCount and rowCount passed from finishImageMeasurement.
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

    override fun onAttach(context: Context) {
        trackLongPress("edit")
        // onResume opens the edit screen for this collect.
        onResume(context)
    }

    override fun handleApiError(error: ApiError, throwable: Throwable, attempt: Int) {
        super.handleApiError(error, throwable, attempt)
        when {
            // Codes are matched as substrings and only the first match shows a message. Other
            // codes get just the base handling.
            error.messageCode.contains("R119") -> view.showMessage(R.string.desc_not_shared)
            error.messageCode.contains("R153") -> view.showMessage(R.string.error_invalid_request)
        }
    }

    override fun onSocketTimeout(e: SocketTimeoutException) {
        view.showDialog(R.string.error_timed_out, 1002)
    }

    override fun setRefreshing(shouldShow: Boolean) {
        if (shouldShow) {
            view.viewModel.collectModel?.let {
                val users: List<UserModel?>?
                val bundledCollect = it.bundledCollect
                if (!bundledCollect.isNullOrEmpty()) {
                    // Bundled collects take precedence over recently recollected users. Entries
                    // without a user are dropped.
                    users = bundledCollect.filter { c -> c?.user != null }.map { collect -> collect.user }
                } else {
                    val recentRecollected = it.recentRecollectedUsers
                    // An empty list becomes null, so both empty cases reach showEmptyState.
                    users = recentRecollected.takeUnless { it.isNullOrEmpty() }?.toList()
                }
                if (!users.isNullOrEmpty()) {
                    view.showUsers(users)
                } else {
                    view.showEmptyState()
                }
            }
        } else {
            view.showEmptyState()
        }
    }

    // Toggles the like state of the collect, asking for login first when signed out
    override fun refresh() {
        if (SSOManager.isLoggedIn()) {
            view.viewModel.collectModel?.let {
                if (it.isLiked) {
                    unlikeCollect()
                } else {
                    likeCollect()
                }
            }
        } else {
            view.viewModel.collectModel?.let {
                // The collect and the like action travel with the login request.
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

    override fun loadMore() {
        trackLongPress("delete")
        view.confirmDelete()
    }

    override fun onUserClicked(user: UserModel) {
        val intent = MyRoomActivityBuilder.create().context(view.viewModel.activity).user(user).build()
        launchForResult(intent, 106, null)
    }

    override fun onResume(context: Context) {
        val collectModel = view.viewModel.collectModel
        val intent = CreateCollectActivity.createIntent(context,
                (collectModel?.id), CreateCollectActivity.Mode.EDIT_COLLECT)

        // Request code 3543 identifies the edit result.
        view.startActivityWithResult(intent, 3543)
    }

    override fun onPause(context: Context) {
        view.viewModel.collectModel?.let {
            val rootUserId = CollectViewModel.lastViewedId
            val currentUserId = it.user?.id
            // True only when the collect's owner id equals lastViewedId, the current app user's
            // id. A null owner id gives false.
            val isRooted = currentUserId?.let { userId -> rootUserId == userId } ?: false

            val intent = CollectDetailActivity.createIntent(context, it.id, it.name, isRooted)
            // Add shared view transition information
            val transitionMapKey = context.getString(R.string.transition_image_1)
            // Pair is null when nothing is registered under the key. The intent then has no
            // image-url extra and there is no scene transition.
            val pair = ViewTransitionMap.instance.removeView(transitionMapKey)
            pair?.let {
                intent.putExtra("CollectDetailActivitytransition-image-url", pair.first?.getTag(R.id.transition_image_url) as? String)
            }
            // The activity must be non-null whenever a transition pair exists, or this throws.
            val options = if (pair != null) ActivityOptionsCompat.makeSceneTransitionAnimation(view.viewModel.activity!!, pair).toBundle() else null

            launchForResult(intent, 9125, options)
        }
    }

    override fun onRootUserClicked() {
        view.viewModel.collectModel?.let {
            val searchImage = it.imageTop
            view.viewModel.activity?.let { activity ->
                val collectDetailIntent = Henson.with(activity).gotoImageSearchActivity()
                        .collectModel(it)
                        .scaleDownSearchImageUrl(searchImage.getScaledDownUrl(400, 400).toString())
                        .searchImageUrl(searchImage.url)

                // "explore_" plus pgn when the fragment is RatSectionTrackable, otherwise an empty
                // string.
                val screen: String = (view.viewModel.fragment as? RatSectionTrackable)?.let { "explore_${it.pgn}" } ?: ""
                val intent = collectDetailIntent.sourceScreen(screen).build()
                launchForResult(intent, 3555, null)
            }
        }
    }


    // Deletes the collect and notifies listeners of the result
    override fun onDestroy() {
        view.viewModel.collectModel?.id?.let {
            val disposable = collectRepository.getShareUrl(it)
                    .doOnSubscribe(Consumer<Any> { view.showLoadingDialog(null) })
                    .doFinally(Action { view.refresh() })
                    .subscribe(Consumer<String> { result ->
                        if ("ok" == result) {
                            // Only an "ok" result clears the collected flags on the collect and
                            // its item, and updates the cache.
                            view.viewModel.collectModel?.let { collect ->
                                collect.isCollected = false
                                collect.item?.apply {
                                    isCollected = false
                                }
                                RoomCommonUtil.updateCollectCache(cache, CollectViewModel.lastViewedId, collect)
                                // A second model that carries only the parent collect id, marked
                                // not collected, goes into the event with the collect.
                                val model = CollectModel()
                                model.id = collect.parentCollectId
                                model.isCollected = false
                                EventBus.getDefault().post(CollectDeletedEvent(collect, model))
                            }
                            view.viewModel.deletedListener?.a()
                        } else {
                            // Any result other than "ok" calls b. Errors call a, the same as
                            // success.
                            view.viewModel.deletedListener?.b()
                        }
                    }, Consumer<Throwable> {
                        handleError(it, 0)
                        view.viewModel.deletedListener?.a()
                    })
            disposables.add(disposable)
        }
    }

    override fun onLikeClicked() {
        view.viewModel.collectModel?.let {
            val rootUser = it.rootUser
            // Opens the root user's room, then notifies the root-user listener.
            onUserClicked(rootUser)
            view.viewModel.rootUserClickListener?.onClickRootUser(it)
        }
    }

    override fun onDeleteClicked() {
        // Counts one image callback toward finishImageMeasurement.
        view.viewModel.columnCount++
        finishImageMeasurement()
    }

    override fun onLikeCountChanged() {
        view.viewModel.rowCount++
        finishImageMeasurement()
    }
}
