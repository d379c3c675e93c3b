package unnamed

import com.valvilio.room.coordinate.detail.activity.CoordinateDetailView
import com.valvilio.room.coordinate.detail.fragment.CoordinateViewModel
import com.valvilio.room.coordinate.edit.EditCoordinateNavigator
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.services.analytics.rat.RatSectionTrackable

/**
 * The coordinate detail and preview screen as CoordinateDetailPresenter drives it. The presenter
 * fills viewModel, the screen observes it; ssc and pgn name the page for tracking.
 */
interface CoordinateView : CoordinateDetailView, EditCoordinateNavigator, RatSectionTrackable {

    val viewModel: CoordinateViewModel

    /** Starts observing viewModel; runs after initData and setupView. */
    fun initViewModel()

    /** True when the signed-in user is the coordinate's author. */
    fun updateFooterButtons(isLoginUser: Boolean)

    fun showErrorDialog(message: String, yesCallback: VoidCallback?)

    fun showErrorDialog(message: Int, yesCallback: VoidCallback?)

    /** The coordinate was deleted or is not accessible: the caller reloads and the screen closes. */
    fun onCoordinateChanged()

    /** The coordinate was edited: the caller is told, the screen stays open. */
    fun onCoordinateStateChanged()

    fun isRecommendedItemsShown(): Boolean

    fun isRelatedCoordinatesShown(): Boolean

    fun scrollToCoordinateItemSection(itemPosition: Int)

    fun removeTags()

    /** Position 0 puts the comment first; any other value appends it. */
    fun addCommentView(comment: CoordinateCommentModel, position: Int)

    fun removeCommentView(commentUUID: String)

    fun onCommentPosted()

    fun showDeleteConfirmation(uuid: String, onPositiveConfirmed: (String) -> Unit)
}
