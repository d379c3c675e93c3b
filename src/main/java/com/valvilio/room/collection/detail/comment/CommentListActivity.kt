/*
 * Shows and edits the comment thread of one collection: launch extras go into the view model, and
 * user actions on the list, the input box and the post button go to the presenter. The presenter
 * answers through the view methods below, which change the adapter and then push the adapter's
 * item count into the view model. Observing that count updates the title and marks the activity
 * result as DATA_CHANGE, which HANDLER later reads for the caller. EventBus registration in
 * contentViewCreated and unregistration in onDestroy bracket the reloads triggered by UserWrapper
 * events.
 */
package com.valvilio.room.collection.detail.comment

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.utils.ViewUtils
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionBuilder
import unnamed.ActivityResultDispatcher
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.databinding.ActivityCommentListBinding
import com.valvilio.room.collection.detail.comment.CommentListViewModel
import unnamed.CommentPresenter
import unnamed.CommentView
import unnamed.CommentView2
import unnamed.ImageLoader3
import unnamed.LoginRequest
import unnamed.ResultCallback
import unnamed.UserWrapper

class CommentListActivity : CoreActivity<CommentView, CommentListViewModel>(),
        CommentView2, CommentListAdapter.OnClickListener {

    /**
     * Assigned only in setupView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CommentListAdapter
    private lateinit var binding: ActivityCommentListBinding

    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Injection runs at construction, so imageLoader and eventBus are set before any lifecycle
     * callback reads them.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override fun getSsc(): String = "collectiondetail"

    override fun getPgn(): String = "collectiondetail_comment"

    override fun createContentView(): View {
        binding = ActivityCommentListBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Missing extras fall back to defaults: no user, not commentable, collection id -1 and comment
     * count 0.
     */
    override fun initData() {
        viewModel.setUser(intent.extras?.get(CommentListActivity.EXTRA_USER) as UserModel?)
        viewModel.setCommentable(intent.getBooleanExtra(CommentListActivity.EXTRA_COMMENTABLE, false))
        viewModel.setCollectionId(intent.getLongExtra(CommentListActivity.EXTRA_COLLECTION_ID, -1))
        // The launch count is written straight into the LiveData, then setCommentCount(0) is
        // passed to the view model.
        viewModel.commentCount().value = intent.getIntExtra(CommentListActivity.EXTRA_COMMENT_COUNT, 0)
        viewModel.setCommentCount(0)
    }

    override fun setupView() {
        adapter = CommentListAdapter(this, imageLoader, resources)
        adapter.setListener(this)
        binding.commentList.adapter = adapter
        binding.commentList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The post button only asks the presenter to load comments; text is posted through the
        // keyboard send action below.
        binding.postButton.setOnClickListener {
            presenter.loadComments()
        }
        binding.newCommentBox.input.setOnFocusChangeListener { view, hasFocused ->
            presenter.onCommentBoxFocusChanged(view, hasFocused)
        }
        // Only IME_ACTION_SEND posts the text and returns true to consume the action; other
        // actions return false so the editor's default handling still runs.
        binding.newCommentBox.input.setOnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                val text = textView.text.toString()
                presenter.postComment(text)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun initViewModel() {
        // Every emitted count rewrites the title and also sets RESULT_OK with DATA_CHANGE, so even
        // a reset to 0 marks the result as changed; a null value would throw at it!!.
        viewModel.commentCount().observe(this, Observer {
            showCommentCount(it!!)
            setDataChangedResult()
        })
        viewModel.avatarUrl().observe(this, Observer { loadAvatarImage(it) })
        // The adapter is lateinit, so this observer needs setupView to have run before a value is
        // emitted.
        viewModel.appUser().observe(this, Observer { adapter.setAppUser(it!!) })
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the check keeps a repeated call
     * from failing.
     */
    override fun contentViewCreated() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        presenter.init()
    }

    override fun getViewModelClass(): Class<CommentListViewModel> {
        return CommentListViewModel::class.java!!
    }

    override fun createPresenter(): CommentView {
        return CommentPresenter(this)
    }

    /**
     * The launching intent is reused as the result data, and HANDLER reads EXTRA_RESULT back from
     * it.
     */
    fun setDataChangedResult() {
        intent.putExtra(EXTRA_RESULT, ResultState.DATA_CHANGE)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun showCommentCount(count: Int) {
        binding.commentCountTitle.text = getString(R.string.collection_comment_list_format, count)
    }

    /**
     * The count is read back from the adapter after appending: if it reports 15 items, the title
     * shows 15.
     */
    override fun showCommentList(commentList: List<CommentModel>) {
        adapter.appendComments(commentList)
        refreshCommentCount()
    }

    override fun scrollToTop() {
        binding.commentList.scrollToPosition(0)
    }

    /**
     * Taking the count from the adapter keeps the title in line with what the adapter holds after
     * each add, remove or append.
     */
    fun refreshCommentCount() {
        viewModel.setCommentCount(adapter.getItemCount())
    }

    override fun showUserProfile(user: UserModel) {
        startActivity(MyRoomActivity.createIntent(this, user))
    }

    override fun hideProgress() {
        binding.newCommentBox.progress.visibility = View.GONE
    }

    /**
     * Login starts with no specific login type, for the view model's current user, and is tagged
     * with ORIGIN_COMMENT.
     */
    override fun startLogin() {
        val request = ActionBuilder.create()
                .activity(this)
                .loginType(LoginRequest.LoginType.none)
                .user(viewModel.currentUser())
                .build()
        request.setOrigin(ORIGIN_COMMENT)
        request.startLogin()
    }

    /**
     * Clears the rows and resets the count to 0, which still emits through the observer and sets
     * the DATA_CHANGE result.
     */
    override fun refreshComments() {
        adapter.clearComments()
        viewModel.setCommentCount(0)
    }

    override fun addComment(comment: CommentModel) {
        adapter.addComment(comment)
        refreshCommentCount()
        focusNewComment()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter's reload can update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserWrapper) {
        presenter.reloadComments()
    }

    override fun showProgress() {
        binding.newCommentBox.progress.visibility = View.VISIBLE
    }

    /**
     * Focus is cleared before the text, so the focus listener passes the lost focus to the
     * presenter while the old text is still there.
     */
    override fun clearInput() {
        val view: TextView = binding.newCommentBox.input
        view.clearFocus()
        view.text = ""
        ViewUtils.hideKeyboard(this, view)
    }

    override fun removeComment(comment: CommentModel) {
        adapter.removeComment(comment)
        refreshCommentCount()
    }

    /**
     * A comment is deleted only when the positive button is pressed; the negative button has no
     * listener and just closes the dialog.
     */
    override fun onDeleteClicked(comment: CommentModel) {
        RoomDialogBuilder(this)
                .setTitle(R.string.alert_dialog_title)
                .setIcon(R.drawable.icon)
                .setMessage(R.string.collect_detail_comment_delete_confirm)
                .setPositiveButton(R.string.yes) { _, _ ->
                    presenter.deleteComment(comment)
                }
                .setNegativeButton(R.string.no, null).show()
    }

    override fun onUserClicked(user: UserModel) {
        presenter.showUserInfo(user)
    }

    /**
     * A non-null URL is loaded at the avatar dimension and circle-cropped, with the default
     * profile drawable as placeholder and error image; a null URL loads that drawable directly.
     */
    fun loadAvatarImage(avatarImageUrl: String?) {
        if (avatarImageUrl != null) {
            imageLoader
                    .with(this)
                    .load(avatarImageUrl)
                    .override(resources.getDimensionPixelSize(R.dimen.image_size_user_avatar))
                    .circleCrop()
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .into(binding.newCommentBox.ivNewCommentUserImage)
        } else {
            imageLoader.with(this).load(R.drawable.user_profile).into(binding.newCommentBox.ivNewCommentUserImage)
        }
    }

    override fun hidePostButton() {
        binding.postButton.visibility = View.GONE
    }

    override fun showPostButton() {
        binding.postButton.visibility = View.VISIBLE
    }

    /**
     * Unregisters before super.onDestroy so no event is delivered to the activity while it is
     * being torn down.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun isClosing(): Boolean {
        return isFinishing
    }

    /**
     * The scroll is posted so it runs after the current message, once the adapter change just made
     * has been handled.
     */
    private fun focusNewComment() {
        binding.commentList.requestFocus()
        binding.commentList.post {
            binding.commentList.scrollToPosition(0)
        }
    }

    companion object {

        /**
         * These keys are shared by createIntent, initData, setDataChangedResult and HANDLER, so a
         * key changed in one place must match all the others.
         */
        private val EXTRA_COLLECTION_ID = "CommentListActivitycollection-id"
        private val EXTRA_COMMENT_COUNT = "CommentListActivitycomment-count"
        private val EXTRA_COMMENTABLE = "CommentListActivityis-commentable"
        private val EXTRA_USER = "CommentListActivityuser"
        private val EXTRA_RESULT = "CommentListActivityresult"
        private val ORIGIN_COMMENT = "other"

        /**
         * Writes the same keys that initData reads; collectionUser may be null, and initData then
         * passes null to setUser.
         */
        fun createIntent(ctx: Context, id: Long,
                         commentCount: Int, canComment: Boolean, collectionUser: UserModel?): Intent {
            val intent = Intent(ctx, CommentListActivity::class.java)
            intent.putExtra(CommentListActivity.EXTRA_COLLECTION_ID, id)
            intent.putExtra(CommentListActivity.EXTRA_COMMENT_COUNT, commentCount)
            intent.putExtra(CommentListActivity.EXTRA_COMMENTABLE, canComment)
            intent.putExtra(CommentListActivity.EXTRA_USER, collectionUser)
            return intent
        }

        /**
         * Returns true and calls resultCallback with null only for request code 2823 with
         * RESULT_OK, non-null data and a DATA_CHANGE extra; in any other case it returns false
         * without calling back.
         */
        val HANDLER: ActivityResultDispatcher<Intent> = object : ActivityResultDispatcher<Intent>() {
            override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?,
                                      resultCallback: ResultCallback<Intent>?): Boolean {
                if (requestCode == 2823 && resultCode == Activity.RESULT_OK && data != null) {
                    val result = data.extras?.get(EXTRA_RESULT) as ResultState?
                    if (result == ResultState.DATA_CHANGE) {
                        resultCallback?.accept(null)
                        return true
                    }
                }
                return false
            }
        }

        /**
         * HANDLER compares the returned extra against DATA_CHANGE only.
         */
        enum class ResultState {
            DATA_CHANGE, NO_CHANGE
        }
    }
}
