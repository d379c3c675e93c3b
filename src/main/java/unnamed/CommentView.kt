/*
 * Contract for a comments screen: loading, reloading, posting and deleting comments, showing a
 * user's details, and reacting to focus changes of the comment box.
 */
package unnamed

import android.view.View

import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel

interface CommentView : ActivityErrorHandler {

    fun init()

    fun reloadComments()

    fun deleteComment(comment: CommentModel)

    fun showUserInfo(user: UserModel)

    fun postComment(message: String)

    fun loadComments()

    fun onCommentBoxFocusChanged(commentBox: View, hasFocus: Boolean)
}
