package unnamed

import androidx.annotation.StringRes
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel

/**
 * The view for controlling the Collect UI.
 */
interface CollectView3 : CoreView2, Trackable {

    /**
     * Every implementation must supply the CollectionViewModel. It is read-only here, so callers
     * cannot replace it through this interface.
     */
    val viewModel: CollectionViewModel

    /**
     * Show the error dialog
     *
     * @param message string resource
     */
    fun showMessage(@StringRes message: Int, onOkClicked: () -> Unit)

    /**
     * Open the editor for the collection
     *
     * @param collection the CollectionModel object
     */
    fun showEditCollection(collection: CollectionModel)

    /**
     * Show details of the collected URl
     *
     * @param collectModel the CollectModel object
     */
    fun showCollect(collectModel: CollectModel)

    /**
     * Show collection owner information
     *
     * @param userModel the UserModel object
     */
    fun showUser(userModel: UserModel)

    /**
     * Show feed page with the current collected url and other collected from the url.
     * @param isAppend <code>true</code> if the data is coming from next_start parameter
     * @param collectFeedModels the array list of CollectModel feed items
     */
    fun showFeed(isAppend: Boolean,
                 collectFeedModels: List<CollectModel>)

    /**
     * Show the title of the collection
     *
     * @param title the title to show
     */
    fun setTitle(title: CharSequence?)

    /**
     * Show the right image to note if the collection has been liked or not.
     *
     * @param collection the CollectionModel object
     * @param like       the status to identify the image to set
     */
    fun updateLike(collection: CollectionModel, like: LoginRequest.LoginType)

    /**
     * Show the loading dialog
     */
    fun showLoading()

    /**
     * Hide the loading dialog and reset collect button state
     */
    fun hideLoading()

    /**
     * Open the target collection page in a webview
     *
     * @param url the url to open
     */
    fun openUrl(url: String)

    /**
     * Open the target collect fragment to list the target users in App
     * depending on the passed state.
     *
     * @param userId       the target user id
     * @param type         the list type
     * @param userType     the user type
     * @param collectionId the collection id, if any
     */
    fun openUserList(
        userId: Long,
        type: UserListAdapter.ListType,
        userType: String,
        collectionId: Long?
    )

    /**
     * Show collection info comment, viewer comments and the active user's tag.
     */
    fun showCommentInfo(
        id: Long,
        commentCount: Int, canComment: Boolean,
        user: UserModel?)
}
