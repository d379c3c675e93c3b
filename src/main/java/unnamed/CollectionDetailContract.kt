package unnamed

import com.valvilio.room.model.CollectModel

/**
 * What the collection detail screen asks of its presenter: loading the collection and its
 * collects page by page, the like toggle, and the header actions (share, owner, edit, comments,
 * likers).
 */
interface CollectionDetailContract : BaseView3 {

    fun init()

    fun loadCollectionDetail(isLoadItems: Boolean, notifyDataChanged: Boolean)

    // isAppend continues after the last collect shown; false reloads the first page.
    fun loadPage(isAppend: Boolean)

    fun onLikeToggled(isChecked: Boolean)

    // A collect in the list was liked or unliked.
    fun onLikeStateChanged(isLike: Boolean, collectModel: CollectModel, isBundled: Boolean)

    fun onShareClick()

    fun onOwnerClick()

    fun onEditClick()

    fun onCommentClick()

    fun onLikeUsersClick()
}
