package unnamed

import android.content.Context
import com.valvilio.room.model.UserModel

/**
 * What the collect card (CollectView) asks of its presenter.
 */
interface CollectPresenter2 : ActivityErrorHandler {

    fun init()

    fun setPosition(position: Int)

    fun onUserClick()

    fun onRootUserClick()

    fun onBundleUserClick(user: UserModel)

    fun onShowBundledCollectsChanged(show: Boolean)

    fun onItemImageClick(context: Context)

    fun onImageSearchClick()

    fun onLikeClick()

    fun onEditClick(context: Context)

    fun onEditCollect(context: Context)

    fun onDeleteCollect()

    fun onDeleteConfirmed()

    fun onPinCollect()

    fun onUnpinCollect()

    fun onImageLoaded()

    fun onImageLoadFailed()
}
