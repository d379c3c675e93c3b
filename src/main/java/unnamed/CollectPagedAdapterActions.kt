/*
 * Holds the optional callbacks a paged collect adapter can invoke; a null field means that event
 * has no handler. Being a data class, sets of actions can be copied with single handlers replaced.
 */
package unnamed

import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.URLSpanNoUnderline

/**
 * The like and unlike callbacks get the collect plus a second callback that takes a collect, so
 * the handler can pass back a collect when it is done.
 */
data class CollectPagedAdapterActions(
    val onLikeButtonClicked: ((CollectModel, (CollectModel) -> Unit) -> Unit)? = null,
    val onUnlikeButtonClicked: ((CollectModel, (CollectModel) -> Unit) -> Unit)? = null,
    val onCollectClicked: ((CollectModel) -> Unit)? = null,
    val afterClickEventOnLongPressMenu: ((CollectModel, String) -> Unit)? = null,
    val afterHashTagClickAction: URLSpanNoUnderline.UrlSpanClickListener? = null,
    val afterLikeClickAction: ((CollectModel, Boolean) -> Unit)? = null,
    val afterUserClickAction: ((CollectModel) -> Unit)? = null,
    val afterRootUserClickAction: ((CollectModel) -> Unit)? = null,
    val afterExploreClickAction: ((Boolean) -> Unit)? = null,
    val afterEditClickAction: ((Boolean) -> Unit)? = null,
    val afterDeletedAction: ((Boolean) -> Unit)? = null
)
