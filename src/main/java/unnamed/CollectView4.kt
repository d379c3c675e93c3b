/*
 * Declares what a collect detail screen must do. It exposes its CollectDetailViewModel and reports
 * whether a permission is held and whether loading is showing. It also takes calls to render a
 * collect, comments, collections and pin state. Other calls show or hide loading, empty state and
 * dialogs, ask for login, confirm deletes and open shop links.
 */
package unnamed

import android.net.Uri
import com.valvilio.room.collect.detail.CollectDetailViewModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel

interface CollectView : CoreView, Trackable {

    val viewModel: CollectDetailViewModel

    fun hasPermission(): Boolean

    fun showImageAt(selectedImageIdx: Int)

    fun showLoginScreen()

    fun showCollect(collect: CollectModel, isRecommend: Boolean)

    fun showComment(commentModel: CommentModel)

    fun removeComment(commentId: Long)

    fun showCollections(collections: List<CollectionModel>)

    fun setPinned(isPinned: Boolean)

    fun showEmptyState()

    fun reloadItem()

    fun showReportDialog()

    fun openShopLink(uri: Uri, shopName: String?)

    fun showLoading()

    fun hideLoading()

    fun dismissDialog()

    fun isLoading(): Boolean

    fun confirmDelete(id: Long, onPositiveConfirmed: ResultCallback<Long>)

    fun showErrorDialog(message: Int, yesCallback: VoidCallback)
}
