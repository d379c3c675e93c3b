/*
 * Turns a paged stream of FeedItem2 values into RecyclerView rows of five kinds: collection cards,
 * a login row, a title, an API error row and an empty-feed message. getItemViewType maps each
 * item's subtype to a ViewType ordinal. onCreateViewHolder maps that ordinal back to a binding and
 * holder. onBindViewHolder then dispatches on the holder's class and casts the item to match. The
 * shared clickListener is read at bind time, so it must be set before rows bind for their holders
 * to receive it.
 */
package com.valvilio.room.home.following_feed.collection_feed.paging

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel
import unnamed.ApiErrorBinding
import unnamed.ApiErrorViewHolder
import unnamed.CollectionFeedItemBinding
import unnamed.CollectionFeedViewHolder
import unnamed.CollectionItemBinding
import unnamed.CollectionViewHolder2
import unnamed.FeedItem2
import unnamed.FollowingFeedEmptyBinding
import unnamed.FollowingFeedEmptyViewHolder
import unnamed.ItemCommentBinding
import unnamed.TitleViewHolder

/**
 * The context supplies the LayoutInflater for every row and the title string resource.
 */
class CollectionFeedAdapter(private val context: Context) :
    PagingDataAdapter<FeedItem2, RecyclerView.ViewHolder>(CollectionFeedDiffCallback) {

    /**
     * This is read on every bind and passed to holders as is, including null. Replacing it affects
     * only rows bound afterwards.
     */
    var clickListener: CollectionClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a paging placeholder, or any unlisted subtype falls through to the
        // Empty view type.
        val item = getItem(position)
        return when (item) {
            is FeedItem2.CollectionFeedItem -> FeedItem2.ViewType.Collection.ordinal
            is FeedItem2.LoginItem -> FeedItem2.ViewType.Login.ordinal
            is FeedItem2.TitleItem -> FeedItem2.ViewType.Title.ordinal
            is FeedItem2.ApiErrorItem -> FeedItem2.ViewType.ApiError.ordinal
            else -> FeedItem2.ViewType.Empty.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Dispatch is by holder class, not by item. Each cast relies on the holder having been
        // created from the view type that getItemViewType chose for the same item.
        when(holder) {
            is CollectionViewHolder2 -> {
                holder.bind((item as FeedItem2.CollectionFeedItem).collectionModel, clickListener)
            }
            is FollowingFeedEmptyViewHolder -> holder.bindMessage((item as FeedItem2.EmptyFeedItem).message)
            is CollectionFeedViewHolder -> {
                // The login row gets only the listener and no item data.
                holder.bindClickListener(clickListener)
            }
            is ApiErrorViewHolder -> {
                holder.bindApiError()
            }
            is TitleViewHolder -> {
                // The title text is a fixed string resource and is not taken from the item.
                holder.setTitle(context.getString(R.string.collection_content_title))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch must mirror a case in getItemViewType. Empty and any unmatched ordinal land
        // in the final else branch.
        return when {
            viewType == FeedItem2.ViewType.Collection.ordinal -> {
                val binding = CollectionItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                CollectionViewHolder2(binding)
            }
            viewType == FeedItem2.ViewType.Login.ordinal -> {
                val binding = CollectionFeedItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                CollectionFeedViewHolder(binding)
            }
            viewType == FeedItem2.ViewType.Title.ordinal -> {
                val binding = ItemCommentBinding.inflate(LayoutInflater.from(context), parent, false)
                TitleViewHolder(binding)
            }
            viewType == FeedItem2.ViewType.ApiError.ordinal -> {
                val binding = ApiErrorBinding.inflate(LayoutInflater.from(context), parent, false)
                ApiErrorViewHolder(binding)
            }
            else -> {
                val binding = FollowingFeedEmptyBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent,
                    false
                )
                FollowingFeedEmptyViewHolder(binding)
            }
        }
    }

    /**
     * Both checks use equals. An item whose contents changed therefore counts as a different item,
     * so DiffUtil reports it as a removal plus an insertion rather than an in-place change.
     */
    object CollectionFeedDiffCallback : DiffUtil.ItemCallback<FeedItem2>() {
        override fun areItemsTheSame(oldItem: FeedItem2, newItem: FeedItem2): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: FeedItem2, newItem: FeedItem2): Boolean = oldItem == newItem
    }

    /**
     * Holders receive this listener in onBindViewHolder and report user actions and image load
     * outcomes through it.
     */
    interface CollectionClickListener {
        fun onCollectionClicked(collectionModel: CollectionModel)
        fun onLikeClicked(collectionModel: CollectionModel)
        fun onUserDetailsClicked(user: UserModel)
        fun showLoginScreen()
        fun onEditButtonClicked(collectionModel: CollectionModel)
        /**
         * Reports image load counts for a grid in a single call, while the two methods below
         * report one load at a time.
         */
        fun onGridImageLoadStatus(successAmount:Int,failedAmount:Int)
        fun onIncrementImageLoadSuccess()
        fun onIncrementImageLoadFail()
    }
}
