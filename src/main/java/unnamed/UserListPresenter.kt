package unnamed

import android.widget.AbsListView
import com.valvilio.room.model.UserModel

/**
 * What the legacy user list screen asks of its list: the rows it holds and how they change.
 */
interface UserListPresenter {

    /** The rows shown; empty before the first page arrives. */
    val users: List<UserModel>

    val lastVisiblePosition: Int

    val count: Int

    fun attach(onScrollListener: AbsListView.OnScrollListener, user: AppUser)

    fun hasAdapterData(): Boolean

    fun refresh()

    fun removeUser(userId: Long)

    fun replaceUser(user: UserModel)

    fun loadMore()

    fun destroy()

    /** Shows the empty-list header for the viewer once the last row is gone. */
    fun clearAdapter(user: AppUser)

    fun getItemId(position: Int): Long

    fun removeFooter()

    fun updateList(users: List<UserModel>, append: Boolean, hasMore: Boolean)
}
