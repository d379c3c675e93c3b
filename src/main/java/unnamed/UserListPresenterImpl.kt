package unnamed

import android.widget.AbsListView
import com.valvilio.room.model.UserModel

/**
 * Passes the screen's calls on to its list view; the view keeps the rows.
 */
class UserListPresenterImpl(private val view: UserListViewApi) : UserListPresenter {

    override val users: List<UserModel>
        get() = view.users ?: emptyList()

    override val lastVisiblePosition: Int
        get() = view.lastVisiblePosition

    override val count: Int
        get() = view.count

    override fun attach(onScrollListener: AbsListView.OnScrollListener, user: AppUser) {
        view.setup(onScrollListener, user)
    }

    override fun hasAdapterData(): Boolean = view.hasAdapterData()

    override fun refresh() {
        view.refresh()
    }

    override fun removeUser(userId: Long) {
        view.removeUser(userId)
    }

    override fun replaceUser(user: UserModel) {
        view.replaceUser(user)
    }

    override fun loadMore() {
        view.loadMore()
    }

    // Cancels the requests the rows still have running.
    override fun destroy() {
        view.clearAdapter()
    }

    // The header was dropped when the first rows came, so a new one is added.
    override fun clearAdapter(user: AppUser) {
        view.addHeader(user)
    }

    override fun getItemId(position: Int): Long = view.getItemId(position)

    override fun removeFooter() {
        view.removeFooter()
    }

    override fun updateList(users: List<UserModel>, append: Boolean, hasMore: Boolean) {
        view.updateList(users, append, hasMore)
    }
}
