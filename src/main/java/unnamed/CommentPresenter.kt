/*
 * Drives a collection's comment screen. At construction it injects its dependencies. Then init
 * fills the view model with the current user, sets up the view, subscribes to session and user
 * changes, loads comments and records a page view. Loading, posting and deleting go through the
 * repository wrapped by RxAdapter.applySchedulers; each request shows a loading dialog while it
 * runs and is kept in subscriptions. Post and delete results change the shown list and the view
 * model's comment count, and every later uiState emission reloads the list. API errors with
 * certain message codes become localized dialogs, and all others go to the parent handler.
 */
package unnamed

import com.valvilio.room.collection.CollectionRepository
import android.content.res.Resources
import android.view.View
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.utils.Validation
import javax.inject.Inject
import io.reactivex.Observable

class CommentPresenter(view: CommentView2) : ApiPresenter<CommentView2>(view), CommentView {

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var repository: CollectionRepository

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sessionObservable: Observable<AuthResult?>

    @Inject
    lateinit var resources: Resources

    init {
        // Fills the @Inject lateinit fields; reading any of them before this line runs throws
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    fun subscribeViewEvents() {
        // Each later user (init loads the first page for the current one) is posted to the view model and then the list is refreshed.
        subscriptions.add(uiState.skip(1)
                .doOnNext {
                    view.viewModel.appUser().postValue(it)
                    refreshComments()
                }
                .subscribe())
    }

    override fun handleApiError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Branches are tried in order with contains, so a code holding several of these strings
        // takes the first match, e.g. one containing both "R106" and "R145" shows only the R106
        // message.
        when {
            error.messageCode.contains("R106") -> {
                val message = resources.getString(R.string.error_r106)
                view.showErrorDialog(message)
            }
            error.messageCode.contains("R119") -> {
                val message = resources.getString(R.string.error_r119)
                view.showErrorDialog(message)
            }
            error.messageCode.contains("R151") -> {
                val message = resources.getString(R.string.error_r151)
                view.showErrorDialog(message)
            }
            error.messageCode.contains("R145") -> {
                val message = resources.getString(R.string.error_foul_language)
                val errorMessage = error.message
                // Append the server message from its first colon onwards
                val errorMsg = errorMessage.substring(errorMessage.indexOf(":").let { i -> if (i < 0) errorMessage.length else i }, error.message.length)
                // The dialog text is the localized message followed by the server text from its
                // first colon, e.g. a server message "x:abc" adds ":abc"; one without a colon
                // adds nothing.
                val stringBuilder = StringBuilder()
                stringBuilder.append(message)
                stringBuilder.append(errorMsg)
                view.showErrorDialog(stringBuilder.toString())
            }
            else -> super.handleApiError(error, throwable, requestCode)
        }
    }

    /**
     * Clears the shown list and the input box, then asks for comments again, passing the view
     * model's current commentsLoaded to getComments.
     */
    fun refreshComments() {
        view.refreshComments()
        view.clearInput()
        loadComments()
    }

    fun updateCommentCount(quantity: Int) {
        // Requires commentCount to already hold an Int. The sum is posted only when it is not
        // negative, e.g. a count of 0 plus -1 gives -1, so the count stays 0.
        val newCount = (view.viewModel.commentCount().value as Int) + quantity
        if (newCount >= 0) {
            view.viewModel.commentCount().postValue(newCount)
        }
    }

    override fun deleteComment(comment: CommentModel) {
        // The loading dialog appears on subscribe and is hidden in doFinally, whether the delete
        // succeeds or fails.
        subscriptions.add(RxAdapter.applySchedulers(repository.deleteComment(comment.id))
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe({
                    // Results arriving after the view starts closing are dropped, so a finishing
                    // screen gets no updates.
                    if(view.isClosing()) return@subscribe
                    view.removeComment(comment)
                    updateCommentCount(-1)
                }){
                    if(view.isClosing()) return@subscribe
                    handleThrowable(it, 0)}
        )}

    override fun postComment(message: String) {
        // Nothing happens when the user is not signed in; onCommentBoxFocusChanged is where login
        // is started.
        if (authManager.isAuthenticated()) {
            if (Validation.isValidText(message)) {
                subscriptions.add(RxAdapter.applySchedulers(repository.postComment(view.viewModel.collectionId, message))
                        .doOnSubscribe { view.showLoadingDialog(null) }
                        .doFinally {
                            view.hideLoadingDialog()
                            // Clearing sits in doFinally, so the typed text is lost on error as
                            // well as on success.
                            view.clearInput()
                        }
                        .subscribe({
                            if(view.isClosing()) return@subscribe
                            // A null result adds nothing and leaves the count unchanged, though
                            // the input is still cleared.
                            if (it != null) {
                                view.addComment(it)
                                view.scrollToTop()
                                updateCommentCount(1)
                            }
                        }) {
                            if(view.isClosing()) return@subscribe
                            handleThrowable(it, 0)
                        })

            } else if (message.length > 500){
                // Only invalid text over 500 characters gets this dialog; shorter text that fails
                // isValidText is ignored without any message.
                view.showErrorDialog(R.string.error_input_text_too_long)
            }
        }
    }

    override fun loadComments() {
        subscriptions.add(RxAdapter.applySchedulers(repository.getComments(view.viewModel.collectionId, view.viewModel.commentsLoaded))
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe({ items ->
                    view.showCommentList(items)
                    // Any positive remainingComments shows the post button, and 0 or less hides
                    // it.
                    if (view.viewModel.remainingComments > 0) {
                        view.showPostButton()
                    } else {
                        view.hidePostButton()
                    }
                }) { handleThrowable(it, 0) })
    }

    override fun init() {
        // Set directly rather than posted, so the user is in place before initData and the later
        // setup steps read it.
        view.viewModel.appUser().value = requestTracker.currentUser
        view.initData()
        view.initViewModel()
        view.setupView()
        setupInputMode()
        subscribeSession()
        subscribeViewEvents()
        loadComments()
        trackImpression()
    }

    override fun showUserInfo(user: UserModel) {
        view.showUserProfile(user)
    }

    override fun onCommentBoxFocusChanged(commentBox: View, hasFocus: Boolean) {
        // A signed-out user who focuses the box loses the focus at once and is sent to login
        // instead.
        if (hasFocus && !authManager.isAuthenticated()) {
            commentBox.clearFocus()
            view.startLogin()
        }
    }

    override fun reloadComments() {
        refreshComments()
    }

    fun setupInputMode() {
        // Progress is shown only when the collection is commentable.
        if (view.viewModel.isCommentable) {
            view.showProgress()
        } else {
            view.hideProgress()
        }
    }

    fun subscribeSession() {
        subscriptions.add(sessionObservable.doOnNext {
            // A null session, user, profile, avatar or url falls back to an empty URL.
            val url = it?.user?.profile?.imageAvatar?.url ?: ""
            view.viewModel.avatarUrl().postValue(url)
        }.subscribe())
    }

    private fun trackImpression(){
        // Builds tracking parameters from the view, adds the current user and collection id, then
        // sends one page view; init calls it once.
        val builder = roomRatTracker.createTrackParams(view)
        roomRatTracker.addCollectionIdParams(builder, view.viewModel.currentUser(), view.viewModel.collectionId)
        roomRatTracker.trackPageViewWithRef(builder.build())
    }
}
