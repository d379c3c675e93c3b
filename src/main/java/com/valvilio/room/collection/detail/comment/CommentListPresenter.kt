/*
 * Drives the comment list screen for one collection. loadComments sets up the view, listens to the
 * session and app-user streams, loads the first page and sends a tracking event. Posting and
 * deleting a comment call the repository through ioToMain and then move countLiveData by one.
 * onLoadMore pages with commentsLoaded and sets hasMore from countLiveData. Failures go through
 * handleError, and API errors reach handleApiError, which maps known codes to messages.
 */
package com.valvilio.room.collection.detail.comment

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.CollectionRepository
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.Validation
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject

class CommentListPresenter constructor(view: CommentListMvp.View) : CorePresenter<CommentListMvp.View>(view), CommentListMvp.Presenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var ssoManager: SSOManager

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var repository: CollectionRepository

    @Inject
    lateinit var sessionObservable: Observable<Session>

    /**
     * The fields are injected in init, so they are set before any presenter method runs.
     */
    init {
        RoomApp.injector.inject(this)
    }

    override fun loadComments() {
        view.viewModel.appUserLiveData.postValue(appUserProvider.appUser)
        view.hideLoading()
        view.showEmptyView()
        view.initViews()

        // This branch reads hasMore as it stands before the first page has been requested.
        if (view.viewModel.hasMore) {
            view.clearInput()
        } else {
            view.showKeyboard()
        }

        // The session parameter "room_userImageAvatarUrl" is written into messageLiveData, and
        // becomes null when any link in the chain is missing.
        sessionObservable.doOnNext { session ->
            val value = session?.accessToken?.additionalParameters?.get("room_userImageAvatarUrl")
            view.viewModel.messageLiveData.value = value
        }.subscribe()

        // Each emitted user updates appUserLiveData and calls refresh, so every user change
        // reloads the comments.
        disposables.add(appUserObservable.share()
                .doOnNext { user ->
                    view.viewModel.appUserLiveData.value = user
                    refresh()
                }
                .subscribe())

        // The first page is requested right away, independently of the user stream.
        onLoadMore()

        // The tracking event carries the current user and the collection id.
        val param = roomRatTracker.createParam(view)
        val user = view.viewModel.currentUser
        val collectionId = view.viewModel.collectionId

        roomRatTracker.trackUser(param, user)
        param.putLong("collection_id", collectionId)
        roomRatTracker.send(param.build())
    }

    /**
     * Despite its name, this method deletes the given comment. doFinally refreshes the view after
     * both success and failure.
     */
    override fun onCommentSelected(comment : CommentModel) {
        val observable = repository.deleteComment(comment.id)
        val disposable = ioToMain(observable)
                .doOnSubscribe { view.showLoading(null) }
                .doFinally {
                    view.refresh()
                }
                .subscribe({
                    // A result that arrives while the view reports loading is dropped, and the
                    // count is not changed.
                    if(!view.isLoading) {
                        view.showCommentUpdate(comment)
                        adjustCount(-1)
                    }
                }, {
                    if (!view.isLoading) {
                        handleError(it, 0)
                    }
                })

        disposables.add(disposable)
    }

    override fun onUserSelected(user: UserModel) {
        view.showUser(user)
    }

    /**
     * The codes are checked in order and the first match wins. An unmatched code falls back to the
     * CorePresenter handling.
     */
    override fun handleApiError(error: ApiError, throwable: Throwable, language: Int) {
        if(error.messageCode.contains(ERROR_SHOW_THIS_COMMENT_FAILED)) {
            view.showMessage(resources.getString(R.string.error_r106))
        } else if(error.messageCode.contains(ERROR_CANT_DELETE_COMMENT_IN_DELETED_COLLECTION)) {
            view.showMessage(resources.getString(R.string.error_r119))
        } else if(error.messageCode.contains(ERROR_CANT_DELETE_COMMENT)) {
            view.showMessage(resources.getString(R.string.error_r151))
        }else if(error.messageCode.contains(ERROR_NG_WORD_INVALID)) {
            // The appended detail starts at the colon in the server message; a message without
            // a colon adds nothing.
            view.showMessage(resources.getString(R.string.error_ng_word) + error.message.substring(error.message.indexOf(":").let { i -> if (i < 0) error.message.length else i }, error.message.length))
        }else {
            super.handleApiError(error, throwable, language)
        }
    }

    /**
     * Nothing happens when the user is logged out. Invalid text longer than MAX_COMMENT_LENGTH
     * shows a length error, and other invalid text is ignored silently.
     */
    override fun postComment(message: String) {
        if(ssoManager.isLoggedIn)
            if(Validation.isValidText(message)) {
                val observable = repository.postComment(view.viewModel.collectionId, message)
                val disposable = ioToMain(observable)
                        .doOnSubscribe { view.showLoading(null) }
                        .doFinally {
                            view.refresh()
                            view.showRefreshing()
                        }
                        .subscribe({ response ->
                            if (!view.isLoading && response != null) {
                                view.showComment(response)
                                view.showProgress()
                                adjustCount(1)
                            }
                        }, {
                            if (!view.isLoading) {
                                handleError(it, 0)
                            }
                        })

                disposables.add(disposable)
            } else if(message.length > MAX_COMMENT_LENGTH) {
                view.showMessage(R.string.error_text_count)
            }

    }

    /**
     * A result below zero is not stored. For example, a count of 0 adjusted by -1 stays 0, and a
     * count of 5 adjusted by 1 becomes 6.
     */
    private fun adjustCount(value: Int){
        val count = (view.viewModel.countLiveData.value as Int) + value
        if(count >= 0){
            view.viewModel.countLiveData.value = count
        }
    }

    /**
     * Reloads through onLoadMore, so it requests from the current commentsLoaded position, not
     * from the start.
     */
    private fun refresh() {
        view.hideProgress()
        view.showRefreshing()
        onLoadMore()
    }

    override fun onRefresh() {
        refresh()
    }

    /**
     * The empty view is hidden only for a logged-out user. A logged-in user sees no change.
     */
    override fun requireLogin() {
        if(!ssoManager.isLoggedIn) {
            view.hideEmptyView()
        }
    }

    /**
     * commentsLoaded is passed as the paging position. After loading, hasMore tells whether the
     * total in countLiveData is above commentsLoaded. For example, a total of 30 with 20 loaded
     * gives 10, so more remain.
     */
    override fun onLoadMore() {
        val observable = repository.getComments(view.viewModel.collectionId,
                view.viewModel.commentsLoaded)

        val disposable = ioToMain(observable)
                .doOnSubscribe { view.showLoading(null) }
                .doFinally { view.refresh() }
                .subscribe({ response ->
                    view.showComments(response)
                    val countLiveData = view.viewModel.countLiveData
                    val count = countLiveData.value
                    val different = count?.minus(view.viewModel.commentsLoaded) as Int
                    view.viewModel.hasMore = different > 0
                }, {
                    // Unlike post and delete, errors here are passed to handleError without
                    // checking isLoading.
                    handleError(it, 0)
                })

        disposables.add(disposable)
    }

    companion object {
        /**
         * Used only to decide whether text that fails validation gets the length error.
         */
        internal const val MAX_COMMENT_LENGTH = 500
        private const val ERROR_CANT_DELETE_COMMENT = "R151"
        private const val ERROR_CANT_DELETE_COMMENT_IN_DELETED_COLLECTION = "R119"
        private const val ERROR_NG_WORD_INVALID = "R145"
        private const val ERROR_SHOW_THIS_COMMENT_FAILED = "R106"
    }
}
