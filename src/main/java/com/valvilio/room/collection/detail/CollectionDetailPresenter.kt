/*
 * Drives the collection detail screen: it loads a collection by the view model's timestamp, then
 * pages of its collects, and turns taps into repository calls or view navigation. Every repository
 * call runs on the io scheduler, is observed on the main thread, and adds its disposable to
 * subscriptions. The result and failure handlers live in the companion object and take the
 * presenter as an argument. State is shared through view.viewModel, which holds the loaded
 * collection, the like flag and count, the login flag and the loaded collects. API errors pass
 * through handleApiError with a request code that picks the like rollback and the activity result
 * extra, and child-screen results reach onActivityResult, which reloads the detail or replays a
 * pending post-login action.
 */
package com.valvilio.room.collection.detail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.comment.CommentListActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.sso.SessionService
import org.greenrobot.eventbus.EventBus
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel

import unnamed.ActionKeys
import unnamed.AdjustHelper
import com.valvilio.room.ui.RoomDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ApiPresenter
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import unnamed.CollectionBinder
import com.valvilio.room.utils.eventbus.CollectionEditEvent
import unnamed.CollectionDetailContract
import unnamed.CollectView3
import com.valvilio.room.collection.CollectionRepository
import io.reactivex.schedulers.Schedulers
import unnamed.LoginRequest
import unnamed.ResourceProvider
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.SessionManager

