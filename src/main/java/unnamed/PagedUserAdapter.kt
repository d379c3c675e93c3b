/*
 * Shows a paged list of UserListEvent items in a RecyclerView, picking one of three holder kinds
 * or a placeholder for each row. getItemViewType maps each event to a UserType ordinal,
 * onCreateViewHolder turns that ordinal into a holder, and onBindViewHolder casts the event to the
 * kind that holder expects, so the three must stay in step. Outside updates through onDataUpdated
 * and removeDeletedCollect mutate the user models already held in the current snapshot and then
 * call notifyItemChanged for the affected rows, instead of submitting new paging data.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.paging_list.AdapterDataUpdateListener
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel

class PagedUserAdapter(
    private val fragment: Fragment,
    private val appUser: () -> AppUser,
    private val config: UserPagedAdapterConfig,
    private val actions: UserPagedAdapterActions
) : PagingDataAdapter<UserListEvent, RecyclerView.ViewHolder>(ItemDiffCallback),
    AdapterDataUpdateListener<UserModel> {

    companion object {
        private const val PLACEHOLDER_OFFICIAL_ITEM = R.layout.layout_placeholder_official_user
        private const val PLACEHOLDER_USER_ITEM = R.layout.layout_placeholder_user
        private const val PLACEHOLDER_SEARCH_USER_ITEM = R.layout.layout_placeholder_user_search
    }

    fun removeDeletedCollect(deletedCollect: CollectModel) {
        // Only PendingUser, RankingUser and SelectedUser rows are checked; UserClicked and all
        // other rows are skipped here.
        for ((index, user) in snapshot().withIndex()) {
            val userModel = when (user) {
                is UserListEvent.PendingUser -> user.user
                is UserListEvent.RankingUser -> user.user
                is UserListEvent.SelectedUser -> user.user
                else -> null
            }
            if (userModel != null) {
                var needUpdateUI = false
                // Removes every collect with the deleted id; needUpdateUI latches true on the
                // first match, so a row is redrawn only when something was actually removed.
                userModel.getRecentCollects().removeIf {
                    if (!needUpdateUI) {
                        needUpdateUI = it.id == deletedCollect.id
                    }
                    it.id == deletedCollect.id
                }
                if (needUpdateUI) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDataUpdated(data: UserModel) {
        // Every row whose user id matches is updated, so a user shown in several rows is refreshed
        // in each of them.
        for ((index, item) in snapshot().withIndex()) {
            val userModel = when (item) {
                is UserListEvent.PendingUser -> item.user
                is UserListEvent.UserClicked -> item.user
                is UserListEvent.SelectedUser -> item.user
                is UserListEvent.RankingUser -> item.user
                else -> null
            }
            if (userModel != null && data.id == userModel.id) {
                // Fields are copied into the existing model object, so the snapshot item itself
                // changes and notifyItemChanged rebinds from it.
                userModel.username = data.username
                userModel.fullname = data.fullname
                userModel.profile.job = data.profile.job
                userModel.profile.about = data.profile.about
                userModel.isFollowing = data.isFollowing
                userModel.isBlocked = data.isBlocked
                userModel.followers = data.followers
                // handle Recent User Collect Update
                val oldCollects = userModel.getRecentCollects()
                val newCollects = data.getRecentCollects()
                // When both lists have the same size, a new collect lacking imageTop inherits the
                // old one at the same index: old [img1, img2] and new [null, img3] become [img1,
                // img3]. Different sizes or a null list skip this carry-over.
                if (newCollects != null && oldCollects != null && newCollects.size == oldCollects.size) {
                    for (j in newCollects.indices) {
                        val newCollect = newCollects[j]
                        newCollect.imageTop = newCollect.imageTop ?: oldCollects[j].imageTop
                    }
                }
                // The user's collects are replaced by data's list, including any imageTop values
                // filled in above.
                userModel.setRecentCollects(data.getRecentCollects())
                notifyItemChanged(index)
            }
        }
    }

    /**
     * View types are UserType ordinals, and onCreateViewHolder compares against the same ordinals,
     * so both methods must use the same mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val event = getItem(position)) {
            is UserListEvent.PendingUser -> UserListEvent.UserType.RecommendedUser.ordinal
            is UserListEvent.RankingUser -> UserListEvent.UserType.RankingUser.ordinal
            is UserListEvent.UserClicked -> UserListEvent.UserType.OfficialUser.ordinal
            is UserListEvent.SelectedUser -> UserListEvent.UserType.User.ordinal
            is UserListEvent.TextMessage -> UserListEvent.UserType.Message.ordinal
            is UserListEvent.PositionSelected -> UserListEvent.UserType.PlaceHolder.ordinal
            // Rows that paging has not loaded yet come back as null and get a placeholder.
            null -> UserListEvent.UserType.PlaceHolder.ordinal
            else -> throw IllegalStateException("Unknown view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = getItem(position)
        // A null row keeps its placeholder layout with nothing bound.
        if (event == null) {
            return
        } else if (holder is UserViewHolder) {
            // The cast holds because only UserClicked maps to the OfficialUser type that creates
            // UserViewHolder.
            event.let { userEvent ->
                holder.bind((userEvent as UserListEvent.UserClicked).user)
            }
        } else if (holder is UserViewHolder2) {
            val user = when (event) {
                is UserListEvent.PendingUser -> event.user
                is UserListEvent.RankingUser -> event.user
                is UserListEvent.SelectedUser -> event.user
                else -> null
            }
            if (user != null) {
                // The rank comes from the adapter position and is written onto the model: position
                // 0 gives rank 1.
                if (config.showRanking) {
                    user.rank = position + 1
                }
                holder.bind(position, user)
            }
        } else if (holder is MessageViewHolder) {
            // Only TextMessage maps to the Message type, so this cast matches MessageViewHolder.
            event.let { messageEvent ->
                holder.bindMessages(
                    message1 = (messageEvent as UserListEvent.TextMessage).message1,
                    message2 = messageEvent.message2
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == UserListEvent.UserType.OfficialUser.ordinal -> {
                UserViewHolder(
                    fragment,
                    ItemOfficialUserBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    appUser,
                    config,
                    actions
                )
            }

            // Three view types share UserViewHolder2 and its single layout.
            viewType == UserListEvent.UserType.RecommendedUser.ordinal
                    || viewType == UserListEvent.UserType.RankingUser.ordinal
                    || viewType == UserListEvent.UserType.User.ordinal -> {
                UserViewHolder2(
                    fragment,
                    UserItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    appUser,
                    config,
                    actions
                )
            }

            viewType == UserListEvent.UserType.Message.ordinal -> {
                MessageViewHolder(
                    ItemMessageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                // Any other type, which getItemViewType produces only as PlaceHolder, gets a
                // holder with just a placeholder layout.
                GenericViewHolder(
                    LayoutInflater.from(parent.context).let {
                        // USER_OFFICIAL and USER_SEARCH have their own placeholder layouts; every
                        // other tab uses the plain user placeholder.
                        val layoutId = when (config.contentType) {
                            UserListTab.USER_OFFICIAL -> PLACEHOLDER_OFFICIAL_ITEM
                            UserListTab.USER_SEARCH -> PLACEHOLDER_SEARCH_USER_ITEM
                            else -> PLACEHOLDER_USER_ITEM
                        }
                        it.inflate(layoutId, parent, false)
                    }
                )
            }
        }
    }
}
