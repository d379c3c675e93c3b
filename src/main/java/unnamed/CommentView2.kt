package unnamed

import com.valvilio.room.collection.detail.comment.CommentListViewModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel

/**
 * View contract for comment lists: showing, adding, removing and refreshing CommentModel items,
 * plus the comment box, the post button and the login prompt.
 */
interface CommentView2: CoreView2, Trackable {
  fun setupView()

  fun initViewModel()

  fun initData()

  val viewModel: CommentListViewModel

  fun isClosing(): Boolean

  fun hideProgress()

  fun showCommentList(comment: List<CommentModel>)

  fun removeComment(item: CommentModel)

  fun addComment(item: CommentModel)

  fun refreshComments()

  fun showPostButton()

  fun showUserProfile(userModel: UserModel)

  fun showProgress()

  fun clearInput()

  fun scrollToTop()

  fun startLogin()

  fun hidePostButton()
}
