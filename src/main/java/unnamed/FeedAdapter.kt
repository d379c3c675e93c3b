/*
 * Paging adapter that turns FeedItem rows into a staggered grid of headers, widgets, messages,
 * collect cards and placeholders. getItemViewType maps each item's subclass to a ViewType ordinal,
 * onCreateViewHolder maps that ordinal back to a binding and holder, and onBindViewHolder casts
 * the item to the subclass its holder expects, so the three if-chains must stay in step. Every
 * bound row also sets whether it spans the full grid width. Through onDataUpdated, callers push a
 * changed CollectModel, which is copied onto each matching loaded model and redrawn in place.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.common.paging_list.AdapterDataUpdateListener
import com.valvilio.room.model.CollectModel

class  FeedAdapter constructor(
    private val fragment: Fragment?,
    private val appUserProvider: () -> AppUser,
    private val config: CollectPagedAdapterConfig,
    private val actions: CollectPagedAdapterActions
) : PagingDataAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback), AdapterDataUpdateListener<CollectModel> {

    /**
     * Uses peek, which reads the loaded item without asking Paging to load more; a failed read is
     * reported to the crash reporter and treated as an unloaded row.
     */
    public override fun getItemViewType(position: Int): Int {
        var item: FeedItem? = try {
            peek(position)
        } catch (e: Exception) {
            CrashReporter2.getInstance().recordException(e)
            null
        }

        // CollectItem, CollectCardItem and CollectFeedItem get distinct view types but are all
        // built as CollectViewHolder2; null, meaning an unloaded placeholder, falls to
        // PlaceHolder, and any FeedItem subclass not listed here throws.
        return if (item is FeedItem.BindingItem<*>) FeedItem.ViewType.GenreBar.ordinal
        else if (item is FeedItem.ContractItem) FeedItem.ViewType.Login.ordinal
        else if (item is FeedItem.TitleItem) FeedItem.ViewType.Title.ordinal
        else if (item is FeedItem.EmptyItem) FeedItem.ViewType.TitleCategoryLatest.ordinal
        else if (item is FeedItem.WidgetSectionItem) FeedItem.ViewType.Widget.ordinal
        else if (item is FeedItem.CollectItem) FeedItem.ViewType.Feed.ordinal
        else if (item is FeedItem.CollectCardItem) FeedItem.ViewType.Recommend.ordinal
        else if (item is FeedItem.CollectFeedItem) FeedItem.ViewType.Ranking.ordinal
        else if (item is FeedItem.MessageItem) FeedItem.ViewType.Message.ordinal
        else if (item is FeedItem.PositionItem || item == null) FeedItem.ViewType.PlaceHolder.ordinal
        else throw IllegalStateException("Unknown view")
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FeedItem.ViewType.GenreBar.ordinal) {
            val binding: GenreBarBinding =
                GenreBarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return GenreBarViewHolder(binding)
        } else if (viewType == FeedItem.ViewType.Login.ordinal) {
            val binding: CollectionFeedItemBinding =
                CollectionFeedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return LoginViewHolder(binding)
        } else if (viewType == FeedItem.ViewType.Title.ordinal) {
            val binding: ItemCommentBinding =
                ItemCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return TitleViewHolder(binding)
        } else if (viewType == FeedItem.ViewType.TitleCategoryLatest.ordinal) {
            val binding: TitleCategoryLatestBinding =
                TitleCategoryLatestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return BindingViewHolder3(binding)
        } else if (viewType == FeedItem.ViewType.Widget.ordinal) {
            val binding: WidgetBinding =
                WidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return WidgetViewHolder(binding)
        } else if (viewType == FeedItem.ViewType.Feed.ordinal ||
            viewType == FeedItem.ViewType.Recommend.ordinal ||
            viewType == FeedItem.ViewType.Ranking.ordinal
        ) {
            // Feed, Recommend and Ranking rows share one layout and one holder type, which
            // receives the adapter's fragment, user provider, config and actions.
            val binding: ViewBinding2 =
                ViewBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return CollectViewHolder2(fragment, binding, appUserProvider, config, actions)
        } else if (viewType == FeedItem.ViewType.Message.ordinal) {
            val binding: ItemMessageBinding =
                ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return MessageViewHolder(binding)
        }
        // Any view type not matched above, including PlaceHolder, gets this plain holder.
        val binding: ItemViewBinding =
            ItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return BindingViewHolder2(binding)
    }



    /**
     * Uses getItem rather than peek, so binding a row also tells Paging which position is in view
     * and can trigger loading of nearby pages.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item: FeedItem? = try {
            getItem(position)
        } catch (e: Exception) {
            CrashReporter2.getInstance().recordException(e)
            null
        }

        // If PagingData element is a Placeholder and has not been fetched, getItem will
        // return null
        if (item == null) {
            setViewHolderFullSpan(holder, false)
            return
        }

        // Each cast relies on the holder having been created for this item's view type; a holder
        // and item whose types disagree throw ClassCastException.
        if (holder is GenreBarViewHolder) {
            val bindingItem: FeedItem.BindingItem<*> = item as FeedItem.BindingItem<*>
            setViewHolderFullSpan(holder, true)
            holder.bind(bindingItem.contract, bindingItem.type)
        } else if (holder is LoginViewHolder) {
            val contractItem: FeedItem.ContractItem = item as FeedItem.ContractItem
            setViewHolderFullSpan(holder, true)
            holder.bind(contractItem.contract)
        } else if (holder is TitleViewHolder) {
            val titleItem: FeedItem.TitleItem = item as FeedItem.TitleItem
            setViewHolderFullSpan(holder, true)
            holder.setTitle(titleItem.title)
        } else if (holder is BindingViewHolder3) {
            setViewHolderFullSpan(holder, true)
            holder.recycle()
        } else if (holder is WidgetViewHolder) {
            val widgetSectionItem: FeedItem.WidgetSectionItem = item as FeedItem.WidgetSectionItem
            setViewHolderFullSpan(holder, true)
            holder.bind(widgetSectionItem)
        } else if (holder is CollectViewHolder2) {
            // Collect cards take a single column of the staggered grid, unlike the full-width
            // rows.
            setViewHolderFullSpan(holder, false)

            var model: CollectModel? = null
            if (item is FeedItem.CollectItem) {
                model = item.collect
            } else if (item is FeedItem.CollectCardItem) {
                model = item.collect
            } else if (item is FeedItem.CollectFeedItem) {
                model = item.collect
            }

            if (model != null) {
                // The rank is the adapter position plus one, counting every row before it:
                // position 0 gives rank 1, but with a title row at position 0 the first card at
                // position 1 gets rank 2. The value is written into the model itself before
                // binding.
                if (config.showRanking) {
                    model.itemRanking = position + 1
                }

                holder.bind(position, model)
            }
        } else if (holder is MessageViewHolder) {
            setViewHolderFullSpan(holder, true)
            // item is already known non-null here, so the later !! only covers the nullable type
            // of this cast.
            val feedItem: FeedItem.MessageItem? = item as FeedItem.MessageItem?
            holder.bindMessages(feedItem!!.message1, feedItem.message2)
        } else if (holder is BindingViewHolder2) {
            setViewHolderFullSpan(holder, false)
        }
    }

    /**
     * Requires the RecyclerView to use StaggeredGridLayoutManager; any other layout manager's
     * params fail this cast.
     */
    private fun setViewHolderFullSpan(holder: RecyclerView.ViewHolder, isFullSpan: Boolean) {
        val layoutParams: StaggeredGridLayoutManager.LayoutParams =
            holder.itemView.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams
        layoutParams.isFullSpan = isFullSpan
    }

    /**
     * Scans only the currently loaded snapshot, so rows not yet loaded are untouched. Every row
     * whose collect id matches is overwritten in place, so a collect shown several times is
     * updated at each position.
     */
    override fun onDataUpdated(data: CollectModel) {
        val update = data

        // Go through all the paginated data and update each item mapped to this collect.
        val snapshot = snapshot()
        snapshot.items.forEachIndexed {index, item ->
            val feedCollectModel = when (item) {
                is FeedItem.CollectItem -> item.collect
                is FeedItem.CollectCardItem -> item.collect
                is FeedItem.CollectFeedItem -> item.collect
                else -> null
            }

            if (feedCollectModel != null && update.id == feedCollectModel.id) {
                feedCollectModel.isLiked = update.isLiked
                feedCollectModel.likes = update.likes
                feedCollectModel.isCommented = update.isCommented
                feedCollectModel.comments = update.comments
                feedCollectModel.isCollected = update.isCollected
                feedCollectModel.isCollectSelected = update.isCollectSelected
                feedCollectModel.recollects = update.recollects
                feedCollectModel.user = update.user
                feedCollectModel.rootUser = update.rootUser
                feedCollectModel.item = update.item
                feedCollectModel.name = update.name
                feedCollectModel.content = update.content
                feedCollectModel.itemRanking = update.itemRanking
                feedCollectModel.imagePictures = update.imagePictures
                feedCollectModel.imageTop = update.imageTop
                // Snapshot indices skip leading placeholders, so they are added back: with 3
                // placeholders before and index 2, position 5 is redrawn. The model object was
                // mutated rather than replaced, so no diff runs and this notify is what rebinds
                // the row.
                notifyItemChanged(snapshot.placeholdersBefore + index)
            }
        }
    }

    companion object
}
