package unnamed

import com.valvilio.room.collection.detail.comment.CommentListViewModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel

/**
 * View contract for comment lists: showing, deleting and refreshing CommentModel items, plus
 * progress, error and empty states.
 */
interface CommentView2: CoreView2, Trackable {
  fun setupView()

  fun initViewModel()

  fun initData()

  val viewModel: CommentListViewModel

  fun isLoggedIn(): Boolean

  fun hideKeyboard()

  fun showCommentList(comment: List<CommentModel>)

  fun showComment(item: CommentModel)

  fun deleteComment(item: CommentModel)

  fun refreshComments()

  fun scrollToTop()

  fun showUserProfile(userModel: UserModel)

  fun showProgress()

  fun hideLoading()

  fun showError()

  fun showEmptyState()

  fun dismissDialog()
}