class CollectionDetailPresenter(view: CollectView3) : ApiPresenter<CollectView3>(
    view
), CollectionDetailContract {
    /**
     * The lateinit dependencies below are filled by the injection in the init block; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var collectionRepository: CollectionRepository

    lateinit var roomRatTracker: RoomRatTracker

    lateinit var androidResource: ResourceProvider

    lateinit var applicationContext: Context

    /**
     * Its appUser decides myCollection in onCollectionLoaded.
     */
    lateinit var sessionService: SessionService

    lateinit var roomRewardManager: RewardManager

    /**
     * Supplies the current user id that trackOpenDetail compares against the owner.
     */
    lateinit var authManager: SessionManager

    /**
     * Starts one detail load right away and another on each uiState emission, after that emission
     * has set the login flag, so a change in session state reloads the detail together with its
     * first page.
     */
    override fun init() {
        loadCollectionDetail(true, false)
        subscriptions.add(
            uiState
                .doOnNext { appUser -> onInitialLoad(this, appUser) }
                .subscribe()
        )
    }

    /**
     * The viewModel timestamp keys every request for this collection and must be non-null here.
     * isLoadItems loads the first page after the detail arrives, and notifyDataChanged posts a
     * CollectionEditEvent.
     */
    override fun loadCollectionDetail(isLoadItems: Boolean, notifyDataChanged: Boolean) {
        // doFinally hides the loading dialog after success and after error alike.
        val request = collectionRepository.getCollection(
            (view.viewModel.timestamp)!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoadingAfterLoad(this) }
        // doOnError runs before the subscriber's error handler, so a failing stream hits
        // onLoadFailed first and then onCollectionLoadFailed.
        val checkedRequest = request.doOnError { e: Throwable? ->
            onLoadFailed(this, e)
        }
        val disposable = checkedRequest.subscribe(
            { model: CollectionModel? ->
                onCollectionLoaded(
                    this, notifyDataChanged, isLoadItems, model!!
                )
            },
            { e: Throwable? -> onCollectionLoadFailed(this, e!!) }
        )
        subscriptions.add(disposable)
    }

    /**
     * A logged-out user never gets a like: the flag is forced back to false, and the view gets the
     * collection with LoginType.like. Login results that come back through onActivityResult go to
     * handleAfterLoginAction, which can complete the like.
     */
    override fun onLikeToggled(isChecked: Boolean) {
        if ((!view.viewModel.loggedIn)) {
            view.viewModel.isLiked = (false)
            val model = view.viewModel.collection
            if (model != null) {
                view.updateLike(model, LoginRequest.LoginType.like)
            }
            return
        }
        // The flag changes before any request, so the view shows the new state at once; the
        // failure handlers set it back.
        view.viewModel.isLiked = (isChecked)
        if (isChecked) {
            likeCollection()
        } else {
            unlike()
        }
    }

    /**
     * Sends the request only while logged in and while the loaded collection is liked, so calling
     * this on an unliked collection does nothing.
     */
    fun unlike() {
        if ((view.viewModel.loggedIn)) {
            val model = view.viewModel.collection
            if (model != null
                && (model.isLiked)
            ) {
                val disposable = collectionRepository.unlikeCollection(
                    (view.viewModel.timestamp)!!
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { hideLoadingAfterUnlike(this) }
                    .subscribe(
                        { response: ApiResponse<*>? ->
                            onUnlikeResponse(
                                model, this, response
                            )
                        },
                        { e: Throwable? -> onUnlikeFailed(this, e!!) }
                    )
                subscriptions.add(disposable)
            }
        }
    }

    private fun hideLoadingAfterUnlike(presenter: CollectionDetailPresenter) {
        presenter.view.hideLoadingDialog()
    }

    /**
     * Mirror of unlike: the request goes out only while logged in and while the loaded collection
     * is not yet liked.
     */
    fun likeCollection() {
        if ((view.viewModel.loggedIn)) {
            val model = view.viewModel.collection
            if (model != null
                && !(model.isLiked)
            ) {
                val disposable = collectionRepository.likeCollection(
                    (view.viewModel.timestamp)!!
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { hideLoadingAfterLike(this) }
                    .subscribe(
                        { response: ApiResponse<*>? ->
                            onLikeResponse(
                                model, this, response
                            )
                        },
                        { e: Throwable? -> onLikeFailure(this, e!!) }
                    )
                subscriptions.add(disposable)
            }
        }
    }

    /**
     * The URL is the share prefix, the owner's username, a slash and the collection id; for
     * username ann and id 42 it ends in ann/42. Nothing opens while the name is empty or the owner
     * is missing.
     */
    override fun onShareClick() {
        val model = view.viewModel.collection
        if (model != null
            && model.name.isNotEmpty()
            && model.user != null
        ) {
            view.openUrl(
                androidResource.getStringOrNull(R.string.sns_share_url_prefix) + (model.user?.username) +
                    "/" + model.id.toLong()
            )
        }
    }

    override fun onOwnerClick() {
        val model = view.viewModel.collection
        if (model != null
            && model.user != null
        ) {
            view.showUser(model.user!!)
        }
    }

    override fun onEditClick() {
        val model = view.viewModel.collection
        if (model != null) {
            view.showEditCollection(model)
        }
    }

    override fun onCommentClick() {
        // Returns quietly when no collection has loaded yet.
        val model = view.viewModel.collection ?: return
        view.showCommentInfo(
            (view.viewModel.timestamp)!!, model.comments, model.isCommentable,
            model.user
        )
    }

    /**
     * Opens the list of people who liked the collection, keyed by the owner's id and type name
     * plus the timestamp. A missing collection, owner, owner type or owner id makes the tap a
     * no-op.
     */
    override fun onLikeUsersClick() {
        val model = view.viewModel.collection
        if (model == null) {
            return
        }
        val user = model.user
        if (user == null) {
            return
        }
        val type = user.type ?: return
        val id = user.id
        if (id == null) {
            return
        }
        view.openUserList(
            id.toLong(), UserListAdapter.ListType.people_who_like_it, type.name,
            (view.viewModel.timestamp)!!
        )
    }

    /**
     * Message codes are matched with contains in the order below, so the first code found in the
     * string wins. R119, R151 and R200 return early; R153 and R155 show a dialog and then fall
     * through to the rollback and result steps, as does any code matching none of them. Without a
     * message code the base presenter handles the error.
     */
    override fun handleApiError(
        error: ApiError, throwable: Throwable,
        requestCode: Int
    ) {
        val messageCode = error.messageCode
        if (messageCode != null) {
            when {
                messageCode.contains("R119") -> {
                    view.showMessage(R.string.error_r119) { closeView(this) }
                    return
                }

                messageCode.contains("R151") -> {
                    view.showMessage(R.string.error_r151) { noOp() }
                    return
                }

                messageCode.contains("R153") -> {
                    view.showErrorDialog(R.string.error_r153)
                }

                messageCode.contains("R155") -> {
                    view.showErrorDialog(R.string.error_r155)
                }

                // Marks the activity result as changed and skips the like rollback.
                messageCode.contains("R200") -> {
                    (view as Activity)
                        .intent
                        .putExtra(
                            "CollectionDetailActivityresult",
                            CollectionDetailActivity.ResultCode.DATA_CHANGE
                        )
                    return
                }
            }
            // Puts the like state back to what it was before the request: a failed like leaves the
            // model and flag unliked, a failed unlike leaves them liked.
            when (requestCode) {
                LIKE -> {
                    view.viewModel.collection?.isLiked = (false)
                    view.viewModel.isLiked = (false)
                }

                UNLIKE -> {
                    view.viewModel.collection?.isLiked = (true)
                    view.viewModel.isLiked = (true)
                }
            }
            // Detail and page load errors leave the activity result untouched
            if (requestCode != LOAD_DETAIL) {
                (view as Activity)
                    .intent
                    .putExtra(
                        "CollectionDetailActivityresult",
                        CollectionDetailActivity.ResultCode.NO_CHANGE
                    )
            }
        } else {
            super.handleApiError(error, throwable, requestCode)
        }
    }

    /**
     * Any result first records a page view of the loaded collection. The handlers are tried in
     * order and || stops at the first that returns true; false means none did. Create, collect,
     * comment and edit results reload the detail with items, a delete result shows the deleted
     * dialog, and a login result replays the pending action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val model = view.viewModel.collection
        if (model != null) {
            trackCollectionView(model)
        }
        return CreateCollectActivity.HANDLER.handleResult(
            requestCode, resultCode, data
        ) { intent: Intent? ->
            reloadOnResult(
                this, intent
            )
        }
                || CollectDetailActivity.HANDLER.handleResult(
            requestCode, resultCode, data
        ) { intent: Intent? -> reloadOnResult(this, intent) }
                || CommentListActivity.HANDLER.handleResult(
            requestCode,
            resultCode,
            data
        ) { intent: Intent? -> reloadOnResult(this, intent) }
                || EditCollectionActivity.EDIT_HANDLER.handleResult(
            requestCode,
            resultCode,
            data
        ) { intent: Intent? -> reloadOnResult(this, intent) }
                || EditCollectionActivity.DELETE_HANDLER.handleResult(
            requestCode,
            resultCode,
            data
        ) { intent: Intent? -> showDeletedDialog(this, intent) }
                || LoginRequest.loginResultKey.handleResult(
            requestCode, resultCode, data
        ) { intent: Intent? -> handleAfterLoginIntent(this, intent) }
    }

    /**
     * Only records tracking for the collect's new like state.
     */
    override fun onLikeStateChanged(
        isLike: Boolean, collectModel: CollectModel,
        isBundled: Boolean
    ) {
        roomRatTracker.trackLikeCollectionDetail(isLike, collectModel)
    }

    /**
     * Builds tracking parameters from the view, adds the collection's fields, and sends a copy of
     * the built map as a page view.
     */
    fun trackCollectionView(collectionModel: CollectionModel) {
        val builder = roomRatTracker.createTrackParams(view)
        roomRatTracker.addCollectionParams(builder, collectionModel)
        roomRatTracker.trackPageViewWithRef(HashMap<String, Any?>(builder.build()))
    }

    /**
     * Appending continues from the id of the last collect already held; for held ids 5, 9 and 12
     * the request passes 12. A fresh load passes null and gets the first page. The tracking after
     * the request does not wait for it: it runs at once against the collection already in the view
     * model.
     */
    override fun loadPage(isAppend: Boolean) {
        var lastId: Long? = null
        if (isAppend) {
            val itemAdapter = view.viewModel.collectFeeds
            if (itemAdapter.size > 0) {
                lastId = itemAdapter[itemAdapter.size - 1].id
            }
        }
        val request = collectionRepository.getCollects(
            (view.viewModel.timestamp)!!, lastId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = request.subscribe(
            { list: List<CollectModel>? ->
                onPageLoaded(
                    this, isAppend,
                    list!!
                )
            },
            { e: Throwable? -> onPageLoadFailed(this, e!!) }
        )
        subscriptions.add(disposable)
        val model = view.viewModel.collection
        if (!isAppend && model != null) {
            trackCollectionView(model)
            if (view.viewModel.collection != null) {
                trackOpenDetail(model)
            }
        }
    }

    fun trackOpenDetail(collection: CollectionModel) {
        // Sends OPEN_DETAIL only for a collection with an owner whose id, as a string, differs
        // from the signed-in user id, so opening one's own collection sends no action.
        if (collection.user != null && collection.user?.id?.toString() != authManager.getCurrentUserId()) {
            val itemId = ActionKeys.joinNonNull(
                FollowingFeedContentType.COLLECTION,
                collection.id
            )
            roomRewardManager.sendAction(
                ActionKeys.ActionType.OPEN_DETAIL,
                itemId
            )
        }
    }

    /**
     * The item key here is built from the id alone, without the content type used for OPEN_DETAIL.
     */
    private fun trackLike(collectionId: Long) {
        roomRewardManager.sendAction(
            ActionKeys.ActionType.LIKE,
            ActionKeys.joinNonNull(collectionId)
        )
    }

    /**
     * Replays what the user tried before signing in, as read from the login result intent. A like
     * on a collection goes through onLikeSuccess, which reloads the detail; a like on a collect
     * reloads the first page; a collect request fetches that collect under a loading dialog and
     * shows it. A null intent or any other combination does nothing.
     */
    fun handleAfterLoginAction(intent: Intent?) {
        if (intent == null) {
            return
        }
        val type = LoginRequest.afterLoginAction(intent)
        val collection = LoginRequest.getCollection(intent)
        val collect = LoginRequest.getCollect(intent)
        if (type == LoginRequest.LoginType.like && collection != null) {
            val request = collectionRepository.likeCollection(
                collection.id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = request.subscribe(
                { response: ApiResponse<*>? ->
                    onLikeSuccess(
                        collection, this, response
                    )
                },
                { e: Throwable? -> onLikeFailed(this, e!!) }
            )
            subscriptions.add(disposable)
        } else if (type == LoginRequest.LoginType.like && collect != null) {
            val request = collectionRepository.likeCollect(collect.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = request.subscribe(
                { response: ApiResponse<*>? ->
                    onCollectLikeSuccess(
                        collect,
                        this,
                        response
                    )
                },
                { e: Throwable? -> onCollectLikeFailed(this, e!!) }
            )
            subscriptions.add(disposable)
        } else if (type == LoginRequest.LoginType.collect && collect != null) {
            view.showLoadingDialog(null)
            val request = collectionRepository.getCollect(
                collect.id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = request.subscribe(
                { collectModel: CollectModel? ->
                    onCollectFetched(
                        this, collectModel
                    )
                },
                { e: Throwable? ->
                    view.hideLoadingDialog()
                    // The loading dialog shown above must be closed here too, since
                    // onCollectFetched only runs on success. LOAD_DETAIL keeps the activity result
                    // extra as it is.
                    handleThrowable(e!!, LOAD_DETAIL)
                }
            )
            subscriptions.add(disposable)
        }
    }

    /**
     * Runs during construction, so the injected fields are set before any method of this presenter
     * can be called on it.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Request codes and the handlers wired into the streams above; each handler reaches the view,
     * trackers and repository through the presenter it is given.
     */
    companion object {
        // Request codes passed to handleThrowable
        private const val LOAD_DETAIL = 0
        private const val LIKE = 1
        private const val UNLIKE = 2

        /**
         * Unlike is sent only while liked, so failure restores the liked flag on the view before
         * error handling.
         */
        private fun onUnlikeFailed(
            presenter: CollectionDetailPresenter,
            e: Throwable
        ) {
            presenter.view.viewModel.isLiked = (true)
            presenter.handleThrowable(e, UNLIKE)
        }

        /**
         * Used after login: bumps the local count, for example 7 to 8, tracks the like, then
         * reloads the detail without items so the loaded values replace the local ones.
         */
        private fun onLikeSuccess(
            model: CollectionModel, presenter: CollectionDetailPresenter,
            response: ApiResponse<*>?
        ) {
            model.isLiked = true
            model.likes = model.likes + 1
            presenter.view.viewModel.isLiked = (true)
            presenter.view.viewModel.likeCount = (model.likes)
            presenter.roomRatTracker.trackLikeCollection(model)
            AdjustHelper.trackLike(presenter.applicationContext)
            presenter.trackLike(model.id.toLong())
            presenter.loadCollectionDetail(false, false)
        }

        private fun onLikeFailed(presenter: CollectionDetailPresenter, e: Throwable) {
            presenter.view.viewModel.isLiked = (false)
            presenter.handleThrowable(e, LIKE)
        }

        /**
         * isBundled is true only when bundledCollect is non-null and non-empty. Reloading the
         * first page picks up the collect's new like state.
         */
        private fun onCollectLikeSuccess(
            collect: CollectModel, presenter: CollectionDetailPresenter,
            response: ApiResponse<*>?
        ) {
            presenter.onLikeStateChanged(
                true, collect,
                collect.bundledCollect != null && collect.bundledCollect!!.isNotEmpty()
            )
            AdjustHelper.trackLike(presenter.applicationContext)
            presenter.loadPage(false)
        }

        private fun onCollectLikeFailed(presenter: CollectionDetailPresenter, e: Throwable) {
            presenter.handleThrowable(e, LOAD_DETAIL)
        }

        /**
         * Closes the loading dialog that handleAfterLoginAction opened before showing the fetched
         * collect.
         */
        private fun onCollectFetched(
            presenter: CollectionDetailPresenter, collect: CollectModel?
        ) {
            presenter.view.hideLoadingDialog()
            presenter.view.showCollect(collect!!)
        }

        private fun ignoreCollectFetchError(e: Throwable?) {
            // Ignore
        }

        private fun closeView(presenter: CollectionDetailPresenter) {
            presenter.view.close()
        }

        private fun noOp() {
            // Do Nothing
        }

        /**
         * loggedIn is true only for a non-null user whose isLoggedIn is true; a null user counts
         * as logged out.
         */
        fun onInitialLoad(presenter: CollectionDetailPresenter, user: AppUser?) {
            presenter.view.viewModel.loggedIn = user?.isLoggedIn == true
            presenter.loadCollectionDetail(true, false)
        }

        fun hideLoadingAfterLike(presenter: CollectionDetailPresenter) {
            presenter.view.hideLoadingDialog()
        }

        /**
         * Unlike onLikeSuccess, this does not reload the detail. It posts a CollectionLikeEvent
         * instead.
         */
        fun onLikeResponse(
            model: CollectionModel, presenter: CollectionDetailPresenter,
            response: ApiResponse<*>?
        ) {
            // The count rises locally, 7 becoming 8, and likeCount mirrors it.
            model.isLiked = true
            model.likes = model.likes + 1
            presenter.view.viewModel.isLiked = (true)
            presenter.view.viewModel.likeCount = (model.likes)
            presenter.roomRatTracker.trackLikeCollection(model)
            AdjustHelper.trackLike(presenter.applicationContext)
            presenter.trackLike(model.id.toLong())
            presenter.view.hideLoading()
            EventBus.getDefault().post(
                CollectionLikeEvent(model)
            )
        }

        fun onLikeFailure(presenter: CollectionDetailPresenter, e: Throwable) {
            presenter.view.viewModel.isLiked = (false)
            presenter.handleThrowable(e, LIKE)
        }

        fun hideLoadingAfterLoad(presenter: CollectionDetailPresenter) {
            presenter.view.hideLoadingDialog()
        }

        /**
         * Only a NullPointerException is treated as a deleted collection: the message is shown and
         * its callback closes the screen. Every error, this one included, still reaches
         * onCollectionLoadFailed.
         */
        fun onLoadFailed(presenter: CollectionDetailPresenter, e: Throwable?) {
            if (e is NullPointerException) {
                presenter.view.showMessage(
                    R.string.collection_detail_deleted_item_error_message
                ) { closeAfterDeleted(presenter) }
            }
        }

        fun closeAfterDeleted(presenter: CollectionDetailPresenter) {
            presenter.view.close()
        }

        /**
         * The collection is stored before binding so later taps read it. myCollection is set only
         * when a session user exists; with none, the previous value stays. The title and
         * showLoading depend on a non-empty name, and isLoadItems starts the first page load.
         */
        fun onCollectionLoaded(
            presenter: CollectionDetailPresenter, notifyDataChanged: Boolean,
            isLoadItems: Boolean, model: CollectionModel
        ) {
            presenter.view.viewModel.collection = model
            if (notifyDataChanged) {
                EventBus.getDefault().post(
                    CollectionEditEvent(model)
                )
            }
            val user = presenter.sessionService.appUser
            if (user != null) {
                presenter.view.viewModel.myCollection =
                    model.user != null && model.user!!.id == user.id
            }
            CollectionBinder.bindCollection(presenter.view.viewModel, model)
            if (model.name.isNotEmpty()) {
                presenter.view.setTitle(model.name)
                presenter.view.showLoading()
            }
            if (isLoadItems) {
                presenter.loadPage(false)
            }
        }

        fun onCollectionLoadFailed(presenter: CollectionDetailPresenter, e: Throwable) {
            presenter.handleThrowable(e, LOAD_DETAIL)
        }

        /**
         * enabled follows whether the page had items, so an empty page sets it false. Appending
         * adds the page to collectFeeds, so 10 held plus 3 new gives 13, and loadPage reads the
         * last of them for the next lastId; a fresh load replaces the list.
         */
        fun onPageLoaded(
            presenter: CollectionDetailPresenter, isAppend: Boolean,
            collections: List<CollectModel>
        ) {
            presenter.view.viewModel.isLoadingMore = (false)
            presenter.view.viewModel.enabled = (collections.size != 0)
            presenter.view.showFeed(isAppend, ArrayList(collections))
            if (isAppend) {
                presenter.view.viewModel.collectFeeds = presenter.view.viewModel.collectFeeds + collections
            } else {
                presenter.view.viewModel.collectFeeds = collections
            }
        }

        /**
         * LOAD_DETAIL means no like rollback and no change to the activity result extra;
         * isLoadingMore is cleared either way.
         */
        fun onPageLoadFailed(presenter: CollectionDetailPresenter, e: Throwable) {
            presenter.handleThrowable(e, LOAD_DETAIL)
            presenter.view.viewModel.isLoadingMore = (false)
        }

        /**
         * Reloads the detail with items and posts a CollectionEditEvent for every child-screen
         * result routed here.
         */
        fun reloadOnResult(presenter: CollectionDetailPresenter, data: Intent?) {
            presenter.loadCollectionDetail(true, true)
        }

        /**
         * The view must be a Context for the builder; the dialog's only button closes the detail
         * screen.
         */
        fun showDeletedDialog(presenter: CollectionDetailPresenter, data: Intent?) {
            RoomDialogBuilder(
                presenter.view as Context
            )
                .setMessage(R.string.edit_collection_delete_successful_message)
                .setPositiveButton(R.string.ok) {
                    di: DialogInterface?,
                    i: Int ->
                    closeOnDialogOk(
                        presenter, di, i
                    )
                }
                .create()
                .show()
        }

        fun closeOnDialogOk(
            presenter: CollectionDetailPresenter,
            di: DialogInterface?,
            i: Int
        ) {
            presenter.view.close()
        }

        fun handleAfterLoginIntent(
            presenter: CollectionDetailPresenter,
            data: Intent?
        ) {
            presenter.handleAfterLoginAction(data)
        }

        /**
         * Decrements likes but never below zero: 5 becomes 4, 0 stays 0. The change goes through
         * the same trackLikeCollection and AdjustHelper calls as a like, with the model now
         * unliked, and a CollectionLikeEvent carries the updated model.
         */
        fun onUnlikeResponse(
            model: CollectionModel, presenter: CollectionDetailPresenter,
            response: ApiResponse<*>?
        ) {
            if (model.likes > 0) {
                model.likes = model.likes - 1
            }
            presenter.view.viewModel.likeCount = (model.likes)
            model.isLiked = false
            presenter.view.viewModel.isLiked = (false)
            presenter.roomRatTracker.trackLikeCollection(model)
            AdjustHelper.trackLike(presenter.applicationContext)
            presenter.view.hideLoading()
            EventBus.getDefault().post(
                CollectionLikeEvent(model)
            )
        }
    }
}
