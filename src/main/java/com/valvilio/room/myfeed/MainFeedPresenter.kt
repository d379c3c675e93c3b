/*
 * Coordinates the main feed screen: it loads genre categories, applies a saved or chosen filter to
 * the child collect and collection feed presenters, and keeps the breadcrumb text in
 * viewModel.searchKeyword in step with that filter. loadMore is the entry point: it registers on
 * the event bus, then, on readyObservable, fetches the current user, rebuilds the guest or
 * temporary-member banner and runs applyFilter, which itself waits for loadGenre to finish. Genre
 * changes from the UI go through applyGenre, which updates the filter, the breadcrumb and both
 * child presenters before onTabChanged refreshes the visible tab. onActivityResult routes screen
 * results to navigator callbacks, the image picker and a tab refresh. The Rx subscriptions made
 * here are added to disposables, and onDestroy unregisters from the event bus.
 */
package com.valvilio.room.myfeed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.annimon.stream.function.Consumer
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.GuestUserBannerModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.TempUserInfoModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.config.LaunchMessage
import com.valvilio.room.navigation.Henson
import com.valvilio.room.services.analytics.AdjustROOM
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.JSON
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.ioToMain
import com.valvilio.room.utils.conf.ConfigRepository
import com.valvilio.room.utils.eventbus.PayloadUpdateEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFeedPresenter(view: MainFeedMvp.View) : CorePresenter<MainFeedMvp.View>(view), MainFeedMvp.Presenter {

    @Inject
    lateinit var mainFeedRepository: MainFeedRepository
    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var likeApi: LikeApi
    @Inject
    lateinit var androidResource: AndroidResource
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var cache: AsyncCache<Any>
    @Inject
    lateinit var sessionService: SessionService
    @Inject
    lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var sdkManager: RakutenSDKManager
    @Inject
    lateinit var configRepository: ConfigRepository

    /**
     * Set only by onImagePicked; because it is lateinit, onActivityResult throws if it runs before
     * an image picker has been handed over.
     */
    lateinit var imagePicker: ImagePicker

    init {
        // Injection must run here, before any method touches the lateinit fields above.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Fetches categories for the current content type off the main thread and stores them on the
     * view model. The callback is attached with doAfterTerminate, so it runs after either success
     * or error. That is why applyFilter still runs when the category load fails. It does not run
     * if the subscription is disposed before the load ends.
     */
    private fun loadGenre(function: (() -> Unit)?) {
        view.viewModel.let {
            val disposable = mainFeedRepository.getCategories(it.contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { function?.invoke() }
                .subscribe({ ichibaCategoryModels ->
                    view.viewModel.categories = ichibaCategoryModels
                }, {
                })

            disposables.add(disposable)
        }
    }

    override fun onImagePicked(imagePicker: ImagePicker) {
        this.imagePicker = imagePicker
    }

    override fun selectUser(userId: Long?) {

        // Loads the user on the io scheduler and shows it on the main thread; a failure goes to
        // handleError with code 0.
        disposables.add(userRepository.getUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showUser(it)
            }, {
                handleError(it, 0)
            }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val onRefresh = Consumer<Intent> {
            view.collectFeedPresenter.onTabSelected()
            view.collectionFeedPresenter.onPause()
        }

        val onSelectColl = Consumer<Intent> {
            if (it != null) {
                // Falls back to -1 both when the key is absent and when the intent has no extras
                // at all.
                val collectId: Long = it.extras?.getLong("CollectDetailActivitycollect-id", -1) ?: -1
                view.collectFeedPresenter.loadCollect(collectId)
            }
        }

        // The || chain short-circuits, so only the first navigator that reports the result as its
        // own runs its callback. For example, a result claimed by CreateCollectActivity never
        // reaches the login or account-create handlers.
        var handled = CreateCollectActivity.navigator.handleResult(requestCode, resultCode, data, onRefresh)
            || CollectDetailActivity.navigator.handleResult(requestCode, resultCode, data, onSelectColl)
            || CollectionDetailActivity.navigator.handleResult(requestCode, resultCode, data, onRefresh)
            || EditCollectionActivity.navigator.handleResult(requestCode, resultCode, data, onRefresh)
            || LoginRequest.navigator.handleResult(requestCode, resultCode, data,
                Consumer<Intent> { handleAfterLoginAction(this, it) })
            || AccountCreateActivity.navigator.handleResult(requestCode, resultCode, data,
                Consumer<Any> { loadMore() })

        // Checked independently of the navigator chain, so a picker result is handled even when a
        // navigator also returned true.
        if (imagePicker.onActivityResult(requestCode) && resultCode == Activity.RESULT_OK) {
            val imageUri = imagePicker.getUri(requestCode, data)

            if (imageUri != null) {

                // Forwards the picked image to image search, carrying the original requestCode and
                // the current screen's pgn and ssc.
                val intent = Henson.with(context).gotoImageSearchActivity()
                    .requestCode(requestCode)
                    .imageUri(imageUri)
                    .sourceScreenPgn(view.pgn)
                    .sourceScreenSsc(view.ssc)
                    .build()
                view.startIntentForResult(intent, 7777)
            }
        }

        val codes = arrayOf(3543, 9125, 6547, 1029, 3555, 106, 555, 1001, 1002, 201)
        // Any request code in this list refreshes the visible tab whatever the resultCode is and
        // whether or not a navigator handled it.
        if (codes.any { it == requestCode }) {
            // refresh the visible feed
            onTabChanged()
        }

        // Only the navigator chain decides the return value; the image-picker and refresh paths do
        // not change it.
        return handled
    }

    override fun loadMore() {
        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // The second trace argument depends on the tab: collection gives "collection_feed_load",
        // and every other content type gives "collect_feed_load".
        firebasePerformanceWrapper.startTrace("feed_load",
            if (view.viewModel.contentType == MainFeedFragment.ContentType.collection) {
                "collection_feed_load"
            } else {
                "collect_feed_load"
            })
        disposables.add(readyObservable
            .doOnNext {
                // Banners are rebuilt for whatever user the SDK reports, including null, before
                // the filter is applied.
                sdkManager.getCurrentUser(Consumer<UserModel> { user ->
                    handleUserUpdate(this, user)
                    // without a signed-in user, the filter is applied once the SDK is ready
                    if (user == null) {
                        sdkManager.runWhenReady(Runnable { applyFilter(this) })
                    } else {
                        applyFilter(this)
                    }
                })
            }
            .subscribe())
        val connectionModel = view.naviViewModel
        // These early returns skip only the launch message; the ready subscription above is
        // already registered. When naviViewModel is null, both checks pass and the message is
        // fetched.
        if (connectionModel != null && !connectionModel.launchMessageEnabled) return
        if (connectionModel != null && connectionModel.launchMessageShown) return
        disposables.add(configRepository.observeConfig("launch_message")
            .ioToMain()
            .subscribe({ json ->
                connectionModel?.launchMessageShown = true
                val message = JSON.fromJson(json, LaunchMessage::class.java)
                val status = message?.status
                // Status 303 shows the header with true and 409 with false; 200, any other status,
                // or a missing status leaves the header alone. A null message text becomes an
                // empty string.
                if (status != null && status == 200) {
                } else {

                    if (status != null && status == 303) {
                        this.view.updateHeader(message?.message ?: "", true)

                    } else {

                        if (status != null) {
                            if (status == 409) {
                                this.view.updateHeader(message?.message ?: "", false)
                            }
                        }
                    }
                }
            }, {
                // errors are ignored
            }))
    }

    override fun onRefresh() {
        // Marks the running feed_load trace as terminated before stopping it, so the attribute is
        // recorded on that trace.
        firebasePerformanceWrapper.putTraceAttribute("feed_load",
            "load_status",
            "terminated"
        )
        firebasePerformanceWrapper.stopTrace("feed_load")
    }

    override fun selectContentType(currentContentView: MainFeedFragment.ContentType) {
        // Passing null means no follow-up callback, so changing content type reloads categories
        // without reapplying the filter.
        loadGenre(null)
        updateBreadcrumb()
    }

    override fun selectCategory(newGenre: IchibaCategoryModel) {
        applyGenre(newGenre)
    }

    override fun onResume() {
        // Re-applies the stored level-1 genre through applyGenre, which also refreshes the current
        // tab; with no stored level-1 genre nothing happens.
        val level1 = view.viewModel.filter.state().level1
        if (level1 != null) {
            applyGenre(level1)
        }
    }

    override fun onPause() {
        // Defaults to true when the key is absent, so the guide shows once and the flag is written
        // false right after.
        if (sharedPreferences.getBoolean("first_launch", true)) {
            view.showFirstLaunchGuide()
            sharedPreferences.edit().putBoolean("first_launch", false).apply()
        }
    }

    // ------------

    private fun applyGenre(newGenre: IchibaCategoryModel) {
        // Each branch sets the filter before updateBreadcrumb, because the breadcrumb is read from
        // the filter state. The -2 and -1 ids only set a filter type; any other id is stored as a
        // genre, and its derived collect and collection genres feed the two child presenters.
        when (newGenre.id) {
            -2L -> {
                view.viewModel.filter.setFilterType(-2)
                updateBreadcrumb()
                view.collectFeedPresenter.showCategory(null, false)
                view.collectionFeedPresenter.loadCollections(null)
            }
            -1L -> {
                view.viewModel.filter.setFilterType(-1)
                updateBreadcrumb()
                view.collectFeedPresenter.showCategory(mainFeedRepository.selectedCategory, false)
                view.collectionFeedPresenter.loadCollections(null)
            }
            else -> {
                val state = view.viewModel.filter.setGenre(newGenre)
                updateBreadcrumb()
                view.collectFeedPresenter.showCategory(state.collectGenre, true)
                view.collectionFeedPresenter.loadCollections(state.collectionGenre)
            }
        }
        // Runs after every branch so the navigation view model holds the same filter object, then
        // the visible tab is refreshed.
        view.naviViewModel?.setFilter(view.viewModel.filter)
        onTabChanged()
    }

    override fun onTabChanged() {
        val currentTab =
            view.viewModel.contentType
        // A content type that is neither collect nor collection does nothing here.
        if (currentTab == MainFeedFragment.ContentType.collect) {
            view.collectFeedPresenter.onPageScrolled()
            view.refreshFeed()
        } else if (currentTab == MainFeedFragment.ContentType.collection) {
            view.collectionFeedPresenter.onDestroy()
        }
    }

    companion object {
        private fun handleAfterLoginAction(presenter: MainFeedPresenter, data: Intent?) {
            val action = LoginRequest.afterLoginAction(data)
            // Requires a non-null intent; a null data throws here before any action is taken.
            val collect = LoginRequest.getCollectModel(data!!)
            val collection = LoginRequest.getCollectionModel(data)
            var followAll = false
            // followAll is true only when extras exist and carry auto_follow set to true. The
            // dirty flag it sets is read later by applyFilter.
            if (data.extras != null && data.extras!!.getBoolean("auto_follow", false)) {
                followAll = true
            }
            presenter.view.viewModel.dirty = followAll

            var disposable: Disposable? = null
            // At most one action runs: collect needs a collect model, and like is tried first with
            // a collect and then with a collection. Any other action or missing model only
            // switches to the collect tab and reloads.
            if (action == LoginRequest.AfterLoginAction.collect && collect != null) {
                // auto collect
                disposable = presenter.collectApi.collect(collect.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { presenter.view.showLoading(null) }
                    .subscribe({
                        presenter.view.hideLoading()
                        presenter.view.showCollect(it.data as CollectModel)
                    }, { presenter.handleError(it, 0) })
            } else if (action == LoginRequest.AfterLoginAction.like && collect != null) {
                presenter.view.collectFeedPresenter.showCollect(collect, true)

                disposable = presenter.likeApi.likeCollect(collect.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // adjust
                        AdjustROOM.sendLikeEvent(presenter.context)
                    }, {
                        // errors are ignored
                    })

            } else if (action == LoginRequest.AfterLoginAction.like && collection != null) {
                // log
                presenter.roomRatTracker.trackCollectionLike(collection, true)
                // request
                disposable = presenter.likeApi.likeCollection(collection.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // adjust
                        AdjustROOM.sendLikeEvent(presenter.context)
                    }, {
                        // errors are ignored
                    })
            }

            // The tab is forced to collect before loadMore, so the trace name and the refresh use
            // the collect feed.
            presenter.view.viewModel.contentType = MainFeedFragment.ContentType.collect
            presenter.loadMore()

            disposable?.also { presenter.disposables.add(it) }
        }

        private fun applyFilter(presenter: MainFeedPresenter) {
            presenter.loadGenre {
                // The cached filter state is keyed by the current app user's id and cleared on
                // each apply, so the filter comes from naviViewModel or a fresh Filter instead.
                val key = CacheKey.create("feed-filter-state", presenter.sessionService.appUser.id)
                if (presenter.cache.contains(key)) {
                    presenter.cache.remove(key)
                }

                val filter: Filter = presenter.view.naviViewModel?.filter ?: Filter()
                // 1. Apply saved filter
                if (presenter.view.viewModel.dirty) {
                    filter.setFilterType(-1)
                }
                presenter.view.viewModel.filter = filter
                // The breadcrumb must be rebuilt before the trace attribute below, which reads the
                // searchKeyword it sets; a null keyword is recorded as an empty string.
                presenter.updateBreadcrumb()
                //2. Load collections
                presenter.firebasePerformanceWrapper.getTrace("feed_load")?.putAttribute("selected_genre",
                    presenter.view.viewModel.searchKeyword ?: "")

                // Mirrors applyGenre's branches, but selects on rawType and passes true as the
                // second argument to loadCollections.
                when (filter.state().rawType) {
                    -2 -> {
                        presenter.view.collectFeedPresenter.showCategory(null, false)
                        presenter.view.collectionFeedPresenter.loadCollections(null, true)
                    }
                    -1 -> {
                        presenter.view.collectFeedPresenter.showCategory(presenter.mainFeedRepository.selectedCategory, false)
                        presenter.view.collectionFeedPresenter.loadCollections(null, true)
                    }
                    else -> {
                        presenter.view.collectFeedPresenter.showCategory(filter.state().collectGenre, true)
                        presenter.view.collectionFeedPresenter.loadCollections(filter.state().collectionGenre, true)
                    }
                }
            }
        }

        private fun handleUserUpdate(presenter: MainFeedPresenter, user: UserModel?) {
            // Banners are always reset first. A temporary member gets the stored temp-user info,
            // no user gets the guest banner, and any other user ends up with no banner.
            presenter.view.resetUserBanners()
            if (user != null && user.type != null && user.type == UserModel.UserType.temporary_member) {
                val loadTempUserInfo =
                    presenter.sharedPreferenceRepository.getObject(
                        "pref_key_pay_load",
                        "temp_user_banner_key",
                        TempUserInfoModel::class.java
                    )
                presenter.view.showTempUserInfo(loadTempUserInfo, user.id)
            } else if (user == null) {
                val loadGuestUserBanner =
                    presenter.sharedPreferenceRepository.getObject(
                        "pref_key_pay_load",
                        "guest_user_banner_key",
                        GuestUserBannerModel::class.java
                    ) ?: GuestUserBannerModel()
                // A blank stored message or button falls back to a string resource, and an absent
                // stored banner starts as an empty GuestUserBannerModel, so the guest banner
                // always has text.
                if (StringUtils.isBlank(loadGuestUserBanner.message)) {
                    loadGuestUserBanner.message =
                            presenter.androidResource.getString(R.string.guest_user_notify_sub_text)
                }
                if (StringUtils.isBlank(loadGuestUserBanner.button)) {
                    loadGuestUserBanner.button =
                            presenter.androidResource.getString(R.string.guest_user_notify_btn_text)
                }

                presenter.view.showGuestBanner(loadGuestUserBanner)
            }
        }

        /**
         * Trims characters up to and including space from both ends of each name, then joins
         * parent and child with a fullwidth greater-than sign. Example: a parent " Interior " and
         * a genre "Sofa\n" give "Interior ＞ Sofa"; without a parent, only "Sofa".
         */
        private fun buildBreadcrumb(genre: IchibaCategoryModel): String {
            var name = ""

            val parent = genre.parent
            if (parent != null) {
                name += "${parent.name.trim { it <= ' ' }} \uff1e "
            }
            name += genre.name.trim { it <= ' ' }
            return name
        }
    }

    fun updateBreadcrumb() {
        // update search keyword

        val contentType = view.viewModel.contentType
        // Type -3 shows the genre path for the active tab. Type -1 shows the "all genres" string
        // only on the collect tab. Every other type clears the keyword.
        if (view.viewModel.filter.state().type == -3) {
            if (contentType == MainFeedFragment.ContentType.collect) {
                view.viewModel.searchKeyword =
                        buildBreadcrumb(view.viewModel.filter.state().collectGenre)
            } else {
                view.viewModel.searchKeyword =
                        buildBreadcrumb(view.viewModel.filter.state().collectionGenre)
            }
        } else if (view.viewModel.filter.state().type == -1) {
            if (contentType == MainFeedFragment.ContentType.collect) {
                view.viewModel.searchKeyword =
                        androidResource.getString(R.string.genre_all_item)
            } else {
                view.viewModel.searchKeyword = ""
            }
        } else {
            view.viewModel.searchKeyword = ""
        }
    }

    override fun onRetry() {
        // Builds three labels from ssc and pgn, for example ssc "top" and pgn "feed" give
        // "top:feed" and "top:feed:upload.imagesearch".
        roomRatTracker.trackClick(view.ssc, view.pgn, view.ssc + ":" + view.pgn, view.ssc + ":" + view.pgn + ":upload.imagesearch")
    }

    /**
     * Delivered on the main thread only while registered, which starts at the first loadMore and
     * ends in onDestroy; each payload update rebuilds the banners for the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayloadUpdateEvent) {
        sdkManager.getCurrentUser(
            Consumer<UserModel> {
                handleUserUpdate(this, it)
            })
    }

    override fun onDestroy() {
        // Runs the base cleanup first, then stops event delivery so no further onEvent calls reach
        // a destroyed presenter.
        super.onDestroy()
        eventBus.unregister(this)
    }
}
